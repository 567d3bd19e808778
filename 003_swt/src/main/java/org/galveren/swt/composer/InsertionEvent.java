package org.galveren.swt.composer;

import java.net.URL;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Delivered to IInsertionListener. The protected fields are reached through getters, while the
 * public fields and doit are read and written directly.
 */
public class InsertionEvent extends TypedEvent {

	/** serialVersionUID. */
	private static final long serialVersionUID = 5870065683212668443L;

	/** URL describing the source of the insertion, if available. Otherswise null. */
	protected URL contentSourceURL;
	
	/** MIME type of inserted content. */
	protected String mimeType;

	/** Document object model tree the content that was inserted came from null or null if not available. */
	protected Document sourceDocument;
	
	/** 
	 * Describes whether any selection beyond the locations of inserted content will also be deleted. 
	 */
	protected boolean willDeleteSelection;

	/** The root node for the inserted content */
	public Node docFragment;
	
	/** The starting node for the inserted content */
	public Node contentStartNode;

	/** The offset into the starting node for the inserted content */
	public int contentStartOffset;

	/** The ending node for the inserted content */
	public Node contentEndNode;

	/** The offset into the ending node for the inserted content */
	public int contentEndOffset;

	/** 
	 * The point where the content is to be inserted. This reflects the 
	 * current selection at the point when this event was dispatched.
	 */
	public Node insertionPointNode;
	
	/** The offset where the content is to be inserted. This reflects the 
	 * current selection at the point when this event was dispatched.
	 */
	public int insertionPointOffset;
	
	/**
	 * This indicates whether the content should be inserted. 
	 * Set this to false in order to reject the insertion.
	 */
	public boolean doit;

	/**
	 * Protected, so only this package and subclasses create events. The constructor sets no
	 * fields, so doit starts false, the offsets start at 0 and the nodes start null until the
	 * creator fills them in before dispatch.
	 */
	protected InsertionEvent(Widget w) {
		super(w);
	}

	/**
	 * Returns URL describing the source of the insertion.
	 * @return url or null if the insertion did not have a source.
	 */
	public URL getContentSourceURL() {
		return contentSourceURL;
	}
	
	/**
	 * Returns the MIME type of the content.
	 * @return MIME type
	 */
	public String getMimeType() {
		return mimeType;
	}
	
	/**
	 * Returns document object model tree the content was inserted from.
	 * @return source document
	 */
	public Document getSourceDocument() {
		return sourceDocument;
	}

	/**
	 * Returns <code>true</code> if will deleting selection.
	 * @return <code>true</code> if will deleting selection, <code>false</code> otherwise.
	 */
	public boolean isDeleteSelection() {
		return willDeleteSelection;	
	}

}
