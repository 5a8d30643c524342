/*
 * Checks the General page through the open and validate helpers of RteEditorBackendTest. Each test
 * loads a configuration file with open, shows General, and edits memento attributes whose paths
 * start with GENERAL. It then compares one of three things with a fixed list: which widgets are
 * enabled, what validation reports for General attributes, or what doRun changed. Every test opens
 * its own backend and edits attributes only after showPage("General").
 */
package lorlara.tresos.rteas.backend;

import static lorlara.tresos.rteas.backend.RteEditorBackendTest.GENERAL;
import static lorlara.tresos.rteas.backend.RteEditorBackendTest.open;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;

/**
 * The General page (job 2): the widgets its settings switch, its validation, and a model failing the general
 * verification (reported; its RTE settings are not loaded, so Run leaves them alone), or missing.
 */
class GeneralPageTest
{
    /**
     * Widget ids that should be enabled only while the generator output includes the RTE. Order
     * matters: enabled keeps this order and assertEquals compares lists element by element.
     */
    private static final List<String> RTE_ONLY = List.of("Combo_General_HandlingUnconnectedReqPorts",
            "Combo_ScheduleTable_Activation", "CheckBox_General_ASR32RteWrapper", "Text_Max_Expiry_Points",
            "Text_ScheduleTable_Offset");
    /**
     * Widget ids that should be enabled only while the generator output includes the BSW
     * scheduler, kept in the order the assertions expect.
     */
    private static final List<String> BSW_ONLY = List.of("Combo_SchMScheduleTable_Activation",
            "Text_SchMScheduleTable_Offset", "CheckBox_General_SchMVersionInfoAPI",
            "CheckBox_General_ASR31SchMExclusiveAreaAPISupport");

    /**
     * Keeps the ids for which isWidgetEnabled is true, in the order given, so an expected list
     * must follow the order of the candidate list.
     */
    private static List<String> enabled(RteEditorBackend backend, List<String> widgetIds)
    {
        return widgetIds.stream().filter(backend::isWidgetEnabled).toList();
    }

    /** @return the validation results of the General page as "attribute: status code", sorted */
    private static List<String> validateGeneral(RteEditorBackend backend)
    {
        // validate returns sorted "full path: code" strings, and GENERAL is the whole memento
        // prefix of a General attribute. Filtering on it drops results of other pages such as
        // "/RteEventToTaskMapping: ...". Stripping it turns
        // "/General/EB__Memento__Attribute__OsCounterRef: X" into "OsCounterRef: X", keeping the
        // sorted order.
        return RteEditorBackendTest.validate(backend).stream().filter(result -> result.startsWith(GENERAL))
                .map(result -> result.substring(GENERAL.length())).toList();
    }

    @Test
    void changingTheGeneratorOutputSwitchesTheRteOnlyAndBswOnlyWidgets() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");
        backend.showPage("General");
        // RTE_ONLY followed by BSW_ONLY, nine ids, which is also exactly what the Full output must
        // enable.
        List<String> all = Stream.concat(RTE_ONLY.stream(), BSW_ONLY.stream()).toList();
        // WizardConfig starts with the output "Rte Only" (see RteEditorBackendTest), so only the
        // five RTE widgets are on.
        assertEquals(RTE_ONLY, enabled(backend, all));

        backend.editAttribute(GENERAL + "RteGeneratorOutput", "Bsw Scheduler Only");
        assertEquals(BSW_ONLY, enabled(backend, all));

