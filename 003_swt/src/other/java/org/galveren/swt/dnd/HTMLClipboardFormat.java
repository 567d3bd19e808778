/*
 * Builds and parses the HTML clipboard text format: a header of byte offsets, a SourceURL line,
 * then the document split into begin, fragment and end, with marker comments around the fragment.
 * toString fills the FORMAT template slot by slot. It can compute every offset before writing
 * anything because each header line has a fixed width. parse reads the four offsets back, slices
 * the UTF-8 bytes, strips the markers and builds a new instance, reversing toString.
 */
package org.galveren.swt.dnd;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

public class HTMLClipboardFormat {
  
  private static final String VERSION = "Version:";
  private static final String START_HTML = "StartHTML:";
  private static final String END_HTML = "EndHTML:";
  private static final String START_FRAGMENT = "StartFragment:";
  private static final String END_FRAGMENT = "EndFragment:";
  private static final String SOURCE_URL = "SourceURL:";
  private static final String CRLF = "\r\n";
  /**
   * Nine-digit placeholder. Each header field keeps this width, so the header's length is known
   * before the offsets are.
   */
  private static final String REPLACE = "000000000";
  
  // null entries are filled in by toString()
  private static final String [] FORMAT = {
    VERSION + "1.0" + CRLF,
    START_HTML + REPLACE + CRLF,
    END_HTML + REPLACE + CRLF,
    START_FRAGMENT + REPLACE + CRLF,
    END_FRAGMENT + REPLACE + CRLF,
    null,
    null,
    "<!--StartFragment-->" + CRLF,
    null,
    "<!--EndFragment-->" + CRLF,
    null,
  };

  /**
   * Pads offsets with zeros to nine digits, so 113 becomes 000000113. This keeps each header line
   * the length the constants below assume; a value above 999999999 would widen its line and shift
   * every later byte.
   */
  private static final DecimalFormat formater = new DecimalFormat(REPLACE);

  /**
   * Bytes before the SourceURL line: 13 + 21 + 19 + 25 + 23 = 101 for the five fixed header lines.
   */
  private static final int HTML_START = FORMAT[0].length() + FORMAT[1].length() + FORMAT[2].length() + FORMAT[3].length() + FORMAT[4].length();
  /**
   * Adds the 22-byte start marker line, giving 123. Begin sits between the SourceURL line and this
   * marker.
   */
  private static final int FRAGMENT = HTML_START + FORMAT[7].length(); 
  /**
   * Adds the 20-byte end marker line, giving 143: all fixed bytes except the SourceURL line and
   * the three content parts.
   */
  private static final int HTML_END = FRAGMENT + FORMAT[9].length(); 

  private String begin;
  private String end;
  private String fragment;
  private String source;

  public HTMLClipboardFormat(String fragment) {
    this(null, fragment, null, null);
  }

  /**
   * Null parts become empty strings, so toString and the length helper never see null.
   */
  public HTMLClipboardFormat(String begin, String fragment, String end, String source) {
    super();
    this.begin = begin != null ? begin : "";
    this.fragment = fragment != null ? fragment : "";
    this.end = end != null ? end : "";
    this.source = source != null ? source : "";
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Length of the SourceURL line including CRLF. An empty source gives 12, so StartHTML is 12 +
    // 101 = 113. Offsets count the bytes of the text in UTF-8, the clipboard's encoding.
    int source_len = length(SOURCE_URL + source) + CRLF.length();

    for (int i = 0; i < FORMAT.length; i++) {
      switch (i) {
        case 0:
        case 7:
        case 9:
          sb.append(FORMAT[i]);
          break;
        case 1: 
          // StartHTML points just past the SourceURL line, where begin starts.
          sb.append(FORMAT[i].replaceFirst(REPLACE, formater.format(source_len + HTML_START)));
          break;
        case 2: 
          // EndHTML is the total byte length of the output. For example, with an empty source,
          // begin "<html><body>" (12 bytes), fragment "Hi" (2) and end "</body></html>" (14), it
          // is 12 + 143 + 12 + 2 + 14 = 183.
          sb.append(FORMAT[i].replaceFirst(REPLACE, formater.format(source_len + HTML_END + length(begin) + length(fragment) + length(end))));
          break;
        case 3: 
          // StartFragment points past begin and the start marker; in the example above, 12 + 123 +
          // 12 = 147.
          sb.append(FORMAT[i].replaceFirst(REPLACE, formater.format(source_len + FRAGMENT + length(begin))));
          break;
        case 4: 
          // EndFragment is StartFragment plus the fragment bytes, 147 + 2 = 149, which is where
          // the end marker line begins.
          sb.append(FORMAT[i].replaceFirst(REPLACE, formater.format(source_len + FRAGMENT + length(begin) + length(fragment))));
          break;
        case 5: 
          sb.append(SOURCE_URL).append(source).append(CRLF);
          break;
        case 6: 
          sb.append(begin);
          break;
        case 8: 
          sb.append(fragment);
          break;
        case 10: 
          sb.append(end);
          break;
      }
    }
    return sb.toString();
  }

