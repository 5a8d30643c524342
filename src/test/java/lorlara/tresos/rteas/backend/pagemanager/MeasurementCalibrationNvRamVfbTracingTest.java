/*
 * Tests the MeasurementAndCalibration, NVRAMAllocation and VFBTracing pages of the RTE editor
 * backend on MiscConfig.xml. Each test calls show, which loads the configuration, opens the
 * backend with General and then the page, and replaces m_backend. The test then reads tables
 * through shown, edits memento attributes, calls doRun, and checks the ECU configuration by node
 * path through value or the context's DCtxt. open can be called alone, without a reload, to
 * restart the editor on the configuration that an earlier doRun wrote.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;

/**
 * Job 9: the MeasurementAndCalibration, NVRAMAllocation and VFBTracing pages load from the configuration, and Run
 * writes them back (the NvRam allocations into Rte, the block addresses into NvM).
 */
class MeasurementCalibrationNvRamVfbTracingTest
{
    /**
     * Memento attribute key prefix; GEN is the RteGeneration container path relative to the
     * configuration root.
     */
    private static final String A = "EB__Memento__Attribute__";
    private static final String GEN = "Rte/RteGeneration/";

    /**
     * Replaced on every open, so after a restart the earlier backend is no longer used.
     */
    private RteEditorBackend m_backend;

    /** Opens the editor on MiscConfig.xml (Full) and shows the page. */
    private void show(String pageId) throws URISyntaxException
    {
        // Only show reloads the resource; open reuses whatever configuration the context holds.
        ECUConfigContext.load(new File(getClass().getResource("MiscConfig.xml").toURI()));
        open(pageId);
    }

    /** Opens the editor on the loaded configuration and shows the page. */
    private void open(String pageId)
    {
        m_backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        m_backend.showPage("General");
        m_backend.showPage(pageId);
    }

    private List<String> shown(String tableId, String... attributes)
    {
        SWTTable table = m_backend.getPage().getWidget(tableId);
        // Joins the requested attributes in the order given, one string per shown row; a missing
        // attribute appears as "null".
        return table.getShownRows().stream()
                .map(row -> String.join(" ", Arrays.stream(attributes).map(a -> row.getString(A + a)).toList()))
                .toList();
    }

    private List<String> categories(String tableId)
    {
        // distinct keeps the first occurrence, so categories appear in the order their first row
        // is shown.
        return shown(tableId, "Category").stream().distinct().toList();
    }

    private void edit(String path, String attribute, String value)
    {
        m_backend.editAttribute(path + "/" + A + attribute, value);
    }

    /** @return the value of the configuration node at the path below the root, null if it does not exist */
    private static String value(String path)
    {
        return ECUConfigContext.getInstance().getDCtxt().var.getString(path);
    }

    @Test
    void calibrationIsLoadedAndRunWritesIt() throws URISyntaxException
    {
        show("MeasurementAndCalibration");
        Memento calibration = m_backend.getMemento().getMemento("/Calibration");
        assertEquals("true", calibration.getString(A + "MeasurementSupport"));
        assertEquals("Single Pointered", calibration.getString(A + "CalibrationSupport"));
        String table = "Table_MeasurementAndCalibration_ComponentCalibrationSupport";
        // Row 0 is the Sensor type and row 1 the NvStore type; the edits below depend on this
        // order.
        assertEquals(List.of("/Swcs/Sensor true", "/Swcs/NvStore false"),
                shown(table, "ComponentTypeRef", "CalibrationSupportEnabled"));

        edit("/Calibration", "MeasurementSupport", "false");
        edit("/Calibration", "CalibrationSupport", "Double Pointered");
        SWTTable rows = m_backend.getPage().getWidget(table);
        edit(rows.getShownRows().get(0).getPath(), "CalibrationSupportEnabled", "false");
        edit(rows.getShownRows().get(1).getPath(), "CalibrationSupportEnabled", "true");
        // Memento edits reach the ECU configuration only through doRun.
        m_backend.doRun();

        assertEquals("false", value(GEN + "RteMeasurementSupport"));
        // The page value "Double Pointered" is written as DOUBLE_POINTERED.
        assertEquals("DOUBLE_POINTERED", value(GEN + "RteCalibrationSupport"));
        String enabled = "RteComponentTypeCalibration/RteCalibrationSupportEnabled";
        assertEquals("false", value("Rte/RteSwComponentType/SensorType/" + enabled));
        // the NvStore type is added, the type of no row is removed
        List<DCtxt> types = ECUConfigContext.getInstance().getDCtxt().xpath.getAll("Rte/RteSwComponentType/*");
        // Reference values carry an "ASPath:" prefix. The kept Sensor entry comes first and the
        // added NvStore entry second, which is why index 1 is checked below.
        assertEquals(List.of("ASPath:/Swcs/Sensor", "ASPath:/Swcs/NvStore"),
                types.stream().map(type -> type.ref.getValue("RteComponentTypeRef")).toList());
        assertEquals("true", types.get(1).var.getString(enabled));
    }

