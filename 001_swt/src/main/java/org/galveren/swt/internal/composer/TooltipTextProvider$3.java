package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOMObject;

/**
 * Vtable for nsITooltipTextProvider; method3 is GetNodeText with node, text and found arguments.
 */
final class TooltipTextProvider$3 extends XPCOMObject
{
  final TooltipTextProvider provider;

  TooltipTextProvider$3(TooltipTextProvider provider, int[] argCounts)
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
    return provider.GetNodeText(args[0], args[1], args[2]);
  }
}
