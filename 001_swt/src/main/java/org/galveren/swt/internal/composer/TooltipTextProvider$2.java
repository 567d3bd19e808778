package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOMObject;

/**
 * Vtable for nsIWeakReference; method3 is QueryReferent, which resolves to the same object because
 * it is held strongly.
 */
final class TooltipTextProvider$2 extends XPCOMObject
{
  final TooltipTextProvider provider;

  TooltipTextProvider$2(TooltipTextProvider provider, int[] argCounts)
  {
    super(argCounts);
    this.provider = provider;
  }

  public long method0(long[] args)
  {
    return provider.QueryInterface(args[0], args[1]);
  }

  public long method1(long[] args)
  {
    return provider.AddRef();
  }

  public long method2(long[] args)
  {
    return provider.Release();
  }

  public long method3(long[] args)
  {
    return provider.QueryReferent(args[0], args[1]);
  }
}