    @Test
    void nvRamAllocationsAreLoadedAndRunWritesThemIntoRteAndNvm() throws URISyntaxException
    {
        show("NVRAMAllocation");
        String table = "Table_NVRAMAllocation";
        // The second column's range lists the NvM blocks available for selection.
        assertEquals(List.of("SensorProto /NvM/NvM/Block_A null Dep_Ram", "NvProto null null null"),
                shown(table, "InstanceName", "NvmBlockRef", "RomBlockLocationSymbol", "RamBlockLocationSymbol"));
        SWTTable rows = m_backend.getPage().getWidget(table);
        assertArrayEquals(new String[] {"/NvM/NvM/Block_A", "/NvM/NvM/Block_B"},
                rows.getColumnDescriptions()[1].getRange());

        // the NvBlock component's descriptor gets block B with a ROM symbol only
        String nvStore = rows.getShownRows().get(1).getPath();
        edit(nvStore, "NvmBlockRef", "/NvM/NvM/Block_B");
        edit(nvStore, "RomBlockLocationSymbol", "NvStore_Rom");
        m_backend.doRun();

        String allocation = "Rte/RteSwComponentInstance/NvProto/RteNvRamAllocation/NvDesc/";
        // The allocation container is named after the block descriptor (NvDesc) and sits under the
        // instance NvProto.
        assertEquals("ASPath:/Swcs/NvStore/NvDesc", value(allocation + "RteSwNvBlockDescriptorRef"));
        assertEquals("ASPath:/NvM/NvM/Block_B", value(allocation + "RteNvmBlockRef"));
        assertEquals("NvStore_Rom", value(allocation + "RteNvmRomBlockLocationSymbol"));
        // A symbol left unset is not written, so the node does not exist and value returns null.
        assertNull(value(allocation + "RteNvmRamBlockLocationSymbol"));
        assertEquals("Dep_Ram", value("Rte/RteSwComponentInstance/Sensor_Instance/RteNvRamAllocation/NvDep/"
                + "RteNvmRamBlockLocationSymbol"));
        // NvM gets the addresses of the symbols; an address without symbol is removed
        String blocks = "NvM/NvMBlockDescriptor/";
        // Each address is "&" followed by the symbol, e.g. "&Dep_Ram" for Block_A's RAM symbol.
        assertEquals("&Dep_Ram", value(blocks + "Block_A/NvMRamBlockDataAddress"));
        assertNull(value(blocks + "Block_A/NvMRomBlockDataAddress"));
        assertEquals("&NvStore_Rom", value(blocks + "Block_B/NvMRomBlockDataAddress"));
        assertNull(value(blocks + "Block_B/NvMRamBlockDataAddress"));

        // an allocation without NvM block is removed
        edit(rows.getShownRows().get(0).getPath(), "NvmBlockRef", "");
        // Clearing the block reference takes effect only on this second doRun.
        m_backend.doRun();
        assertFalse(ECUConfigContext.getInstance().getDCtxt()
                .isExisting("Rte/RteSwComponentInstance/Sensor_Instance/RteNvRamAllocation/NvDep"));

        // started again on the written configuration, the page shows the block and symbols of the NvBlock row
        open("NVRAMAllocation");
        assertEquals(List.of("SensorProto null null null", "NvProto /NvM/NvM/Block_B NvStore_Rom null"),
                shown(table, "InstanceName", "NvmBlockRef", "RomBlockLocationSymbol", "RamBlockLocationSymbol"));
    }

