/*
 * Stand-in for the host tool (tresos lib2): a JFace message dialog that also shows the texts of an operation
 * status.
 */
package lorlara.tresos.lib2.ui.statusresultwidget;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

public class OperationStatusDialog extends MessageDialog
{
    public OperationStatusDialog(Shell parentShell, String title, Image titleImage, String message, int imageType,
            String[] buttonLabels, int defaultIndex, String details, APIOperationStatus status)
    {
        super(parentShell, title, titleImage, message + "\n\n" + details + texts(status, ""), imageType,
                defaultIndex, buttonLabels);
    }

    private static String texts(APIOperationStatus status, String indent)
    {
        StringBuilder sb = new StringBuilder();
        for (APIOperationStatus child : status.getChildren())
        {
            sb.append('\n').append(indent).append(child.getMessage()).append(texts(child, indent + "  "));
        }
        return sb.toString();
    }
}
