/*
 * Tests of the RteEventToTaskMapping page, driven through the backend and its SWT widgets. Row
 * selections are set on the unmapped and mapped tables, then buttons and table actions are fired.
 * Results are read as "entity position" from the rows a table shows, or as "task position" from
 * row mementos. The tests cover mapping, moving, unmapping with renumbering, reopening a
 * configuration saved after Run, BSW auto-mapping that creates OS tasks and reports through a
 * dialog, removing a component instance on another page, and validation. Every test calls openPage
 * first, which reloads a configuration so edits do not carry over.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.AbstractTableAction;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;

/**
 * Job 6, the RteEventToTaskMapping page: mapping the selected events to the selected task, unmapping, moving them
 * within the task, the auto-mapping of the BSW main functions requested from the SchM, and the page's validation.
 * EventToTaskConfig.xml maps TeD (runnable RunD) to TaskA and TeB to the task Gone, which the Os lacks.
 */
class RteEventToTaskMappingPageManagerTest
{
    /**
     * Row mementos sit under this path, keyed by ids such as _CtrlProto_TeA; validation results
     * are stripped of it.
     */
    private static final String ROWS = "/RteEventToTaskMapping/ExecutableEntities/";
    private static final String UNMAPPED = "Table_RteEventToTaskMapping_UnmappedExecutableEntities";
    private static final String MAPPED = "Table_RteEventToTaskMapping_MappedExecutableEntities";

    private static RteEditorBackend openPage(String configFile) throws URISyntaxException
    {
        ECUConfigContext.load(new File(RteEventToTaskMappingPageManagerTest.class.getResource(configFile).toURI()));
        RteEditorBackend backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        backend.showPage("General");
        backend.showPage("RteEventToTaskMapping");
        return backend;
    }

    private static Memento row(RteEditorBackend backend, String rowId)
    {
        // Looks the row up by id in the memento, so the row need not be shown in either table.
        return backend.getMemento().getMemento(ROWS + rowId);
    }

    private static void select(RteEditorBackend backend, String tableId, String... rowIds)
    {
        SWTTable table = backend.getPage().getWidget(tableId);
        // Selects row mementos, not indexes, in the order the ids are given.
        table.setSelection(Arrays.stream(rowIds).map(id -> row(backend, id)).toArray(Memento[]::new));
    }

    /** @return "executable entity position" of each row the table shows, in the order shown */
    private static List<String> shown(RteEditorBackend backend, String tableId)
    {
        SWTTable table = backend.getPage().getWidget(tableId);
        // Unmapped rows show position 0; mapped rows count from 1 within the task.
        return table.getShownRows().stream().map(r -> r.getString("EB__Memento__Attribute__ExecutableEntity") + " "
                + r.getString("EB__Memento__Attribute__Position")).toList();
    }

    /** @return "task position" of each row */
    private static List<String> tasksAndPositions(RteEditorBackend backend, String... rowIds)
    {
        // Reads mementos directly, so it also covers rows of tasks the page does not show; an
        // unmapped row gives " 0".
        return Arrays.stream(rowIds).map(id -> row(backend, id).getString("EB__Memento__Attribute__RteMappedToTaskRef")
                + " " + row(backend, id).getString("EB__Memento__Attribute__Position")).toList();
    }

    private static AbstractTableAction action(RteEditorBackend backend, Class<?> type)
    {
        SWTTable table = backend.getPage().getWidget(MAPPED);
        // Takes the first action of the given class offered by the mapped table; orElseThrow fails
        // the test if there is none.
        return table.getTableActions().stream().filter(type::isInstance).findFirst().orElseThrow();
    }

    private static void mapTeAAndInitCToTaskA(RteEditorBackend backend)
    {
        // Both rows are added to the shown task TaskA after its existing row, in selection order:
        // RunD 1, RunA 2, RunC 3.
        select(backend, UNMAPPED, "_CtrlProto_TeA", "_CtrlProto_InitC");
        backend.pressButton("Button_RteEventToTaskMapping_MapSingle");
    }

    /** Presses the auto-mapping button and closes the result dialog it opens, as the user does. */
    private static String autoMap(RteEditorBackend backend)
    {
        // The button opens a result dialog, so closing it is queued first with asyncExec. The UI
        // thread runs the queued code from the dialog's event loop, where it reads each visible
        // shell's labels and closes the shell. This lets pressButton return, and the collected
        // text is returned afterwards.
        StringBuilder texts = new StringBuilder();
        Display display = Display.getCurrent();
        display.asyncExec(() ->
        {
            for (Shell shell : display.getShells())
            {
                // Only visible shells are read and closed; hidden shells are left alone.
                if (shell.isVisible())
                {
                    collectTexts(shell, texts);
                    shell.close();
                }
            }
        });
        backend.pressButton("Button_AutoMapping_MapBswMainFunctions");
        return texts.toString();
    }

