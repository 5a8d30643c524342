/*
 * Holds the open, validate and GENERAL helpers that the other test classes in this package import,
 * and checks the editor itself. It covers availability depending on the Rte and Os modules, and
 * how showing General fills the memento and the combo ranges. It also checks the rows of the
 * ImplSelection table and which validation hooks run for each generator output. open loads the
 * file into ECUConfigContext before opening the editor, so each call yields an editor over that
 * configuration.
 */
package lorlara.tresos.rteas.backend;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;

/**
 * Opens the RTE Editor as plugin.xml declares it (job 1), shows its General page (job 2) and its ImplSelection page
 * (job 3), and validates it by generator output (job 12).
 */
class RteEditorBackendTest
{
    /**
     * Memento path prefix of a General attribute. Appending an attribute name gives the path that
     * editAttribute takes and that validation results carry, e.g. GENERAL + "OsCounterRef".
     */
    static final String GENERAL = "/General/EB__Memento__Attribute__";

    static RteEditorBackend open(String configFile) throws URISyntaxException
    {
        // The file is resolved relative to this class's package, so a name like
        // "pagemanager/BasicConfig.xml" points into the subpackage.
        ECUConfigContext.load(new File(RteEditorBackendTest.class.getResource(configFile).toURI()));
        // The editor is opened by its id; the cast holds only if that id yields an
        // RteEditorBackend.
        return (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
    }

    /** @return the validation results as "memento path: status code", sorted */
    static List<String> validate(RteEditorBackend backend)
    {
        // Sorting whole strings orders by path first, then by code. "/General/..." entries sort
        // before "/RteEventToTaskMapping..." because 'G' precedes 'R'.
        return backend.doValidate().stream()
                .map(result -> result.getMementoPath() + ": " + result.getStatus().getCode()).sorted().toList();
    }

    @Test
    void theEditorIsAvailableOnlyWithRteAndOsModules() throws URISyntaxException
    {
        // A null status means available; otherwise the status has exactly one child naming the
        // missing module.
        assertNull(open("WizardConfig.xml").doIsAvailable());

        APIOperationStatus noRte = open("NoRteConfig.xml").doIsAvailable();
        assertEquals(List.of(RteEditorOperationStatus.CODE_RTE_NOT_FOUND),
                noRte.getChildren().stream().map(APIOperationStatus::getCode).toList());

        APIOperationStatus noOs = open("NoOsConfig.xml").doIsAvailable();
        assertEquals(List.of(RteEditorOperationStatus.CODE_OS_NOT_FOUND),
                noOs.getChildren().stream().map(APIOperationStatus::getCode).toList());
    }

    @Test
    void showingGeneralFillsItFromTheRteConfiguration() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");

        backend.showPage("General");

        // The General memento stores its values under keys with the EB__Memento__Attribute__
        // prefix.
        Memento general = backend.getMemento().getMemento("/General");
        assertEquals("Rte Only", general.getString("EB__Memento__Attribute__RteGeneratorOutput"));
        assertEquals("Vendor Mode", general.getString("EB__Memento__Attribute__GenerationMode"));
        assertEquals("/Os/Os/SystemTimer", general.getString("EB__Memento__Attribute__OsCounterRef"));
        assertEquals("Absolute", general.getString("EB__Memento__Attribute__SchMOsScheduleTableActivation"));
        SWTComboBox osCounter = backend.getPage().getWidget("Combo_General_OSCounter");
        // Both combo ranges come from the Os configuration: its single counter and its single
        // schedule table.
        assertArrayEquals(new String[] {"/Os/Os/SystemTimer"}, osCounter.getRange());
        SWTComboBox userTable = backend.getPage().getWidget("Combo_ScheduleTable_UserScheduleTableRef");
        assertArrayEquals(new String[] {"/Os/Os/UserTable"}, userTable.getRange());
    }

    @Test
    void implSelectionShowsEachAtomicPrototypeWithInstanceNameAndDefaultImplementation() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");
        backend.showPage("General");

        backend.showPage("ImplSelection");

        SWTTable swcTable = backend.getPage().getWidget("Table_SwcImplementationSelection");
        // One row per atomic prototype, shown as instance name and implementation reference;
        // Sensor gets Sensor_ImplA by default.
        assertEquals(List.of("Sensor_Instance /Swcs/Sensor_ImplA", "DisplayProto /Swcs/Display_Impl"),
                swcTable.getShownRows().stream()
                        .map(row -> row.getString("EB__Memento__Attribute__InstanceName") + " "
                                + row.getString("EB__Memento__Attribute__ImplementationRef"))
                        .toList());
    }

    @Test
    void validateRunsTheGeneralHooksAlwaysAndTheRteAndBswHooksByGeneratorOutput() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");
        backend.showPage("General");
        backend.editAttribute(GENERAL + "OsCounterRef", "");
        backend.editAttribute(GENERAL + "OsScheduleTableMaxExpiryPoints", "0");
        backend.editAttribute(GENERAL + "SchMOsScheduleTableOffset", "0");
        String noCounter = GENERAL + "OsCounterRef: " + RteEditorOperationStatus.CODE_VALIDATE_NO_OS_COUNTER_SPECIFIED;
        String noTask = "/RteEventToTaskMapping: " + RteEditorOperationStatus.CODE_VALIDATE_NO_OS_TASKS_DEFINED;
        String expiryPoints = GENERAL + "OsScheduleTableMaxExpiryPoints: "
                + RteEditorOperationStatus.CODE_VALIDATE_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS_NOT_VALID;
        String schMOffset = GENERAL + "SchMOsScheduleTableOffset: "
                + RteEditorOperationStatus.CODE_VALIDATE_OS_SCHEDULE_TABLE_OFFSET_NOT_VALID;

        // Rte Only runs the General and RTE hooks: counter, expiry points and the task mapping.
        // The SchM offset of 0 is not reported. Sorted order: "/General/...OsC" <
        // "/General/...OsS" < "/General/...SchM" < "/RteEventToTaskMapping".
        assertEquals(List.of(noCounter, expiryPoints, noTask), validate(backend));

        backend.editAttribute(GENERAL + "RteGeneratorOutput", "Bsw Scheduler Only");
        // Bsw Scheduler Only drops the expiry points and adds the SchM offset; the counter and
        // task results stay.
        assertEquals(List.of(noCounter, schMOffset, noTask), validate(backend));

        backend.editAttribute(GENERAL + "RteGeneratorOutput", "Full");
        // Full runs both, so all four results appear.
        assertEquals(List.of(noCounter, expiryPoints, schMOffset, noTask), validate(backend));
    }
}
