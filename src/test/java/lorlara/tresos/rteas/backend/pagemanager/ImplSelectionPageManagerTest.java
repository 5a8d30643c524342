/*
 * Tests drive the RTE editor backend on a configuration resource: each test loads it, opens the
 * backend, and shows General and then ImplSelection, optionally with other pages in between. The
 * two tables are read as "name implementation" strings. Rows are mementos under
 * /ImplementationSelection, with ids such as _Compositions_Top_SensorProto for SWC prototypes and
 * BSW__Bsw_CanIf_Impl for BSW implementations, and attributes are addressed as row id, "/",
 * attribute key. validateRows applies a list of edits and then validates. The removal tests check
 * the page mementos and also the AUTOSAR model returned by getAutosarRoot.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_BSW_INSTANCE_NAME_EMPTY;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_VALID;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_INSTANCE_NAME_EMPTY;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_INSTANCE_NAME_NOT_UNIQUE;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_INSTANCE_NAME_NOT_VALID;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_NO_IMPL_REF_SPECIFIED;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.datamodel2.ui.swt.DynamicComboBoxCellEditorData;
import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.AbstractTableRowCellEditorFactory;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ICompositionSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.swmapping.ISwcToEcuMapping;

/**
 * Job 3: the ImplSelection page lists the SWC and BSW module instances with their implementations, offers the
 * implementations of a component type, validates the instance names and removes component prototypes.
 */
class ImplSelectionPageManagerTest
{
    /**
     * Trailing slash included: it is used both to build edit paths and to strip the prefix from
     * result paths.
     */
    private static final String ROWS = "/ImplementationSelection/";
    private static final String NAME = "EB__Memento__Attribute__InstanceName";
    private static final String IMPL = "EB__Memento__Attribute__ImplementationRef";

    /** Opens the editor on BasicConfig.xml (RTE and BSW scheduler) and shows the ImplSelection page. */
    private static RteEditorBackend showImplSelection() throws URISyntaxException
    {
        // Static, so every test builds its own backend on a freshly loaded configuration instead
        // of sharing one through a field.
        ECUConfigContext.load(new File(ImplSelectionPageManagerTest.class.getResource("BasicConfig.xml").toURI()));
        RteEditorBackend backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        backend.showPage("General");
        backend.showPage("ImplSelection");
        return backend;
    }

    /**
     * Looks the table up by id on the current page; a missing attribute shows up as "null" in the
     * string.
     */
    private static List<String> shown(RteEditorBackend backend, String tableId)
    {
        SWTTable table = backend.getPage().getWidget(tableId);
        return table.getShownRows().stream().map(row -> row.getString(NAME) + " " + row.getString(IMPL)).toList();
    }

    @Test
    void swcAndBswInstancesAreListedWithTheirImplementations() throws URISyntaxException
    {
        // BasicConfig.xml contains both RTE and BSW scheduler content, so both tables have rows.
        RteEditorBackend backend = showImplSelection();

        // the configured implementation of the Sensor type wins over its first one; the configured name over the
        // prototype's; the BSW rows are named by their configured instance or BSW_<module>_<vendor>_<infix>; the
        // EB RTE's own implementation has no row
        assertEquals(List.of("Sensor_Instance /Swcs/Sensor_ImplB", "Sensor2Proto /Swcs/Sensor_ImplB",
                "DisplayProto /Swcs/Display_Impl"), shown(backend, "Table_SwcImplementationSelection"));
        assertEquals(List.of("CanIf_Inst /Bsw/CanIf_Impl", "BSW_Com_7_Ext /Bsw/Com_Impl"),
                shown(backend, "Table_BswImplementations"));
        // The row is read from the memento tree, not from the table, because the module
        // description reference is not one of the shown columns.
        assertEquals("/Bsw/Com", backend.getMemento().getMemento(ROWS + "BSW__Bsw_Com_Impl")
                .getString("EB__Memento__Attribute__BswModuleDescRef"));
    }

