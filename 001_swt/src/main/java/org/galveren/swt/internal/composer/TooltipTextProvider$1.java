package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOMObject;

/**
 * Vtable for nsISupportsWeakReference; method3 is GetWeakReference with one argument.
 */
final class TooltipTextProvider$1 extends XPCOMObject
{
  final TooltipTextProvider provider;

  TooltipTextProvider$1(TooltipTextProvider provider, int[] argCounts)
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
    return provider.GetWeakReference(args[0]);
  }
}