    @Test
    void vfbTraceHooksAreLoadedAndRunWritesThem() throws URISyntaxException
    {
        show("VFBTracing");
        String table = "Table_VFBTracing_TraceHookFunctions";
        assertEquals("false", m_backend.getMemento().getString("/VFBTracing/" + A + "EnableVFBTracing"));
        assertFalse(m_backend.isWidgetEnabled(table));
        List<String> hooks = shown(table, "TraceHookFunction", "Category", "TraceHookFunctionEnabled");
        // The table has 14 hook rows; only a sample is checked, and hooks::toString supplies the
        // failure message.
        assertEquals(14, hooks.size());
        assertTrue(hooks.containsAll(List.of("Rte_Task_Dispatch OS true", "Rte_Task_Terminate OS null",
                "Rte_Runnable_Sensor_Run_Start Runnable Entity true",
                "Rte_TriggerHook_Sensor_PpTick_Tick_Return RTE API null",
                "SchM_Schedulable_Dem_MainFunction_Start Bsw Schedulable Entity null")), hooks::toString);
        // the rows of the generation mode are shown: OS always, BSW ones with the BSW scheduler, others with RTE
        assertEquals(List.of("OS", "Runnable Entity", "RTE API", "Bsw Schedulable Entity"), categories(table));
        m_backend.editAttribute("/General/" + A + "RteGeneratorOutput", "Bsw Scheduler Only");
        assertEquals(List.of("OS", "Bsw Schedulable Entity"), categories(table));
        m_backend.editAttribute("/General/" + A + "RteGeneratorOutput", "Rte Only");
        assertEquals(List.of("OS", "Runnable Entity", "RTE API"), categories(table));
        // Full is restored so that every category takes part in the edits and the run that follow.
        m_backend.editAttribute("/General/" + A + "RteGeneratorOutput", "Full");

        edit("/VFBTracing", "EnableVFBTracing", "true");
        // The hook table is enabled only while tracing is enabled.
        assertTrue(m_backend.isWidgetEnabled(table));
        String rows = "/VFBTracing/TraceHookFunctions/";
        edit(rows + "Rte_Task_Dispatch", "TraceHookFunctionEnabled", "false");
        edit(rows + "Rte_Task_Terminate", "TraceHookFunctionEnabled", "true");
        edit(rows + "Rte_Runnable_Sensor_Run_Return", "TraceHookFunctionEnabled", "true");
        edit(rows + "SchM_Schedulable_Dem_MainFunction_Start", "TraceHookFunctionEnabled", "true");
        m_backend.doRun();

        assertEquals("true", value(GEN + "RteVfbTraceEnabled"));
        // unchecked and unknown hooks are removed, checked ones added
        assertEquals(List.of("Rte_Runnable_Sensor_Run_Start", "Rte_Task_Terminate", "Rte_Runnable_Sensor_Run_Return",
                "SchM_Schedulable_Dem_MainFunction_Start"),
                List.of(ECUConfigContext.getInstance().getDCtxt().var.getValues(GEN + "RteVfbTraceFunction")));

        // with the BSW scheduler only, an unchecked BSW hook is removed and the RTE ones stay
        m_backend.editAttribute("/General/" + A + "RteGeneratorOutput", "Bsw Scheduler Only");
        // The unchecked BSW hook is removed, while the RTE hooks, not shown in this mode, are kept
        // unchanged.
        edit(rows + "SchM_Schedulable_Dem_MainFunction_Start", "TraceHookFunctionEnabled", "false");
        m_backend.doRun();

        assertEquals(List.of("Rte_Runnable_Sensor_Run_Start", "Rte_Task_Terminate", "Rte_Runnable_Sensor_Run_Return"),
                List.of(ECUConfigContext.getInstance().getDCtxt().var.getValues(GEN + "RteVfbTraceFunction")));
    }
}