    @Test
    void implementationCellOffersTheImplementationsOfTheRowsComponentType() throws URISyntaxException
    {
        RteEditorBackend backend = showImplSelection();
        SWTTable table = backend.getPage().getWidget("Table_SwcImplementationSelection");
        // Column 1 is the implementation column; its cell editor factory turns a row index and a
        // cell value into the combo data.
        AbstractTableRowCellEditorFactory editor = table.getColumnDescriptions()[1].getCellEditorFactory();
        // The index passed to the editor is the row's position among all children of
        // /ImplementationSelection, SWC and BSW rows alike, so indexOf is taken on this list
        // rather than on the table's shown rows.
        List<Memento> rows = backend.getMemento().getMemento("/ImplementationSelection").getChildren();

        DynamicComboBoxCellEditorData sensor = (DynamicComboBoxCellEditorData) editor.doConvertCellValueToEditorValue(
                rows.indexOf(backend.getMemento().getMemento(ROWS + "_Compositions_Top_Sensor2Proto")),
                "/Swcs/Sensor_ImplB");
        // The range lists every implementation of the Sensor type, and the current value is kept
        // as passed.
        assertArrayEquals(new String[] {"/Swcs/Sensor_ImplA", "/Swcs/Sensor_ImplB"}, sensor.getRange());
        assertEquals("/Swcs/Sensor_ImplB", sensor.getValue());
        DynamicComboBoxCellEditorData display = (DynamicComboBoxCellEditorData) editor.doConvertCellValueToEditorValue(
                rows.indexOf(backend.getMemento().getMemento(ROWS + "_Compositions_Top_DisplayProto")), "");
        assertArrayEquals(new String[] {"/Swcs/Display_Impl"}, display.getRange());
        // a BSW row has no component type: nothing is offered
        DynamicComboBoxCellEditorData bsw = (DynamicComboBoxCellEditorData) editor.doConvertCellValueToEditorValue(
                rows.indexOf(backend.getMemento().getMemento(ROWS + "BSW__Bsw_CanIf_Impl")), "/Bsw/CanIf_Impl");
        // A BSW row yields a range of one empty string rather than an empty array.
        assertArrayEquals(new String[] {""}, bsw.getRange());
    }

    /**
     * Arguments are path/value pairs: the even entries are paths below ROWS and the odd entries
     * their values, so an odd count throws ArrayIndexOutOfBoundsException at i + 1. Edits stay in
     * the backend, so successive calls build on each other.
     */
    private static List<String> validateRows(RteEditorBackend backend, String... rowAttributeValues)
    {
        for (int i = 0; i < rowAttributeValues.length; i += 2)
        {
            backend.editAttribute(ROWS + rowAttributeValues[i], rowAttributeValues[i + 1]);
        }
        // validate must run before getValidationResults is read. Results are then cut to those
        // under ROWS and reduced to "rowId/attribute code".
        backend.validate();
        return backend.getValidationResults().stream().filter(result -> result.getMementoPath().startsWith(ROWS))
                .map(result -> result.getMementoPath().substring(ROWS.length()) + " "
                        + result.getStatus().getCode())
                .toList();
    }

    @Test
    void instanceNamesMustBeValidIdentifiersUniqueAndNotEmpty() throws URISyntaxException
    {
        RteEditorBackend backend = showImplSelection();
        String sensor = "_Compositions_Top_SensorProto/";
        String sensor2 = "_Compositions_Top_Sensor2Proto/";
        String display = "_Compositions_Top_DisplayProto/";
        String canIf = "BSW__Bsw_CanIf_Impl/";
        String com = "BSW__Bsw_Com_Impl/";

        // With no pairs, this just validates the unedited fixture, which draws no result.
        assertEquals(List.of(), validateRows(backend));
        // a name used three times: the first row is reported once, each other row once
        assertEquals(List.of(sensor + NAME + " " + CODE_VALIDATE_INSTANCE_NAME_NOT_UNIQUE,
                sensor2 + NAME + " " + CODE_VALIDATE_INSTANCE_NAME_NOT_UNIQUE,
                display + NAME + " " + CODE_VALIDATE_INSTANCE_NAME_NOT_UNIQUE,
                canIf + NAME + " " + CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_VALID,
                com + NAME + " " + CODE_VALIDATE_BSW_INSTANCE_NAME_EMPTY),
                validateRows(backend, sensor + NAME, "Dup", sensor2 + NAME, "Dup", display + NAME, "Dup",
                        canIf + NAME, "9CanIf", com + NAME, ""));
        // The earlier edits are still in place: "Sensor Instance" has a space (NOT_VALID), Sensor2
        // becomes empty, and Display keeps "Dup" but, no longer sharing it, is reported only for
        // its cleared implementation. Both BSW rows named "Same" draw NOT_UNIQUE.
        assertEquals(List.of(sensor + NAME + " " + CODE_VALIDATE_INSTANCE_NAME_NOT_VALID,
                sensor2 + NAME + " " + CODE_VALIDATE_INSTANCE_NAME_EMPTY,
                display + IMPL + " " + CODE_VALIDATE_NO_IMPL_REF_SPECIFIED,
                canIf + NAME + " " + CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE,
                com + NAME + " " + CODE_VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE),
                validateRows(backend, sensor + NAME, "Sensor Instance", sensor2 + NAME, "", display + IMPL, "",
                        canIf + NAME, "Same", com + NAME, "Same"));
    }

