/*
 * Native factory object whose single vtable answers both nsISupports and nsIFactory.
 * CreateInstance builds a new TooltipTextProvider only when asked for the tooltip text provider
 * IID, and returns it carrying one reference owned by the caller. The factory keeps its own
 * reference count and disposes its vtable when that count returns to zero.
 */
package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.OS;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.XPCOMObject;
import org.galveren.swt.internal.mozilla.nsID;
import org.galveren.swt.internal.mozilla.nsIFactory;
import org.galveren.swt.internal.mozilla.nsISupports;
import org.galveren.swt.internal.mozilla.nsITooltipTextProvider;

/**
 * A helper class used by TooltipTextProviderHelper to register the
 * "TooltipTextProviderFactory"
 */
public class TooltipTextProviderFactory 
{
  private XPCOMObject factory; 
  private int refCount = 0;

  TooltipTextProviderFactory() 
  {
    createCOMInterfaces();
  }

  void createCOMInterfaces() 
  {
    // Argument counts per slot: QueryInterface 2, AddRef and Release 0, CreateInstance 3,
    // LockFactory 1.
    factory = new XPCOMObject(new int[] {2,0,0,3,1})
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
        return CreateInstance(args[0], args[1], args[2]);
      }

      public long method4(long[] args)
      {
        return LockFactory(args[0]);
      }
    };
  }
  
  void disposeCOMInterfaces() 
  {
    if (factory != null) 
    {
      factory.dispose();
      factory = null;
    }
  }

  long getAddress() 
  {
    return factory.getAddress();
  }


  final long QueryInterface(long riid, long ppvObject) 
  {
    if (riid == 0 || ppvObject == 0)
      return XPCOM.NS_ERROR_NO_INTERFACE;

    nsID guid = new nsID();
    XPCOM.memmove(guid, riid, nsID.sizeof);
    // nsISupports and nsIFactory both map to the same vtable, and each success adds a reference
    // for the caller.
    if (guid.Equals(nsISupports.NS_ISUPPORTS_IID))
    {
      XPCOM.memmove(ppvObject, new long[] { factory.getAddress() }, OS.PTR_SIZEOF);
      AddRef();
      return XPCOM.NS_OK;
    }
    if (guid.Equals(nsIFactory.NS_IFACTORY_IID))
    {
      XPCOM.memmove(ppvObject, new long[] { factory.getAddress() }, OS.PTR_SIZEOF);
      AddRef();
      return XPCOM.NS_OK;
    }
    XPCOM.memmove(ppvObject, new long[1], OS.PTR_SIZEOF);
    return XPCOM.NS_ERROR_NO_INTERFACE;
  }


  long AddRef() 
  {
    return ++refCount;
  }


  long Release() 
  {
    refCount--;
    if (refCount == 0) disposeCOMInterfaces();
    return refCount;
  }


  /**
   * outer is not read; only the nsITooltipTextProvider IID yields an object.
   */
  long CreateInstance(long outer, long riid, long ppvObject) 
  {
    if (riid == 0 || ppvObject == 0)
      return XPCOM.NS_ERROR_NO_INTERFACE;

    nsID guid = new nsID();
    XPCOM.memmove(guid, riid, nsID.sizeof);
    if (guid.Equals(nsITooltipTextProvider.NS_ITOOLTIPTEXTPROVIDER_IID))
    {
      TooltipTextProvider provider = new TooltipTextProvider();
      // A new provider starts at a count of 0. This AddRef gives the caller its single reference,
      // so the caller's Release brings the count back to 0 and disposes the provider.
      provider.AddRef();
      XPCOM.memmove(ppvObject, new long[] { provider.getAddress() }, OS.PTR_SIZEOF);
      return XPCOM.NS_OK;
    }
    
    // For an unsupported IID, the out pointer is set to null.
    XPCOM.memmove(ppvObject, new long[1], OS.PTR_SIZEOF);
    return XPCOM.NS_ERROR_NO_INTERFACE;
  }

  long LockFactory(long lock) 
  {
    // Reports success without changing the reference count or keeping any lock state.
    return XPCOM.NS_OK;
  }
}