    private static void collectTexts(Control control, StringBuilder texts)
    {
        // Collects the label texts one per line, descending depth-first through composites; other
        // controls add nothing.
        if (control instanceof Label label)
        {
            texts.append(label.getText()).append('\n');
        }
        if (control instanceof Composite composite)
        {
            Arrays.stream(composite.getChildren()).forEach(child -> collectTexts(child, texts));
        }
    }

    @Test
    void mapsSelectedEventsBehindTheTasksRowsMovesThemAndUnmappingRenumbers() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskConfig.xml");
        assertEquals("/Os/Os/TaskA",
                backend.getMemento().getString("/RteEventToTaskMapping/EB__Memento__Attribute__TaskRef"));
        // As loaded, TaskA holds only TeD (runnable RunD) at position 1.
        assertEquals(List.of("RunD 1"), shown(backend, MAPPED));

        mapTeAAndInitCToTaskA(backend);

        assertEquals(List.of("RunD 1", "RunA 2", "RunC 3"), shown(backend, MAPPED));
        assertEquals("/Os/Os/TaskA",
                row(backend, "_CtrlProto_InitC").getString("EB__Memento__Attribute__RteMappedToTaskRef"));
        // The BSW main functions stay unmapped, each at position 0.
        assertEquals(List.of("CanIf_MainFunction 0", "Com_MainFunctionRx 0", "Com_MainFunctionTx 0",
                "Com_MainFunctionRoute 0"), shown(backend, UNMAPPED));

        select(backend, MAPPED, "_CtrlProto_InitC");
        // Moving InitC up swaps it with the row above: RunC takes 2 and RunA moves to 3.
        action(backend, RteEventToTaskMappingPageManager.MoveMappedEntryUpAction.class).doRun();
        assertEquals(List.of("RunD 1", "RunC 2", "RunA 3"), shown(backend, MAPPED));

        select(backend, MAPPED, "_CtrlProto_TeD");
        // Unmapping RunD renumbers the rest from 1, clears RunD's task and lists RunD first among
        // the unmapped rows, at position 0.
        backend.pressButton("Button_RteEventToTaskMapping_UnmapSingle");

