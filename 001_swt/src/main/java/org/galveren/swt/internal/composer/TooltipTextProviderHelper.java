package org.galveren.swt.internal.composer;

import org.galveren.swt.composer.ITooltipTextProvider;
import org.galveren.swt.internal.composer.dom.ElementCreator;
import org.galveren.swt.internal.mozilla.XPCOM;
import org.galveren.swt.internal.mozilla.nsIComponentManager;
import org.galveren.swt.internal.mozilla.nsIComponentRegistrar;
import org.galveren.swt.internal.mozilla.nsIDOMNode;
import org.galveren.swt.internal.mozilla.nsITooltipTextProvider;

/**
 * This class acts as a registration mechanism for "contributed" tooltip text
 * providers.
 */
public class TooltipTextProviderHelper
{
  private TooltipTextProviderHelper()
  {
  }

  /**
   * Only one contributed provider is held; a new one replaces the old, and null turns tooltips
   * off.
   */
  private static ITooltipTextProvider tooltipTextProvider = null;
  private static TooltipTextProviderFactory tooltipTextProviderFactory = null;

  public static void setTooltipTextProvider(ITooltipTextProvider textProvider)
  {
    tooltipTextProvider = textProvider;
  }
  
  /**
   * Returns null when no provider is set, which GetNodeText reports as not found.
   */
  public static String getNodeText(nsIDOMNode node)
  {
    if (tooltipTextProvider != null)
    {
      return tooltipTextProvider.getNodeText(ElementCreator.createElement(new NodeImpl(null, node)));
    }
    return null;
  }

  public static void register()
  {
    tooltipTextProviderFactory = registerTooltipTextProviderFactory();
    // the helper's own reference, beside the registrar's; Release drops it
    tooltipTextProviderFactory.AddRef();
  }
  
  /**
   * Each failing step goes to doError before the next uses its result.
   */
  private static TooltipTextProviderFactory registerTooltipTextProviderFactory() 
  {
    int rc;
    long[] retVal = new long[1];
    // Get the component manager
    rc = XPCOM.NS_GetComponentManager(retVal);
    if (rc != XPCOM.NS_OK) doError(rc);
    if (retVal[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
    nsIComponentManager componentManager = new nsIComponentManager(retVal[0]);
    // Get the component registrar
    rc = componentManager.QueryInterface(nsIComponentRegistrar.NS_ICOMPONENTREGISTRAR_IID, retVal);
    if (rc != XPCOM.NS_OK) doError(rc);
    if (retVal[0] == 0) doError(XPCOM.NS_ERROR_NO_INTERFACE);
    nsIComponentRegistrar componentRegistrar = new nsIComponentRegistrar(retVal[0]);

    // Create the factory    
    TooltipTextProviderFactory factory = new TooltipTextProviderFactory();
    // The local reference keeps the factory alive during registration; the registrar takes its
    // own, so the local one is dropped afterwards.
    factory.AddRef();
    
    // Register the factory
    rc = componentRegistrar.RegisterFactory(
          nsITooltipTextProvider.NS_ITOOLTIPTEXTPROVIDER_IID, // CID
          Util.getNSString("TooltipTextProvider Factory"), // class name
          Util.getNSString("@mozilla.org/embedcomp/tooltiptextprovider;1"), //contract ID
          factory.getAddress()
          );
    if (rc != XPCOM.NS_OK) doError(rc);
    
    // Release the factory interface.
    factory.Release();
    
    // Release the Component Registrar
    componentRegistrar.Release();
    
    // Release the component manager
    componentManager.Release();
    // register takes the reference that Release drops later.
    return factory;
  }
  
  /**
   * Releasing a factory the registrar still references only lowers the count and does not dispose
   * it.
   */
  public static void Release()
  {
    if (tooltipTextProviderFactory != null)
    {
      tooltipTextProviderFactory.Release();
      tooltipTextProviderFactory = null;
    }
  }
  
  private static void doError(int rc)
  {
    MozillaEmbed.doError(rc);
  }
}
