package org.galveren.swt.internal.composer;

import java.util.StringTokenizer;

import org.galveren.swt.internal.OS;

/**
 * Provides a single point for system initialization of the Mozilla plugin
 * at runtime. This includes, but is not limited to:
 * 
 * <ul>
 * 	<li>Static library loading</li>
 * </ul>
 * 
 * Classes needing the Mozilla libraries, or needing to perform any additional
 * initialization based on the Mozilla environment should use the methods of
 * this class to ensure appropriate configuration at startup.
 * 
 */
public class MozillaEnvironment {
  
  private static final String LOAD_LIBRARIES = "nspr4, plc4, plds4, xpcom, mozz, mozjs, gkgfx, gtkxtbin, xpcom_compat";
  private static final String IGNORE_LIBRARIES = "mozz";
  
  private static boolean loaded = false;
  
  /**
   * Attempts to statically load all of the libraries needed by Mozilla
   * for initialization. Load failures of libraries listed in
   * IGNORE_LIBRARIES are ignored.
   * 
   */
  public static void loadLibraries() {
    
    if (!loaded) {
      // Commas and whitespace are both delimiters, so "nspr4, plc4" yields the tokens "nspr4" and
      // "plc4" without stray spaces.
      StringTokenizer tokenizer =  new StringTokenizer(LOAD_LIBRARIES, ", \t\n\r\f");
      
      while (tokenizer.hasMoreTokens()) {
        String lib = tokenizer.nextToken();

        try {
          System.loadLibrary(lib);
        } catch (UnsatisfiedLinkError e) {
          // Matching is by substring, so a library whose name is contained in IGNORE_LIBRARIES is
          // also tolerated when missing; any other load failure is rethrown and leaves loaded
          // false.
          if (IGNORE_LIBRARIES.indexOf(lib) == -1)
            throw e;
        }
      }
      
      // Set only after every required library loaded, so a failed attempt is retried on the next
      // call.
      loaded = true;
    }
  }
  
  /**
   * Returns the path where Mozilla is installed, after making sure the
   * Mozilla libraries are loaded.
   * 
   * @return The path where Mozilla is installed.
   */
  public static String getMozillaPath() {
    //  Ensure the libraries are loaded before trying to get the path.

    loadLibraries();

    // Runs after loadLibraries so the native OS code is available.
    return OS.getLibraryPath();  
  }
  
}
