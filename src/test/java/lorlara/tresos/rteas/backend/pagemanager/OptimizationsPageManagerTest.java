/*
 * Tests that showing the Optimizations page loads its settings from Rte/RteGeneration and that
 * doRun writes back only the values that were edited. A second test checks that doRun makes no
 * change when the page was never shown. Each test reloads BasicConfig.xml and opens a fresh
 * backend.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;

/**
 * Job 5: the Optimizations page loads the optimization settings of RteGeneration and Run writes them back.
 */
class OptimizationsPageManagerTest
{
    /**
     * Attribute path prefix of the single Optimizations memento.
     */
    private static final String OPTIMIZATIONS = "/Optimizations/EB__Memento__Attribute__";

    /** Opens the editor on BasicConfig.xml and shows General. */
    private static RteEditorBackend open() throws URISyntaxException
    {
        ECUConfigContext.load(new File(OptimizationsPageManagerTest.class.getResource("BasicConfig.xml").toURI()));
        RteEditorBackend backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        backend.showPage("General");
        return backend;
    }

    /** @return the changed ECU configuration values by node path below RteGeneration */
    private static Map<String, String> changedRteGeneration(RteEditorBackend backend)
    {
        // Strips everything up to the last "/RteGeneration/" (greedy .*), so keys are the node
        // names below it. Map equality ignores the TreeMap's order, and two paths ending in the
        // same name would overwrite each other.
        Map<String, String> changed = new TreeMap<>();
        for (Map.Entry<DCtxt, String> entry : backend.getChangedDCtxtsValues().entrySet())
        {
            changed.put(entry.getKey().getPath().replaceFirst(".*/RteGeneration/", ""), entry.getValue());
        }
        return changed;
    }

    @Test
    void showingLoadsTheSettingsAndRunWritesTheChangedOnes() throws URISyntaxException
    {
        RteEditorBackend backend = open();
        backend.showPage("Optimizations");

        Memento optimizations = backend.getMemento().getMemento("/Optimizations");
        // The loaded values are the page's display forms of the stored configuration values.
        assertEquals("Memory", optimizations.getString("EB__Memento__Attribute__OptimizationMode"));
        assertEquals("Os Resources", optimizations.getString("EB__Memento__Attribute__DataConsistencyMechanism"));
        assertEquals("SuspendResumeAllInterrupts",
                optimizations.getString("EB__Memento__Attribute__InterruptBlockingFunction"));
        assertEquals(List.of(true, false), List.of(
                optimizations.getBoolean("EB__Memento__Attribute__ComCallbacksNotInterruptible"),
                optimizations.getBoolean("EB__Memento__Attribute__FunctionElision")));

        // Page values are mapped on write, e.g. "Runtime" to RUNTIME and "Interrupt Blocking" to
        // InterruptBlocking, and some node names differ from the attribute names, e.g.
        // ComCallbacksNotInterruptible to ComCbkNotInterruptable.
        backend.editAttribute(OPTIMIZATIONS + "OptimizationMode", "Runtime");
        backend.editAttribute(OPTIMIZATIONS + "DataConsistencyMechanism", "Interrupt Blocking");
        backend.editAttribute(OPTIMIZATIONS + "InterruptBlockingFunction", "TS_IntDisableEnable");
        backend.editAttribute(OPTIMIZATIONS + "ComCallbacksNotInterruptible", "false");
        backend.editAttribute(OPTIMIZATIONS + "DirectReadDataFromCom", "true");
        backend.editAttribute(OPTIMIZATIONS + "OsSupportsOsSpinlockLockMethod", "true");
        backend.doRun();

        // Only the six edited settings appear; untouched loaded settings such as FunctionElision
        // are not reported as changed.
        assertEquals(Map.of("RteOptimizationMode", "RUNTIME", "DataConsistencyMechanism", "InterruptBlocking",
                "InterruptBlockingFunction", "TS_IntDisableEnable", "ComCbkNotInterruptable", "false",
                "DirectReadFromCom", "true", "OsSupportsSpinlockLockMethod", "true"), changedRteGeneration(backend));
        // The values are checked in the configuration itself, not only in the backend's change
        // map.
        DCtxt generation = ECUConfigContext.getInstance().getDCtxt().get("Rte/RteGeneration");
        assertEquals("RUNTIME", generation.var.getString("RteOptimizationMode"));
        assertEquals(true, generation.var.getBool("DirectReadFromCom"));
    }

    @Test
    void runLeavesTheSettingsAloneWhenThePageWasNotShown() throws URISyntaxException
    {
        RteEditorBackend backend = open();

        backend.doRun();

        // Without the page shown, the run records no change below RteGeneration, and the loaded
        // true value stays in place.
        assertEquals(Map.of(), changedRteGeneration(backend));
        assertEquals(true, ECUConfigContext.getInstance().getDCtxt().get("Rte/RteGeneration").var
                .getBool("ComCbkNotInterruptable"));
    }
}
