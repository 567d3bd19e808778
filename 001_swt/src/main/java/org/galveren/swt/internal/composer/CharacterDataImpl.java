/*
 * Presents a native DOM character-data node through the W3C CharacterData interface. Each method
 * converts Java strings to a temporary nsEmbedString and calls the matching native method. It then
 * disposes the buffer and turns any non-OK result into a DOMException with INVALID_ACCESS_ERR.
 * Offsets and counts pass through unchanged, so range handling is left to the native
 * implementation. CommentImpl inherits these calls unchanged.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMCharacterData;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;

public class CharacterDataImpl extends NodeImpl implements CharacterData {

    /**
     * Character-data view of the same native pointer the node wrapper holds.
     */
    nsIDOMCharacterData characterdata;

    public CharacterDataImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node) {
        super(dirtyListener, node);
        characterdata = new nsIDOMCharacterData(node.getAddress());
    }

    public CharacterDataImpl(NodeImpl node) {
        super(node);
        characterdata = new nsIDOMCharacterData(node.node.getAddress());
    }

    public String getData() throws DOMException {
        nsEmbedString data = new nsEmbedString();
        int rc = characterdata.getData(data.getAddress());
        if (rc != XPCOM.NS_OK) {
            // Disposed before throwing, so the native buffer is not left behind on failure.
            data.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String aData = data.toString();
        data.dispose();
        return aData;
    }

    public void setData(String data) throws DOMException {
        nsEmbedString nsString = new nsEmbedString(data);
        int rc = characterdata.setData(nsString.getAddress());
        // Freed right after the call and before rc is checked, so the buffer is released whether
        // the call succeeds or fails.
        nsString.dispose();
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    public int getLength() {
        // A one-element array acts as the out parameter that the native getter fills.
        int[] length = new int[1];
        int rc = characterdata.getLength(length);
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        return length[0];
    }

    public String substringData(int offset, int count) throws DOMException {
        nsEmbedString substring = new nsEmbedString();
        // Example: data hello with offset 1 and count 3 asks the native side for ell; no bounds
        // check happens here.
        int rc = characterdata.SubstringData(offset, count, substring.getAddress());
        if (rc != XPCOM.NS_OK) {
            substring.dispose();
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }
        String aSubstring = substring.toString();
        substring.dispose();
        return aSubstring;
    }

    public void appendData(String data) throws DOMException {
        nsEmbedString nsString = new nsEmbedString(data);
        int rc = characterdata.AppendData(nsString.getAddress());
        nsString.dispose();
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    public void insertData(int offset, String data) throws DOMException {
        nsEmbedString nsString = new nsEmbedString(data);
        int rc = characterdata.InsertData(offset, nsString.getAddress());
        nsString.dispose();
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    public void deleteData(int offset, int count) throws DOMException {
        // Nothing is allocated here, so unlike the string-taking methods there is no buffer to
        // dispose.
        int rc = characterdata.DeleteData(offset, count);
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    public void replaceData(int offset, int count, String data) throws DOMException {
        nsEmbedString nsString = new nsEmbedString(data);
        int rc = characterdata.ReplaceData(offset, count, nsString.getAddress());
        nsString.dispose();
        if (rc != XPCOM.NS_OK)
            throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }
}
