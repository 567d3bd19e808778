package org.galveren.swt.internal.composer;

import org.galveren.swt.internal.mozilla.XPCOMObject;

final class TooltipTextProviderFactory$1 extends XPCOMObject
{
  final TooltipTextProviderFactory factory;

  TooltipTextProviderFactory$1(TooltipTextProviderFactory factory, int[] argCounts)
  {
    super(argCounts);
    this.factory = factory;
  }

  public long method0(long[] args)
  {
    return factory.QueryInterface(args[0], args[1]);
  }

  public long method1(long[] args)
  {
    return factory.AddRef();
  }

  public long method2(long[] args)
  {
    return factory.Release();
  }

  public long method3(long[] args)
  {
    return factory.CreateInstance(args[0], args[1], args[2]);
  }

  public long method4(long[] args)
  {
    return factory.LockFactory(args[0]);
  }
}
