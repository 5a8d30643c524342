/*
 * Checks what doRun writes into the loaded ECU configuration and how the backend reports it. Each
 * test opens a configuration, shows General and the pages it edits, changes attributes or table
 * rows, and runs. It then reads the result from the DCtxt tree of ECUConfigContext, from
 * doExportResults, or from changedValues. changedValues is also imported by GeneralPageTest.
 */
package lorlara.tresos.rteas.backend;

import static lorlara.tresos.rteas.backend.RteEditorBackendTest.GENERAL;
import static lorlara.tresos.rteas.backend.RteEditorBackendTest.open;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;

/**
 * Run (job 13): doRun() writes the memento into the Rte and NvM configuration, doExportResults lists the changes.
 */
class RunTest
{
    /** @return the ECU configuration nodes the run changed: path -> new value */
    static Map<String, String> changedValues(RteEditorBackend backend)
    {
        // Keyed by node path in getChangedDCtxtsValues order. Map.equals ignores order, so
        // comparing with Map.of does not depend on it.
        Map<String, String> values = new LinkedHashMap<>();
        backend.getChangedDCtxtsValues().forEach((node, value) -> values.put(node.getPath(), value));
        return values;
    }

    @Test
    void runWritesTheEditedPagesIntoRteAndNvmAndTheExportListsEachChange() throws URISyntaxException
    {
        RteEditorBackend backend = open("RunConfig.xml");
        backend.showPage("General");
        backend.editAttribute(GENERAL + "GenerationMode", "Compatibility Mode");
        backend.editAttribute(GENERAL + "OsCounterRef", "/Os/Os/CounterB");
        backend.editAttribute(GENERAL + "SchMOsScheduleTableOffset", "0.25");
        // NVRAMAllocation is shown after the General edits. Its first shown row is edited directly
        // with setString, not through editAttribute.
        backend.showPage("NVRAMAllocation");
        SWTTable table = backend.getPage().getWidget("Table_NVRAMAllocation");
        Memento row = table.getShownRows().get(0);
        row.setString("EB__Memento__Attribute__NvmBlockRef", "/NvM/NvM/Block1");
        row.setString("EB__Memento__Attribute__RamBlockLocationSymbol", "NvRam");

        assertEquals(List.of(), backend.doRun());

        DCtxt root = ECUConfigContext.getInstance().getDCtxt();
        // A reference value carries the "ASPath:" prefix. The NvM RAM block address becomes "&"
        // plus the chosen symbol, here "&NvRam".
        assertEquals("ASPath:/Os/Os/CounterB", root.get("ASPath:/Rte/Rte/RteGeneration/OsCounterRef").ref.getValue());
        assertEquals("&NvRam", root.get("ASPath:/NvM/NvM/Block1/NvMRamBlockDataAddress").var.getValue());
        String allocation = "/Rte/RteSwComponentInstance/NvInst/RteNvRamAllocation";
        // One line per changed node, in the order compared exactly here. The allocation container
        // and its Nvbd subcontainer appear with value null, followed by their three values.
        assertEquals("Changed value of /Rte/RteGeneration/RteGenerationMode to COMPATIBILITY_MODE\n"
                + "Changed value of /Rte/RteGeneration/OsCounterRef to ASPath:/Os/Os/CounterB\n"
                + "Changed value of " + allocation + " to null\n"
                + "Changed value of " + allocation + "/Nvbd to null\n"
                + "Changed value of " + allocation + "/Nvbd/RteSwNvBlockDescriptorRef to ASPath:/Swcs/NvSwc/Nvbd\n"
                + "Changed value of " + allocation + "/Nvbd/RteNvmBlockRef to ASPath:/NvM/NvM/Block1\n"
                + "Changed value of " + allocation + "/Nvbd/RteNvmRamBlockLocationSymbol to NvRam\n"
                + "Changed value of /Rte/RteBswGeneral/RteSchMOsScheduleTableOffset to 0.25\n"
                + "Changed value of /NvM/NvMBlockDescriptor/Block1/NvMRamBlockDataAddress to &NvRam\n",
                backend.doExportResults(List.of()));
    }

    @Test
    void runKeepsTheConfiguredImplementationsAndInstanceNamesWhenImplSelectionWasNotShown()
            throws URISyntaxException
    {
        // BasicConfig lies in the pagemanager subfolder, and ImplSelection is never shown in this
        // test.
        RteEditorBackend backend = open("pagemanager/BasicConfig.xml");
        backend.showPage("General");
        backend.showPage("Partitioning");
        backend.showPage("BswTriggers");

        assertEquals(List.of(), backend.doRun());

        // The names of the three component instances, Sensor's ImplB reference and the two BSW
        // module instances are all the configured ones.
        DCtxt rte = ECUConfigContext.getInstance().getDCtxt().get("ASPath:/Rte/Rte");
        assertEquals(List.of("Sensor_Instance", "Sensor2Proto", "DisplayProto"),
                rte.ctr.getEntries("RteSwComponentInstance").stream().map(DCtxt::getName).toList());
        assertEquals("ASPath:/Swcs/Sensor_ImplB", rte.ref.getValue("RteSwComponentType/Sensor/RteImplementationRef"));
        assertEquals(List.of("CanIf_Inst", "BSW_Com_7_Ext"),
                rte.ctr.getEntries("RteBswModuleInstance").stream().map(DCtxt::getName).toList());
    }

    @Test
    void runWritesOnlyTheShownPagesInTheChosenGeneratorOutput() throws URISyntaxException
    {
        RteEditorBackend backend = open("RunConfig.xml");
        backend.showPage("General");
        // With Rte Only the SchM offset edit is not written. Map.of demands exactly these two
        // changes, and the output is stored as RTE_ONLY.
        backend.editAttribute(GENERAL + "RteGeneratorOutput", "Rte Only");
        backend.editAttribute(GENERAL + "OsScheduleTableMaxExpiryPoints", "100");
        backend.editAttribute(GENERAL + "SchMOsScheduleTableOffset", "0.25");

        assertEquals(List.of(), backend.doRun());

        assertEquals(Map.of("/Rte/RteGeneration/RteGeneratorOutput", "RTE_ONLY",
                "/Rte/RteGeneration/OsScheduleTableMaxExpiryPoints", "100"), changedValues(backend));
    }
}
