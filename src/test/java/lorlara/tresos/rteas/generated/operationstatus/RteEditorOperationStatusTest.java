/*
 * Checks that a generated operation status takes its message from the resource bundle entry of the
 * same name, fills in its {0} parameter and is not OK.
 */
package lorlara.tresos.rteas.generated.operationstatus;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

import lorlara.tresos.lib2.api.log.APIOperationStatus;

class RteEditorOperationStatusTest
{
    @Test
    void statusGivesBundleTextWithParametersFilledIn()
    {
        APIOperationStatus status = RteEditorOperationStatus.VALIDATE_INSTANCE_NAME_NOT_UNIQUE("Swc1");
        String text = ResourceBundle.getBundle("lorlara.tresos.rteas.generated.resources.RteEditorOperationStatus")
            .getString("VALIDATE_INSTANCE_NAME_NOT_UNIQUE");

        // Without a {0} in the text, replace would change nothing, so the message check could pass
        // with no parameter filled in.
        assertTrue(text.contains("{0}"));
        assertTrue(status.getMessage().equals(text.replace("{0}", "Swc1")), status.getMessage());
        assertFalse(status.isOk());
    }
}