    @Test
    void removeActionRemovesThePrototypesFromTheModelAndTheirRows() throws URISyntaxException
    {
        RteEditorBackend backend = showImplSelection();
        // Partitioning is shown before returning to ImplSelection, so that
        // /Partitioning/SwcMappings exists and can be checked after the removal.
        backend.showPage("Partitioning");
        backend.showPage("ImplSelection");
        SWTTable table = backend.getPage().getWidget("Table_SwcImplementationSelection");
        Memento memento = backend.getMemento();

        // Both prototypes are selected before the table's first action runs, so one action call
        // removes two rows.
        table.setSelection(new Memento[] {memento.getMemento(ROWS + "_Compositions_Top_SensorProto"),
            memento.getMemento(ROWS + "_Compositions_Top_DisplayProto")});
        table.getTableActions().get(0).doRun();

        assertEquals(List.of("Sensor2Proto /Swcs/Sensor_ImplB"), shown(backend, "Table_SwcImplementationSelection"));
        // Removing SWC prototypes leaves the BSW table unchanged.
        assertEquals(List.of("CanIf_Inst /Bsw/CanIf_Impl", "BSW_Com_7_Ext /Bsw/Com_Impl"),
                shown(backend, "Table_BswImplementations"));
        // The partitioning rows follow the removal: only the remaining prototype's row is left.
        assertEquals(List.of("_Compositions_Top_Sensor2Proto"),
                memento.getMemento("/Partitioning/SwcMappings").getChildren().stream().map(Memento::getId).toList());
        // the model: the prototypes, their ECU mapping entries and the connector to the display are gone; the
        // Sensor type is still used and keeps its implementations, the Display type is no longer used and goes
        // with its implementation
        ICompositionSwComponentType top = (ICompositionSwComponentType) DataModelAccess
                .getEntityByASPath(backend.getAutosarRoot(), "/Compositions/Top");
        // The Sensor2Proto key is left in the composition's component map, and the connector map
        // is empty.
        assertEquals(List.of("Sensor2Proto"), List.copyOf(top.getComponents().keySet()));
        assertEquals(List.of(), List.copyOf(top.getConnectors().keySet()));
        ISwcToEcuMapping ecuMapping = (ISwcToEcuMapping) DataModelAccess
                .getEntityByASPath(backend.getAutosarRoot(), "/Systems/Extract_ECU1/Mapping/Swcs_To_ECU1");
        assertEquals(List.of("Sensor2Proto"),
                ecuMapping.getComponents().stream().map(c -> c.getTargetComponent().getShortName()).toList());
        // Sensor2Proto still uses the Sensor type, so both Sensor implementations remain listed.
        assertEquals(List.of("/Swcs/Sensor_ImplA", "/Swcs/Sensor_ImplB"),
                backend.getSystemModelDataProvider().getImplementationRefs("/Swcs/Sensor"));
        // The Display type and its implementation are gone from the model, while the Sensor type
        // remains.
        assertNull(DataModelAccess.getEntityByASPath(backend.getAutosarRoot(), "/Swcs/Display_Impl"));
        assertNull(DataModelAccess.getEntityByASPath(backend.getAutosarRoot(), "/Swcs/Display"));
        assertNotNull(DataModelAccess.getEntityByASPath(backend.getAutosarRoot(), "/Swcs/Sensor"));
    }

    @Test
    void removingAServiceComponentNamesTheTablesItChangedForRefresh() throws URISyntaxException
    {
        // A separate configuration with a service component; RteEventToTaskMapping is shown before
        // ImplSelection so that its ExecutableEntities mementos exist when the removal runs.
        ECUConfigContext.load(new File(ImplSelectionPageManagerTest.class.getResource("IsrServiceConfig.xml").toURI()));
        RteEditorBackend backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        backend.showPage("General");
        backend.showPage("RteEventToTaskMapping");
        backend.showPage("ImplSelection");

        // The call returns the memento paths of the tables it changed, in this order, for the
        // caller to refresh.
        assertEquals(List.of("/ImplementationSelection", "/RteEventToTaskMapping/ExecutableEntities"),
                backend.getSystemModelDataProvider().doRemoveServiceComponent("/Swcs/Top/SvcProto"));
        assertEquals(List.of("CtrlProto /Swcs/Ctrl_Impl"), shown(backend, "Table_SwcImplementationSelection"));
        // The removed prototype's executable-entity row under RteEventToTaskMapping is gone as
        // well.
        assertNull(backend.getMemento().getMemento("/RteEventToTaskMapping/ExecutableEntities/_SvcProto_Te10ms"));
    }
}
