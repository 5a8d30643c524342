package lorlara.tresos.rteas.plugin;

/**
 * Constants holding information about the module itself: <br>
 * Vendor ID and AUTOSAR module ID.
 * 
 */
public interface IModuleInfo
{
	/** Vendor ID. */
	public static int EB_VENDOR_ID = 1;

	/** AUTOSAR module ID. */
	public static int AUTOSAR_MODULE_ID = 2;
}