        assertEquals(List.of("RunC 1", "RunA 2"), shown(backend, MAPPED));
        assertEquals("", row(backend, "_CtrlProto_TeD").getString("EB__Memento__Attribute__RteMappedToTaskRef"));
        assertEquals(List.of("RunD 0", "CanIf_MainFunction 0", "Com_MainFunctionRx 0", "Com_MainFunctionTx 0",
                "Com_MainFunctionRoute 0"), shown(backend, UNMAPPED));
    }

    @Test
    void anIsrMappingThatNamesNoIsrLeavesItsEventUnmapped() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("IsrServiceConfig.xml");

        assertEquals(List.of("RunInit 0", "RunSvc 0"), shown(backend, UNMAPPED));
    }

    @Test
    void startedAgainOnTheConfigurationRunWroteThePageShowsItsMappings() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskConfig.xml");
        select(backend, UNMAPPED, "_CtrlProto_TeA");
        backend.pressButton("Button_RteEventToTaskMapping_MapSingle");
        // Run reports nothing here; the configuration it wrote is saved next to the resource file
        // and then reopened.
        assertEquals(List.of(), backend.doRun());
        File config = new File(RteEventToTaskMappingPageManagerTest.class.getResource("EventToTaskConfig.xml").toURI());
        ECUConfigContext.getInstance().getConfigFile()
                .save(new File(config.getParentFile(), "EventToTaskConfig.out.xml"));

        // Run gave the unmapped events mapping containers without a task
        backend = openPage("EventToTaskConfig.out.xml");

        // TeB, mapped to the task Gone, does not appear because the page shows TaskA; RunA keeps
        // position 2 and InitC stays unmapped.
        assertEquals(List.of("RunD 1", "RunA 2"), shown(backend, MAPPED));
        assertEquals(List.of("RunC 0", "CanIf_MainFunction 0", "Com_MainFunctionRx 0", "Com_MainFunctionTx 0",
                "Com_MainFunctionRoute 0"), shown(backend, UNMAPPED));
    }

    @Test
    void movesAreOfferedOnlyWhereRowsCanMoveAndAnEditedPositionShiftsTheRowsBetween() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskConfig.xml");
        mapTeAAndInitCToTaskA(backend);
        AbstractTableAction up = action(backend, RteEventToTaskMappingPageManager.MoveMappedEntryUpAction.class);
        AbstractTableAction down = action(backend, RteEventToTaskMappingPageManager.MoveMappedEntryDownAction.class);

        select(backend, MAPPED, "_CtrlProto_TeD");
        // Up is offered only when a row above exists in the task, and down only when one exists
        // below: TeD is first and InitC is last.
        assertFalse(up.isEnabled());
        assertTrue(down.isEnabled());
        select(backend, MAPPED, "_CtrlProto_InitC");
        assertTrue(up.isEnabled());
        assertFalse(down.isEnabled());

        select(backend, MAPPED, "_CtrlProto_TeD", "_CtrlProto_TeA");
        // TeD and TeA move down together, from 1 to 2 and from 2 to 3, so RunC moves from 3 to 1.
        down.doRun();
        assertEquals(List.of("RunC 1", "RunD 2", "RunA 3"), shown(backend, MAPPED));

        select(backend, MAPPED, "_CtrlProto_TeA");
        // Setting RunA's position from 3 to 1 shifts the rows between by one: RunC goes from 1 to
        // 2, and RunD from 2 to 3.
        backend.editAttribute(ROWS + "_CtrlProto_TeA/EB__Memento__Attribute__Position", "1");
        assertEquals(List.of("RunA 1", "RunC 2", "RunD 3"), shown(backend, MAPPED));
    }

    @Test
    void autoMappingMapsTheRequestedMainFunctionsToPrefixPeriodTasks() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskConfig.xml");

        String dialog = autoMap(backend);

        // the task is named after the period of the BSW timing event (5 ms), not the requested cycle time
        DCtxt os = ECUConfigContext.getInstance().getDCtxt().get("/Os/Os");
        // Auto-mapping creates the tasks with stack size 512 and priorities 7 and 3. They are
        // appended after TaskA, with the Com task before the CanIf task.
        assertEquals(512, os.get("OsTask/SchM_CanIf_5ms").var.getInt("OsStacksize"));
        assertEquals(7, os.get("OsTask/SchM_CanIf_5ms").var.getInt("OsTaskPriority"));
        assertEquals(3, os.get("OsTask/SchM_Com_10ms").var.getInt("OsTaskPriority"));
        assertEquals(List.of("TaskA", "SchM_Com_10ms", "SchM_CanIf_5ms"),
                os.get("OsTask").ctr.getEntries().stream().map(DCtxt::getName).toList());
        SWTComboBox tasks = backend.getPage().getWidget("Combo_RteEventToTaskMapping_Task");
        // The task combo's range includes the newly created task.
        assertTrue(Arrays.asList(tasks.getRange()).contains("/Os/Os/SchM_CanIf_5ms"));
        // Com_MainFunctionTx is requested first but asks to run after Com_MainFunctionRx; Route has no timing event
        assertEquals(List.of("/Os/Os/SchM_CanIf_5ms 1", "/Os/Os/SchM_Com_10ms 1", "/Os/Os/SchM_Com_10ms 2", " 0"),
                tasksAndPositions(backend, "BSW__Bsw_CanIf_Impl_CanIf_Te5ms", "BSW__Bsw_Com_Impl_Com_TeRx",
                        "BSW__Bsw_Com_Impl_Com_TeTx", "BSW__Bsw_Com_Impl_Com_TrRoute"));
        // Route has no timing event, so the dialog names it and its trigger path; the success
        // message still appears alongside.
        assertTrue(dialog.contains(RteEditorOperationStatus.AUTOMAP_BSWTE_NO_BSW_TIMING_EVENT(
                "Com_MainFunctionRoute", "/Bsw/Com/Beh/TrRoute").getMessage()));
        assertTrue(dialog.contains(RteEditorOperationStatus.AUTOMAP_BSWTE_OPERATION_SUCCESSFUL().getMessage()));
    }

    @Test
    void removingAComponentInstanceOnImplSelectionTakesItsRowsFromTheEventToTaskTables() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskConfig.xml");
        SWTTable unmapped = backend.getPage().getWidget(UNMAPPED);
        select(backend, UNMAPPED, "_CtrlProto_TeA");
        backend.showPage("ImplSelection");
        SWTTable instances = backend.getPage().getWidget("Table_SwcImplementationSelection");

        // Running the first action of the instance table with CtrlProto selected removes that
        // instance; the test then checks that TeA's selection on the event page is gone.
        instances.setSelection(
                new Memento[] {backend.getMemento().getMemento("/ImplementationSelection/_Swcs_Top_CtrlProto")});
        instances.getTableActions().get(0).doRun();

        // The selection of the event table's unmapped rows is empty after the removal.
        assertEquals(List.of(), List.of(unmapped.getSelectedMementos()));
    }

    @Test
    void afterTheAutoMappingTheShownTasksMovesAndUnmappingsKeepToItsOwnRows() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskConfig.xml");
        autoMap(backend);

        // TaskA, the task shown, got no rows from the auto-mapping: TeD is its last row
        select(backend, MAPPED, "_CtrlProto_TeD");
        // The auto-mapped rows belong to other tasks, so TeD remains the last row of TaskA and
        // down is not offered.
        assertFalse(action(backend, RteEventToTaskMappingPageManager.MoveMappedEntryDownAction.class).isEnabled());
        backend.pressButton("Button_RteEventToTaskMapping_UnmapSingle");

        // Unmapping TeD leaves the tasks and positions of the auto-mapped rows as they were.
        assertEquals(List.of("/Os/Os/SchM_CanIf_5ms 1", "/Os/Os/SchM_Com_10ms 1", "/Os/Os/SchM_Com_10ms 2"),
                tasksAndPositions(backend, "BSW__Bsw_CanIf_Impl_CanIf_Te5ms", "BSW__Bsw_Com_Impl_Com_TeRx",
                        "BSW__Bsw_Com_Impl_Com_TeTx"));
    }

    @Test
    void validationWarnsOfUnmappedRequiredEventsAndOfMappingsToTasksTheOsLacks() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskConfig.xml");

        // Each row result's path ends with the ExecutableEntity attribute, which the mapping below
        // replaces with a space to give "row code".
        backend.validate();

        // TeD is mapped to an existing task; the external trigger event of Com_MainFunctionRoute needs no task
        assertEquals(List.of("_CtrlProto_TeA " + RteEditorOperationStatus.CODE_VALIDATE_REQUIRED_EVENT_NOT_MAPPED,
                "_CtrlProto_TeB " + RteEditorOperationStatus.CODE_VALIDATE_OS_TASK_NOT_EXISTING,
                "_CtrlProto_InitC " + RteEditorOperationStatus.CODE_VALIDATE_REQUIRED_EVENT_NOT_MAPPED,
                "BSW__Bsw_CanIf_Impl_CanIf_Te5ms " + RteEditorOperationStatus.CODE_VALIDATE_REQUIRED_EVENT_NOT_MAPPED,
                "BSW__Bsw_Com_Impl_Com_TeRx " + RteEditorOperationStatus.CODE_VALIDATE_REQUIRED_EVENT_NOT_MAPPED,
                "BSW__Bsw_Com_Impl_Com_TeTx " + RteEditorOperationStatus.CODE_VALIDATE_REQUIRED_EVENT_NOT_MAPPED),
                backend.getValidationResults().stream().filter(r -> r.getMementoPath().startsWith(ROWS))
                        .map(r -> r.getMementoPath().substring(ROWS.length()).replace(
                                "/EB__Memento__Attribute__ExecutableEntity", " ") + r.getStatus().getCode())
                        .toList());
    }

    @Test
    void withoutOsTasksAutoMappingFailsAndValidationReportsIt() throws URISyntaxException
    {
        RteEditorBackend backend = openPage("EventToTaskNoTasksConfig.xml");

        String dialog = autoMap(backend);
        backend.validate();

        // Without any OS task, the dialog reports the missing task container and a failed
        // operation, CanIf stays unmapped, and validation reports at the page's root path.
        assertTrue(dialog.contains(RteEditorOperationStatus.AUTOMAP_BSWTE_OS_TASK_CONTAINER_NOT_FOUND().getMessage()));
        assertTrue(dialog.contains(RteEditorOperationStatus.AUTOMAP_BSWTE_OPERATION_FAILED().getMessage()));
        assertEquals("", row(backend, "BSW__Bsw_CanIf_Impl_CanIf_Te5ms")
                .getString("EB__Memento__Attribute__RteMappedToTaskRef"));
        assertEquals(List.of(RteEditorOperationStatus.CODE_VALIDATE_NO_OS_TASKS_DEFINED),
                backend.getValidationResults().stream().filter(r -> r.getMementoPath().equals("/RteEventToTaskMapping"))
                        .map(r -> r.getStatus().getCode()).toList());
    }
}
