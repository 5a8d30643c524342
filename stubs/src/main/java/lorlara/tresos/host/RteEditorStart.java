/*
 * The host example, standing in for the tresos tool: it does the tool's part and no more. It loads the ECU
 * configuration given as first argument (with the AUTOSAR model and the request files it names), opens the RTE
 * Editor as plugin.xml declares it, prints whether it is available, shows each page in order and prints the page's
 * memento subtree, prints the validation results, runs the wizard, prints its messages and exported results, and
 * writes the changed ECU configuration to the second argument (default: <input>.out.xml).
 */
package lorlara.tresos.host;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.page.AbstractPage;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.api.log.APIOperationStatus;

public final class RteEditorStart
{
    /** the memento a page of the RTE Editor shows, where its id is not the page id */
    private static final Map<String, String> PAGE_MEMENTOS = Map.of("ImplSelection", "ImplementationSelection",
        "MeasurementAndCalibration", "Calibration", "BswTriggers", "BswTriggerConnections", "BswModeMappings",
        "BswModeMapping", "QueuedTriggers", "QueuedTriggersConfig");
    private static final String ATTRIBUTE_PREFIX = "EB__Memento__Attribute__";

    private RteEditorStart()
    {
    }

    /**
     * @param args the ECU configuration file, optionally the output file
     */
    public static void main(String[] args)
    {
        File input = new File(args[0]);
        File output = new File(args.length > 1 ? args[1] : args[0].replaceFirst("\\.xml$", "") + ".out.xml");
        ECUConfigContext context = ECUConfigContext.load(input);
        AbstractDCtxtBackend editor = AbstractDCtxtBackend.open("RteEditor", context);

        APIOperationStatus available = editor.doIsAvailable();
        System.out.println("== Available: " + (available == null ? "OK" : "no"));
        if (available != null)
        {
            print(available.getChildren(), "  ");
            return;
        }
        for (AbstractPage page : editor.getPages())
        {
            String id = page.doGetId();
            editor.showPage(id);
            System.out.println("== Page " + id);
            print(editor.getMemento().getMemento("/" + PAGE_MEMENTOS.getOrDefault(id, id)), "  ");
        }

        System.out.println("== Validation");
        for (ValidationResult result : editor.doValidate())
        {
            System.out.println("  " + result.getMementoPath() + ": " + result.getStatus().getMessage());
        }

        List<APIOperationStatus> messages = editor.doRun();
        System.out.println("== Run: " + messages.size() + " messages");
        print(messages, "  ");
        System.out.println("== Results");
        System.out.print(editor.doExportResults(messages));
        context.getConfigFile().save(output);
        System.out.println("== Written: " + output);
    }

    private static void print(Memento memento, String indent)
    {
        StringBuilder line = new StringBuilder(indent).append(memento.getId());
        memento.getAttributes().forEach((name, value) ->
            line.append(' ').append(name.replace(ATTRIBUTE_PREFIX, "")).append('=').append(value));
        System.out.println(line);
        for (Memento child : memento.getChildren())
        {
            print(child, indent + "  ");
        }
    }

    private static void print(List<APIOperationStatus> statuses, String indent)
    {
        for (APIOperationStatus status : statuses)
        {
            int severity = status.getSeverity();
            System.out.println(indent + (severity >= IStatus.ERROR ? "ERROR " : severity >= IStatus.WARNING
                ? "WARNING " : "INFO ") + status.getMessage());
            print(status.getChildren(), indent + "  ");
        }
    }
}