        backend.editAttribute(GENERAL + "RteGeneratorOutput", "Full");
        // Full enables both groups, so all nine come back in concatenation order.
        assertEquals(all, enabled(backend, all));
    }

    @Test
    void theActivationAndDetSwitchTheScheduleTableAndUninitWidgets() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");
        backend.showPage("General");
        List<String> dependent = List.of("Text_ScheduleTable_Offset", "Combo_ScheduleTable_UserScheduleTableRef",
                "CheckBox_General_DETUninit");
        // With the loaded settings only the offset is enabled. Switching the activation to Next
        // disables the offset and enables the user table reference, and enabling Det enables the
        // uninit check box.
        assertEquals(List.of("Text_ScheduleTable_Offset"), enabled(backend, dependent));

        backend.editAttribute(GENERAL + "OsScheduleTableActivation", "Next");
        backend.editAttribute(GENERAL + "DetEnabled", "true");
        assertEquals(List.of("Combo_ScheduleTable_UserScheduleTableRef", "CheckBox_General_DETUninit"),
                enabled(backend, dependent));

        backend.editAttribute(GENERAL + "RteGeneratorOutput", "Bsw Scheduler Only");
        // Bsw Scheduler Only disables both RTE schedule table widgets but leaves the Det uninit
        // box enabled.
        assertEquals(List.of("CheckBox_General_DETUninit"), enabled(backend, dependent));
    }

    @Test
    void validationReportsTheMissingCounterAndInvalidScheduleTableSettings() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");
        backend.showPage("General");
        // The loaded configuration passes, so the lists below contain only what the edits cause.
        assertEquals(List.of(), validateGeneral(backend));

        // Each edit yields one result: an empty counter, zero expiry points, and Next activation
        // while the user schedule table reference is empty.
        backend.editAttribute(GENERAL + "OsCounterRef", "");
        backend.editAttribute(GENERAL + "OsScheduleTableMaxExpiryPoints", "0");
        backend.editAttribute(GENERAL + "OsScheduleTableActivation", "Next");
        // Listed in the sorted order of the attribute names: OsCounterRef,
        // OsScheduleTableMaxExpiryPoints, OsScheduleTableUserScheduleTableRef.
        assertEquals(List.of("OsCounterRef: " + RteEditorOperationStatus.CODE_VALIDATE_NO_OS_COUNTER_SPECIFIED,
                "OsScheduleTableMaxExpiryPoints: "
                        + RteEditorOperationStatus.CODE_VALIDATE_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS_NOT_VALID,
                "OsScheduleTableUserScheduleTableRef: "
                        + RteEditorOperationStatus.CODE_VALIDATE_NO_OS_USER_SCHEDULE_TABLE_SPECIFIED),
                validateGeneral(backend));

        // Restores a valid counter and one expiry point and switches back to Absolute; with offset
        // 0 only the offset result remains.
        backend.editAttribute(GENERAL + "OsCounterRef", "/Os/Os/SystemTimer");
        backend.editAttribute(GENERAL + "OsScheduleTableMaxExpiryPoints", "1");
        backend.editAttribute(GENERAL + "OsScheduleTableActivation", "Absolute");
        backend.editAttribute(GENERAL + "OsScheduleTableOffset", "0");
        assertEquals(List.of("OsScheduleTableOffset: "
                + RteEditorOperationStatus.CODE_VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID), validateGeneral(backend));
    }

    @Test
    void aFaultyModelIsReportedAndKeepsRunFromWritingTheRteSettings() throws URISyntaxException
    {
        RteEditorBackend backend = open("FaultyModelConfig.xml");
        backend.showPage("General");
        // The faulty model is reported twice, both times on RteGeneratorOutput; sorting puts the
        // system model error first.
        assertEquals(List.of("RteGeneratorOutput: " + RteEditorOperationStatus.CODE_RTE_SYSTEMMODEL_HAS_ERRORS,
                "RteGeneratorOutput: " + RteEditorOperationStatus.CODE_ECU_SYSTEM_NOT_FOUND),
                validateGeneral(backend));

        backend.editAttribute(GENERAL + "GenerationMode", "Compatibility Mode");
        backend.editAttribute(GENERAL + "OsScheduleTableMaxExpiryPoints", "100");
        // The run reports no status despite the faulty model.
        assertEquals(List.of(), backend.doRun());

        // Only the generation mode reaches the configuration; the 100 expiry points are not
        // written, whereas RunConfig writes them to
        // /Rte/RteGeneration/OsScheduleTableMaxExpiryPoints.
        assertEquals(Map.of("/Rte/RteGeneration/RteGenerationMode", "COMPATIBILITY_MODE"),
                RunTest.changedValues(backend));
    }

    @Test
    void aMissingModelIsReportedOnEveryPage() throws URISyntaxException
    {
        RteEditorBackend backend = open("NoModelConfig.xml");
        // System.err is swapped for an auto-flushing stream on an in-memory buffer so the logged
        // message can be checked. The finally block puts the real stream back even when an
        // assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream errorLog = new ByteArrayOutputStream();
        System.setErr(new PrintStream(errorLog, true));
        try
        {
            // Shows every page the backend lists, in getPages order, with no model loaded.
            backend.getPages().forEach(page -> backend.showPage(page.doGetId()));
            // General reports the missing counter and the two model results, and nothing else.
            assertEquals(List.of("OsCounterRef: " + RteEditorOperationStatus.CODE_VALIDATE_NO_OS_COUNTER_SPECIFIED,
                    "RteGeneratorOutput: " + RteEditorOperationStatus.CODE_RTE_SYSTEMMODEL_HAS_ERRORS,
                    "RteGeneratorOutput: " + RteEditorOperationStatus.CODE_ECU_SYSTEM_NOT_FOUND),
                    validateGeneral(backend));
        }
        finally
        {
            System.setErr(err);
        }
        // Checked after restoring System.err; the buffer must hold the message of
        // SYSTEM_MODEL_NOT_FOUND.
        assertTrue(errorLog.toString().contains(RteEditorOperationStatus.SYSTEM_MODEL_NOT_FOUND().getMessage()));
    }
}
