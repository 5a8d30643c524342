package lorlara.tresos.rteas.plugin;

import org.eclipse.core.runtime.Plugin;

public class PlugInRteAsExt extends Plugin
{
   // used to access plugin from Eclipse API.
   private static PlugInRteAsExt plugin;

   public PlugInRteAsExt()
   {
      // Each construction replaces the shared instance; getDefault returns null before the first.
      plugin = this;
   }

   /** Returns the plugin instance. */
   public static PlugInRteAsExt getDefault()
   {
      return plugin;
   }
}
