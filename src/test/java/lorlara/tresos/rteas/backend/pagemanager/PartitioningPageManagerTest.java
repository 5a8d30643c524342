/*
 * Tests that drive the RTE editor backend through its Partitioning page without a user. Each test
 * loads BasicConfig.xml into the global configuration context, opens the editor, shows General and
 * then Partitioning, and reads the page's memento and widgets. The first test checks the loaded
 * attributes and table rows. It also checks that, with only "Disabled" offered, edits to the
 * support mode and flags leave every listed widget disabled. The second test edits attributes in
 * pairs and validates, then compares the reported paths and status codes under the partitioning
 * subtree; at the end, setting support to Disabled clears every report.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_BSW_OS_APPLICATION_NOT_EXISTING;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_NO_BSW_OS_TASK_SPECIFIED;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_NO_OS_APPL_REF_SPECIFIED;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_OS_APPL_NO_OS_COUNTER_ASSIGNED;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_SWC_OS_APPLICATION_NOT_EXISTING;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.rteas.backend.RteEditorBackend;

/**
 * Job 4: the Partitioning page loads the partitioning configuration; the licence server refuses partitioning, so
 * only "Disabled" is offered and the partitioning widgets stay disabled.
 */
class PartitioningPageManagerTest
{
    /**
     * Prefix of every memento path on this page; validate() strips it from result paths, so
     * expected strings name only the part below it.
     */
    private static final String PARTITIONING = "/Partitioning/";
    /**
     * Attribute holding a row's OS application reference in both mapping tables; it is read from
     * rows and appended to row paths.
     */
    private static final String OS_APP = "EB__Memento__Attribute__OsApplicationRef";
    /**
     * Widgets whose enabled state is checked; the support combo itself is not listed, because it
     * is checked through its range instead.
     */
    private static final String[] PARTITIONING_WIDGETS = {"Combo_Partitioning_BswOsApplication",
        "CheckBox_Partitioning_BswOsTaskEnabled", "Combo_Partitioning_BswOsTask",
        "Text_Partitioning_BswSendSignalQueueLength", "Text_Partitioning_BswSendSignalGroupQueueLength",
        "CheckBox_Partitioning_TriggerBswTaskPeriodically", "Text_BswOsTask_Period", "Table_SwcMappings",
        "Table_BswMappings", "Table_CounterAssignments", "CheckBox_Partitioning_EmptyStartStop",
        "CheckBox_Partitioning_SingleScheduleTable", "Combo_Partitioning_SingleScheduleTableOsApplication"};

    /** Opens the editor on BasicConfig.xml (RTE and BSW scheduler, IOC partitioning) and shows Partitioning. */
    private static RteEditorBackend showPartitioning() throws URISyntaxException
    {
        // The context load is global, so each test reloads the file and starts from the file's
        // state rather than from an earlier test's edits.
        ECUConfigContext.load(new File(PartitioningPageManagerTest.class.getResource("BasicConfig.xml").toURI()));
        RteEditorBackend backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        // General is shown before the page under test, as in every page test of this package.
        backend.showPage("General");
        backend.showPage("Partitioning");
        return backend;
    }

    private static List<String> enabledPartitioningWidgets(RteEditorBackend backend)
    {
        // Keeps the listed order, so a widget that is wrongly enabled appears by id in the failure
        // message; an empty list means all listed widgets are disabled.
        return List.of(PARTITIONING_WIDGETS).stream().filter(backend::isWidgetEnabled).toList();
    }

    @Test
    void withTheLicenceRefusedOnlyDisabledIsOfferedAndTheWidgetsStayDisabled() throws URISyntaxException
    {
        RteEditorBackend backend = showPartitioning();

        // The loaded configuration uses IOC partitioning with OsApp_B as the BSW application.
        assertEquals("Ioc",
                backend.getMemento().getString(PARTITIONING + "EB__Memento__Attribute__PartitioningSupport"));
        assertEquals("/Os/Os/OsApp_B",
                backend.getMemento().getString(PARTITIONING + "EB__Memento__Attribute__BswOsApplicationGui"));
        SWTTable swcMappings = backend.getPage().getWidget("Table_SwcMappings");
        // Each row becomes "instance reference, space, application"; an empty reference leaves a
        // trailing space, as for Sensor2Proto and DisplayProto.
        assertEquals(List.of("/Compositions/Top/SensorProto /Os/Os/OsApp_B", "/Compositions/Top/Sensor2Proto ",
                "/Compositions/Top/DisplayProto "), swcMappings.getShownRows().stream()
                        .map(row -> row.getString("EB__Memento__Attribute__SwcInstanceRef") + " "
                                + row.getString(OS_APP))
                        .toList());
        SWTTable bswMappings = backend.getPage().getWidget("Table_BswMappings");
        // CanIf_Inst is mapped to OsApp_A, while BSW_Com_7_Ext has no application.
        assertEquals(List.of("CanIf_Inst /Os/Os/OsApp_A", "BSW_Com_7_Ext "), bswMappings.getShownRows().stream()
                .map(row -> row.getString("EB__Memento__Attribute__InstanceName") + " " + row.getString(OS_APP))
                .toList());
        SWTComboBox bswOsApplication = backend.getPage().getWidget("Combo_Partitioning_BswOsApplication");
        // Both OS applications of the configuration are offered, in this order.
        assertArrayEquals(new String[] {"/Os/Os/OsApp_A", "/Os/Os/OsApp_B"}, bswOsApplication.getRange());

        SWTComboBox support = backend.getPage().getWidget("Combo_Partitioning_PartitioningSupport");
        // Only Disabled is offered, although the stored support mode is Ioc.
        assertArrayEquals(new String[] {"Disabled"}, support.getRange());
        assertEquals(List.of(), enabledPartitioningWidgets(backend));
        // Editing attributes directly goes around the combo's range; even with SharedMemory and
        // both flags set to true, no listed widget becomes enabled.
        backend.editAttribute(PARTITIONING + "EB__Memento__Attribute__PartitioningSupport", "SharedMemory");
        backend.editAttribute(PARTITIONING + "EB__Memento__Attribute__BswOsTaskEnabled", "true");
        backend.editAttribute(PARTITIONING + "EB__Memento__Attribute__SingleScheduleTable", "true");
        assertEquals(List.of(), enabledPartitioningWidgets(backend));
    }

