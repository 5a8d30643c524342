/*
 * Tests of the QueuedTriggers page. One test reads the queue lengths loaded from MiscConfig.xml,
 * edits them, runs the editor and checks the values written into the configuration. Another
 * deletes the Dem module instance before opening and checks that the BSW trigger rows are still
 * built. The last edits lengths and checks which ones validation reports. The helpers share the
 * backend through a field, so openQueuedTriggers must follow a load and come before any edit, read
 * or validation.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_RTE_BSW_TRIGGER_QUEUE_LENGTH;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;

/**
 * Job 11: the QueuedTriggers page shows the queue lengths of the queued SWC and BSW triggers, Run writes them, and
 * a negative or empty length is reported.
 */
class QueuedTriggersPageManagerTest
{
    /**
     * Attribute holding a row's queue length; setLength appends it to the row path.
     */
    private static final String LENGTH = "EB__Memento__Attribute__RteTriggerQueueLength";
    /**
     * EXTERNAL and INTERNAL extend this to two trigger rows of SensorProto; the three path parts
     * below it reappear as the first three validation parameters.
     */
    private static final String SWC = "/QueuedTriggersConfig/RteExternalandInternalTrigger/Comp/SensorProto/";
    private static final String EXTERNAL = SWC + "PpTick/Tick";
    private static final String INTERNAL = SWC + "Run/ItpWork";
    /** the released trigger of the Dem instance (rows below the instance have generated ids) */
    private static final String BSW = "/QueuedTriggersConfig/RteBswExternalandInternalTrigger/BSW_Dem__Dem_Impl/_1/_1";

    /**
     * Set by openQueuedTriggers; JUnit creates a fresh test instance per test method by default,
     * so the field does not carry over between tests.
     */
    private RteEditorBackend m_backend;

    /** Opens the editor on MiscConfig.xml (Full) and shows the QueuedTriggers page. */
    private void showQueuedTriggers() throws URISyntaxException
    {
        loadMiscConfig();
        openQueuedTriggers();
    }

    /**
     * Kept apart from opening, so a test can change the loaded configuration before the editor
     * reads it.
     */
    private void loadMiscConfig() throws URISyntaxException
    {
        ECUConfigContext.load(new File(getClass().getResource("MiscConfig.xml").toURI()));
    }

    /** Opens the editor on the loaded configuration and shows the QueuedTriggers page. */
    private void openQueuedTriggers()
    {
        m_backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        m_backend.showPage("General");
        m_backend.showPage("QueuedTriggers");
    }

    private void setLength(String row, String length)
    {
        m_backend.editAttribute(row + "/" + LENGTH, length);
    }

    private static String value(String path)
    {
        // Reads the data model rather than the memento, so it shows only what Run has written.
        return ECUConfigContext.getInstance().getDCtxt().var.getString(path);
    }

    private List<String> results()
    {
        // doValidate returns its results directly. Each kept result becomes "path code
        // [parameters]", e.g. the external row with length -1 gives "[SensorProto, PpTick, Tick,
        // -1]".
        return m_backend.doValidate().stream().filter(r -> r.getMementoPath().startsWith("/QueuedTriggersConfig/"))
                .map(r -> r.getMementoPath() + " " + r.getStatus().getCode() + " "
                        + Arrays.toString(r.getStatus().getParameters()))
                .toList();
    }

    @Test
    void queueLengthsAreLoadedAndRunWritesThem() throws URISyntaxException
    {
        showQueuedTriggers();
        // Loaded lengths: 4 for the external, 2 for the internal and 3 for the BSW trigger.
        assertEquals(List.of("4", "2", "3"), List.of(EXTERNAL, INTERNAL, BSW).stream()
                .map(row -> m_backend.getMemento().getMemento(row).getString(LENGTH)).toList());
        assertEquals("DemTrig",
                m_backend.getMemento().getMemento(BSW).getString("EB__Memento__Attribute__RteTriggerTree"));

        setLength(EXTERNAL, "6");
        // Zero is a valid length: Run writes it, and validation in the last test accepts it.
        setLength(INTERNAL, "0");
        setLength(BSW, "5");
        // Run writes each edited length into the matching trigger configuration: Ext_0 and Int_0
        // of Sensor_Instance, and Trig_0 of the Dem instance.
        m_backend.doRun();

        String swci = "Rte/RteSwComponentInstance/Sensor_Instance/";
        assertEquals("6", value(swci + "RteExternalTriggerConfig/Ext_0/RteTriggerSourceQueueLength"));
        assertEquals("0", value(swci + "RteInternalTriggerConfig/Int_0/RteTriggerSourceQueueLength"));
        assertEquals("5", value("Rte/RteBswModuleInstance/Dem/RteBswExternalTriggerConfig/Trig_0/"
                + "RteBswTriggerSourceQueueLength"));
    }

    @Test
    void bswTriggerRowsAreShownWhileTheModuleHasNoInstanceYet() throws URISyntaxException
    {
        loadMiscConfig();
        // Deletes the Dem module instance before the editor opens, so the page must build the BSW
        // rows without it.
        ECUConfigContext.getInstance().getDCtxt().get("ASPath:/Rte/Rte/Dem").ctr.delete();
        openQueuedTriggers();

        // the instance row, its trigger type row and the released trigger, as the system model side names them
        Memento trigger = m_backend.getMemento().getMemento(BSW);
        // Labels from the instance row down to the trigger, read through getParent from the
        // trigger's memento.
        assertEquals(List.of("BSW_Dem", "External Triggers", "DemTrig"),
                Stream.of(trigger.getParent().getParent(), trigger.getParent(), trigger)
                        .map(row -> row.getString("EB__Memento__Attribute__RteTriggerTree")).toList());
    }

    @Test
    void negativeOrEmptyQueueLengthsAreReported() throws URISyntaxException
    {
        showQueuedTriggers();
        // The file as loaded gives no queue-length reports.
        assertEquals(List.of(), results());

        // Both -1 and an empty length are reported with the SWC code, and an empty length shows as
        // an empty last parameter; 0 on the BSW row is accepted.
        setLength(EXTERNAL, "-1");
        setLength(INTERNAL, "");
        setLength(BSW, "0");
        assertEquals(List.of(
                EXTERNAL + " " + CODE_VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH + " [SensorProto, PpTick, Tick, -1]",
                INTERNAL + " " + CODE_VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH + " [SensorProto, Run, ItpWork, ]"),
                results());

        setLength(EXTERNAL, "0");
        setLength(INTERNAL, "7");
        setLength(BSW, "-3");
        // Each result is cut at " [" so only path and code are compared; a negative BSW length
        // gets its own code, while 0 and 7 on the SWC rows pass.
        assertEquals(List.of(BSW + " " + CODE_VALIDATE_RTE_BSW_TRIGGER_QUEUE_LENGTH),
                results().stream().map(r -> r.substring(0, r.indexOf(" ["))).toList());
    }
}
