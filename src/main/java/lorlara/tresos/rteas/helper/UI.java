/*
 * Gives access to the Eclipse workbench shell when a workbench is running.
 */
package lorlara.tresos.rteas.helper;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class UI {
    
    /**
     * Returns null both when no workbench runs and when no window is active, so callers must
     * handle null.
     */
    public static Shell getShell() {
        if (!isGuiAvailable()) {
            return null;
        }
        IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (ww != null) {
           return ww.getShell();
        }
        return null;
    }
    
    public static boolean isGuiAvailable() {
        return PlatformUI.isWorkbenchRunning();
    }
}
