/*
 * Implements a native tooltip text provider in Java: three XPCOMObject vtables present one object
 * and share a single reference count, so AddRef or Release through any of them counts toward the
 * same total. When the count falls back to zero, all three vtables and the last text buffer are
 * freed. When native code asks for a node's tooltip, GetNodeText passes the node to
 * TooltipTextProviderHelper and copies the returned string into a native buffer that this object
 * keeps. It then writes the buffer pointer and a found flag back to the caller, and the buffer
 * stays valid until the next GetNodeText call or disposal.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.OS;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsISupports;
import org.galveren.swt.internal.mozilla.nsISupportsWeakReference;
import org.galveren.swt.internal.mozilla.nsITooltipTextProvider;
import org.galveren.swt.internal.mozilla.nsIWeakReference;

/**
 * A helper class that can be registered and which abstracts the tooltip
 * provider API.
 */
public class TooltipTextProvider 
{ 
  /**
   * Three vtables for one object. Each int array gives the argument count of method0, method1 and
   * so on, so {2,0,0,1} means QueryInterface takes 2 arguments, AddRef and Release take none, and
   * the fourth method takes 1.
   */
  private XPCOMObject supportsWeakReference, weakReference, tooltipTextProvider;
  private int refCount = 0;
  /**
   * Native address of the wide-char string last handed out by GetNodeText, or 0 when none is held;
   * this object owns the buffer and frees it.
   */
  private long tooltipText = 0;
  
  TooltipTextProvider() 
  {
    createCOMInterfaces();
  }

  void createCOMInterfaces() 
  {

    supportsWeakReference = new XPCOMObject(new int[] {2,0,0,1})
    {
      public long method0(long[] args)
      {
        return QueryInterface(args[0], args[1]);
      }

      public long method1(long[] args)
      {
        return AddRef();
      }

      public long method2(long[] args)
      {
        return Release();
      }

      public long method3(long[] args)
      {
        return GetWeakReference(args[0]);
      }
    };
    
    weakReference = new XPCOMObject(new int[] {2,0,0,2})
    {
      public long method0(long[] args)
      {
        return QueryInterface(args[0], args[1]);
      }

      public long method1(long[] args)
      {
        return AddRef();
      }

      public long method2(long[] args)
      {
        return Release();
      }

      public long method3(long[] args)
      {
        return QueryReferent(args[0], args[1]);
      }
    };
    
    tooltipTextProvider = new XPCOMObject(new int[] {2,0,0,3})
    {
      public long method0(long[] args)
      {
        return QueryInterface(args[0], args[1]);
      }

      public long method1(long[] args)
      {
        return AddRef();
      }

      public long method2(long[] args)
      {
        return Release();
      }

      public long method3(long[] args)
      {
        return GetNodeText(args[0], args[1], args[2]);
      }
    };
  }
  
  /**
   * Frees the held text buffer first, then each vtable; the null checks make a repeated call do
   * nothing.
   */
  void disposeCOMInterfaces() 
  {
     if(tooltipText != 0)
     {
       XPCOM.PR_Free(tooltipText);
       tooltipText = 0;
     }
     
     if(tooltipTextProvider != null)
     {
        tooltipTextProvider.dispose();
        tooltipTextProvider = null;
     }
     
     if(weakReference != null)
     {
       weakReference.dispose();
       weakReference = null;
     }
     
     if(supportsWeakReference != null)
     {
       supportsWeakReference.dispose();
       supportsWeakReference = null;
     }
  }

  /**
   * Address of the provider vtable, which is the pointer handed out as this object's identity and
   * also the answer to an nsISupports query.
   */
  long getAddress() 
  {
    return tooltipTextProvider.getAddress();
  }


  long QueryInterface(long riid, long ppvObject) 
  {
    if (riid == 0 || ppvObject == 0)
      return XPCOM.NS_ERROR_NO_INTERFACE;
    // Copies the requested IID from native memory into a Java nsID so it can be compared with the
    // known IIDs.
    nsID guid = new nsID();
    XPCOM.memmove(guid, riid, nsID.sizeof);
    
    if (guid.Equals(nsISupportsWeakReference.NS_ISUPPORTSWEAKREFERENCE_IID))
    {
      XPCOM.memmove(ppvObject, new long[] {supportsWeakReference.getAddress()}, OS.PTR_SIZEOF);
      // Each successful answer adds a reference, because the caller receives an owned pointer.
      AddRef();
      return XPCOM.NS_OK;
    }
    
    if (guid.Equals(nsIWeakReference.NS_IWEAKREFERENCE_IID))
    {
      XPCOM.memmove(ppvObject, new long[] {weakReference.getAddress()}, OS.PTR_SIZEOF);
      AddRef();
      return XPCOM.NS_OK;
    }
    
    // nsISupports is answered with the provider interface, the object's identity
    if (guid.Equals(nsISupports.NS_ISUPPORTS_IID) || guid.Equals(nsITooltipTextProvider.NS_ITOOLTIPTEXTPROVIDER_IID))
    {
      XPCOM.memmove(ppvObject, new long[] {tooltipTextProvider.getAddress()}, OS.PTR_SIZEOF);
      AddRef();
      return XPCOM.NS_OK;
    }
    // For an unknown IID, the out pointer is set to null before the error is returned.
    XPCOM.memmove(ppvObject, new long[1], OS.PTR_SIZEOF);
    return XPCOM.NS_ERROR_NO_INTERFACE;
  }


  long AddRef() 
  {
    return ++refCount;
  }


  long Release() 
  {
    // The count is shared by all three vtables, so reaching zero through any of them disposes
    // everything, including the text buffer.
    refCount--;
    if(refCount == 0) disposeCOMInterfaces();
    return refCount;
  }


  long QueryReferent(long riid, long ppvObject) 
  {
    // The referent is this same object, so resolving the weak reference is just an ordinary
    // QueryInterface.
    return QueryInterface(riid, ppvObject);
  }


  long GetWeakReference(long ppvObject) 
  {
    // The weak reference is this object's own weakReference vtable, not a separate object, and it
    // is counted like any strong reference.
    XPCOM.memmove(ppvObject, new long[] {weakReference.getAddress()}, OS.PTR_SIZEOF);
    AddRef();
    return XPCOM.NS_OK;
  }


  long GetNodeText(long nodeObject, long text, long found) 
  {
  
    // The previous result is freed here, so a pointer handed out by the last call is invalid once
    // the next call begins.
    if(tooltipText!=0) 
    {
      XPCOM.PR_Free(tooltipText);
      tooltipText = 0;
    }

    nsIDOMNode node = new nsIDOMNode(nodeObject);
    String nodeText = TooltipTextProviderHelper.getNodeText(node);
    
    if (nodeText != null) 
    {
      // One extra zeroed char terminates the string; for example, "abc" gives 4 chars and an
      // 8-byte buffer, since each char takes 2 bytes.
      char[] chars = new char[nodeText.length()+1];
      nodeText.getChars(0, nodeText.length(), chars, 0);
      tooltipText = XPCOM.PR_Malloc(chars.length * 2/*wide chars*/);
      XPCOM.memmove(tooltipText, chars, chars.length * 2/*wide chars*/);
      // The caller receives only the pointer; the buffer stays owned by this object.
      XPCOM.memmove(text, new long[] { tooltipText }, OS.PTR_SIZEOF);
    }
    
    // found is written as a 4-byte PRBool even when no text is written: 1 if the helper returned
    // text, 0 otherwise.
    XPCOM.memmove(found, new long[] { (nodeText != null) ? 1 : 0 }, 4/*PRBool sizeof*/);
    return XPCOM.NS_OK;
  }
}