    /**
     * attributeValues must alternate a path below PARTITIONING and its value, e.g. ("a", "1", "b",
     * "2") makes two edits, so its length must be even.
     */
    private static List<String> validate(RteEditorBackend backend, String... attributeValues)
    {
        for (int i = 0; i < attributeValues.length; i += 2)
        {
            backend.editAttribute(PARTITIONING + attributeValues[i], attributeValues[i + 1]);
        }
        // Validation runs once after all edits, so the results reflect their combined state; each
        // kept result becomes "relative path, space, status code".
        backend.validate();
        return backend.getValidationResults().stream()
                .filter(result -> result.getMementoPath().startsWith(PARTITIONING))
                .map(result -> result.getMementoPath().substring(PARTITIONING.length()) + " "
                        + result.getStatus().getCode())
                .toList();
    }

    @Test
    void partitioningIsValidatedUnlessDisabled() throws URISyntaxException
    {
        RteEditorBackend backend = showPartitioning();
        // SWC rows are keyed by the instance path with every slash turned into an underscore, e.g.
        // /Compositions/Top/SensorProto gives _Compositions_Top_SensorProto.
        String sensor = "SwcMappings/_Compositions_Top_SensorProto/" + OS_APP;
        String sensor2 = "SwcMappings/_Compositions_Top_Sensor2Proto/" + OS_APP;
        String display = "SwcMappings/_Compositions_Top_DisplayProto/" + OS_APP;
        String com = "BswMappings/BSW_BSW_Com_7_Ext__Com_Impl/" + OS_APP;
        // Counter reference of OsApp_A; the test sets it to "" to get the missing-counter report.
        String counter = "OsCounterAssignments/OsApp_A/EB__Memento__Attribute__OsCounterRef";
        // The GUI attribute is edited; the test then reads the plain BswOsApplication attribute to
        // see that the edit reached it.
        String bswOsApplication = "EB__Memento__Attribute__BswOsApplicationGui";

        // Unedited, only the rows without an application are reported: Sensor2Proto, DisplayProto
        // and the Com BSW row. The Com row stays unmapped through the second validation too, so it
        // is reported there again, while queue lengths of 4 cause no report.
        assertEquals(List.of(sensor2 + " " + CODE_VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED,
                display + " " + CODE_VALIDATE_NO_SWC_OS_APPL_REF_SPECIFIED,
                com + " " + CODE_VALIDATE_NO_OS_APPL_REF_SPECIFIED), validate(backend));
        // unknown references, no counter, a BSW task without task
        assertEquals(List.of(bswOsApplication + " " + CODE_VALIDATE_BSW_OS_APPLICATION_NOT_EXISTING,
                "EB__Memento__Attribute__BswOsTaskGui " + CODE_VALIDATE_NO_BSW_OS_TASK_SPECIFIED,
                sensor + " " + CODE_VALIDATE_SWC_OS_APPLICATION_NOT_EXISTING,
                counter + " " + CODE_VALIDATE_OS_APPL_NO_OS_COUNTER_ASSIGNED,
                com + " " + CODE_VALIDATE_NO_OS_APPL_REF_SPECIFIED),
                validate(backend, sensor, "/Os/Os/Gone", sensor2, "/Os/Os/OsApp_A", display, "/Os/Os/OsApp_A",
                        counter, "", bswOsApplication, "/Os/Os/Gone",
                        "EB__Memento__Attribute__BswOsTaskEnabled", "true",
                        "EB__Memento__Attribute__BswSendSignalQueueLength", "4",
                        "EB__Memento__Attribute__BswSendSignalGroupQueueLength", "4"));
        // the edit of the GUI twin reaches the attribute Run writes
        assertEquals("/Os/Os/Gone",
                backend.getMemento().getString(PARTITIONING + "EB__Memento__Attribute__BswOsApplication"));
        // Setting support to Disabled empties the list, although the unknown references and the
        // empty counter are still in place.
        assertEquals(List.of(), validate(backend, "EB__Memento__Attribute__PartitioningSupport", "Disabled"));
    }
}
