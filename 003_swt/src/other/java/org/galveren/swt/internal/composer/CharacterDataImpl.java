/*
 * Maps the W3C CharacterData operations one-to-one onto a native Mozilla character-data interface
 * created on the wrapped node's address. Each method converts Java strings to and from
 * nsEmbedString buffers and disposes them. Any status other than NS_OK becomes a DOMException with
 * INVALID_ACCESS_ERR, so native range errors surface with that code rather than INDEX_SIZE_ERR.
 * None of the mutators here call the dirty listener.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsEmbedString;
import org.galveren.swt.internal.mozilla.nsIDOMCharacterData;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.CharacterData;
import org.w3c.dom.DOMException;

/**
 * Wrapper for {@link org.w3c.dom.CharacterData}.
 * <p>
 * Status: fully implemented
 * 
 */
public class CharacterDataImpl extends NodeImpl implements CharacterData
{
    /**
     * Native character-data view over the same address as the inherited node.
     */
    nsIDOMCharacterData characterdata;

    public CharacterDataImpl(IDOMDirtyListener dirtyListener, nsIDOMNode node)
    {
        super(dirtyListener, node);
        characterdata = new nsIDOMCharacterData(node.getAddress());
    }

    public CharacterDataImpl(NodeImpl node)
    {
        super(node);
        // Copy-from-wrapper constructor: takes the native address from the given wrapper's node.
        characterdata = new nsIDOMCharacterData(node.node.getAddress());
    }
    
    /**
     * @see org.w3c.dom.CharacterData#getLength()
     */
    public int getLength()
    {
        int[] result = new int[1];
        // The one-element array is the out-parameter for the native length.
        int rc = characterdata.getLength(result);

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");

        return result[0];
    }

    /**
     * @see org.w3c.dom.CharacterData#deleteData(int, int)
     */
    public void deleteData(int offset, int count) throws DOMException
    {
        // Offset and count go to the native side unchecked; out-of-range values show up only as a
        // failed status.
        int rc = characterdata.DeleteData(offset, count);
        
        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    /**
     * @see org.w3c.dom.CharacterData#getData()
     */
    public String getData() throws DOMException
    {
        nsEmbedString aData = new nsEmbedString();
        int rc = characterdata.getData(aData.getAddress());

        // The buffer is disposed before throwing, so the failure path releases it too.
        if (rc != XPCOM.NS_OK) {
          aData.dispose();
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        String data = aData.toString();
        aData.dispose();
        return data;
    }

    /**
     * @see org.w3c.dom.CharacterData#substringData(int, int)
     */
    public String substringData(int offset, int count) throws DOMException
    {
        nsEmbedString aData = new nsEmbedString();
        // The native call fills aData with count characters from offset; as in getData, the buffer
        // is released on both paths.
        int rc = characterdata.SubstringData(offset, count, aData.getAddress());

        if (rc != XPCOM.NS_OK) {
          aData.dispose();
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
        }

        String data = aData.toString();
        aData.dispose();
        return data;
    }

    /**
     * @see org.w3c.dom.CharacterData#replaceData(int, int, java.lang.String)
     */
    public void replaceData(int offset, int count, String arg) throws DOMException
    {
        nsEmbedString aValue = new nsEmbedString(arg);
        int rc = characterdata.ReplaceData(offset, count, aValue.getAddress());
        // The buffer is disposed right after the call, before the status check, because the native
        // side no longer needs it either way.
        aValue.dispose();

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    /**
     * @see org.w3c.dom.CharacterData#insertData(int, java.lang.String)
     */
    public void insertData(int offset, String arg) throws DOMException
    {
        nsEmbedString aValue = new nsEmbedString(arg);
        // Inserts arg at offset, shifting the existing text after it.
        int rc = characterdata.InsertData(offset, aValue.getAddress());
        aValue.dispose();

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    /**
     * @see org.w3c.dom.CharacterData#appendData(java.lang.String)
     */
    public void appendData(String arg) throws DOMException
    {
        nsEmbedString aValue = new nsEmbedString(arg);
        // Adds arg at the end of the current text; an empty arg leaves it unchanged.
        int rc = characterdata.AppendData(aValue.getAddress());
        aValue.dispose();

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

    /**
     * @see org.w3c.dom.CharacterData#setData(java.lang.String)
     */
    public void setData(String data) throws DOMException
    {
        nsEmbedString aValue = new nsEmbedString(data);
        // Replaces the whole text with data, unlike replaceData, which changes only a span.
        int rc = characterdata.setData(aValue.getAddress());
        aValue.dispose();

        if (rc != XPCOM.NS_OK)
          throw new DOMException(DOMException.INVALID_ACCESS_ERR, "call failed");
    }

}
