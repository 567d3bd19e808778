package org.galveren.swt.composer;

/**
 * Passed to HyperComposer.print(PrintOptions). header and footer may contain the tag strings
 * below, and SEPARATOR is a tab.
 */
public class PrintOptions {

	/**
	 * Standard print header
	 */
	public static final String PAGE_TAG = "&P";
	/**
	 * "&P" is a prefix of "&PT", so substitution must handle "&PT" first. Otherwise "&PT" becomes
	 * the page number followed by a literal T.
	 */
	public static final String PAGE_OF_TOTAL_TAG = "&PT";
	public static final String DATETIME_TAG = "&D";
	public static final String DOCUMENT_TAG = "&U";
	public static final String SEPARATOR = "\t";	
	
	/**
	 * Specifies HTML document header text.<br>
	 */
	public String header = null;
	
	/**
	 * Specifies HTML document footer text.<br>
	 */
	public String footer = null;
	
	/**
	 * Specifies whether if page is scaled down to fit page width or only page content is printed.
	 */
	public boolean shrinkToFit = true;
	
	/**
	 * Printed document URL or null if unspecified.<br>
	 */
	public String documentURL = null;

}