  /**
   * The length of text in UTF-8 bytes, the unit of the offsets.
   */
  private static int length(String text) {
    return text.getBytes(StandardCharsets.UTF_8).length;
  }

  public String getBegin() {
    return begin;
  }
  
  public String getEnd() {
    return end;
  }
  
  public String getFragment() {
    return fragment;
  }
  
  /**
   * Throws IllegalArgumentException if any header field or the SourceURL line is absent, or if a
   * field is not an integer. Offsets outside data, or out of order, throw IndexOutOfBoundsException
   * instead. The offsets count the bytes of the data in UTF-8.
   */
  public static HTMLClipboardFormat parse(String data) throws IllegalArgumentException {

    // Each field is found by its first occurrence in data, which in text laid out by toString is
    // its header line.
    int html_start = readIntValue(data, START_HTML);
    int html_end = readIntValue(data, END_HTML);
    int fragment_start = readIntValue(data, START_FRAGMENT);
    int fragment_end = readIntValue(data, END_FRAGMENT);
    
    // Offsets count UTF-8 bytes, so slicing works on the encoded bytes. Cutting the String by char
    // index would misplace the cuts after any non-ASCII character.
    byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
    String begin = new String(bytes, html_start, fragment_start - html_start, StandardCharsets.UTF_8);
    String fragment = new String(bytes, fragment_start, fragment_end - fragment_start, StandardCharsets.UTF_8);
    String end = new String(bytes, fragment_end, html_end - fragment_end, StandardCharsets.UTF_8);
    // the marker lines that toString writes around the fragment belong to neither begin nor end
    if (begin.endsWith(FORMAT[7])) begin = begin.substring(0, begin.length() - FORMAT[7].length());
    if (end.startsWith(FORMAT[9])) end = end.substring(FORMAT[9].length());
    String source = readStringValue(data, SOURCE_URL);

    return new HTMLClipboardFormat(begin, fragment, end, source);
  }

  private static int readIntValue(String data, String name) {
    int index = data.indexOf(name);
    if (index == -1)
      throw new IllegalArgumentException();
    // The value runs from just after the field name to the next CRLF. Surrounding spaces or a line
    // ending other than CRLF make parseInt fail, which surfaces as IllegalArgumentException.
    int index2 = data.indexOf(CRLF, index);
    if (index2 == -1)
      throw new IllegalArgumentException();
    try {
      return Integer.parseInt(data.substring(index + name.length(), index2));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException();
    }
  }

  private static String readStringValue(String data, String name) {
    int index = data.indexOf(name);
    if (index == -1)
      throw new IllegalArgumentException();
    int index2 = data.indexOf(CRLF, index);
    if (index2 == -1)
      throw new IllegalArgumentException();
    // Unlike readIntValue, the value is returned unparsed, so an empty SourceURL gives an empty
    // string.
    return data.substring(index + name.length(), index2);
  }
}
