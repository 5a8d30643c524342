/*
 * Backs the page that assigns the executable entities of RTE and BSW events to OS tasks and keeps
 * their execution order within each task. Button events map, unmap or auto-map rows of the shared
 * ExecutableEntities memento table, each inside an operation-handler transaction, and then ask the
 * backend to update the view; updated-data callbacks react to the task choice, the
 * show-only-required flag and hand-edited positions. Two row filters split that one table into
 * unmapped rows and rows of the chosen task, and a cached, position-sorted list of the chosen
 * task's rows is shared by the position editor, the move actions and the mapping operations.
 * Validation checks task and ISR existence, activation offsets, partition consistency and the
 * number of schedule-table expiry points, while auto-mapping asks a service for main-function
 * requests, creates missing tasks and orders main functions by call-before and call-after
 * prefixes.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.ui.swt.DynamicComboBoxCellEditorData;
import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import lorlara.tresos.guidedconfig.api.gui.eventing.ButtonSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.form.AbstractTableAction;
import lorlara.tresos.guidedconfig.api.gui.form.AbstractTableRowCellEditorFactory;
import lorlara.tresos.guidedconfig.api.gui.form.ComboBoxCellEditorFactory;
import lorlara.tresos.guidedconfig.api.gui.form.SWTButton;
import lorlara.tresos.guidedconfig.api.gui.form.SWTColumnDescription;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.gui.form.ValueConverter;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.guidedconfig.api.pushservice.PushService;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.api.util.Pair;
import lorlara.tresos.lib2.ui.statusresultwidget.OperationStatusDialog;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.backend.svcas.SchMMainFunction;
import lorlara.tresos.rteas.generated.nls.RteEditorNLS;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;
import lorlara.tresos.rteas.helper.Path;
import lorlara.tresos.rteas.helper.UI;
import lorlara.tresos.rteas.memento.IRteEventToTaskMappingMementoConstants;
import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswEvent;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswTimingEvent;

import eb.tresos.svclib.api.event.SvcRequestsEvent;
import eb.tresos.swcutils.api.asr40.ExpiryPointsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The inherited fields m_backend and m_page are used throughout to reach memento data, data
 * providers and widgets.
 */
public class RteEventToTaskMappingPageManager extends AbstractRteEditorPageManager {

   /**
    * Page id, and also the first segment of every memento path built here, such as the
    * ExecutableEntities table and the TaskRef and ShowOnlyRequired attributes.
    */
   public static final String PAGEID = "RteEventToTaskMapping";

   /**
    * Widget ids used to look up widgets on the page; the button ids are also the keys that
    * selectionChanged dispatches on and that doInitBackend registers.
    */
   public static final String WIDGETID_GROUP_RTE_EVENT_TO_TASK_MAPPING1         = "Group_RteEventToTaskMapping1";
   public static final String WIDGETID_CHECKBOX_SHOW_ONLY_REQUIRED              = "CheckBox_RteEventToTaskMapping_ShowOnlyRequired";
   public static final String WIDGETID_TABLE_UNMAPPED_EXECUTABLE_ENTITIES       = "Table_RteEventToTaskMapping_UnmappedExecutableEntities";
   public static final String WIDGETID_GROUP_RTE_EVENT_TO_TASK_MAPPING2         = "Group_RteEventToTaskMapping2";
   public static final String WIDGETID_BUTTON_MAP_SINGLE                        = "Button_RteEventToTaskMapping_MapSingle";
   public static final String WIDGETID_BUTTON_UNMAP_SINGLE                      = "Button_RteEventToTaskMapping_UnmapSingle";
   public static final String WIDGETID_BUTTON_UNMAP_ALL                         = "Button_RteEventToTaskMapping_UnmapAll";
   public static final String WIDGETID_BUTTON_AUTOMAP_BSW_MAINFUNC              = "Button_AutoMapping_MapBswMainFunctions";
   public static final String WIDGETID_COMBO_TASK                               = "Combo_RteEventToTaskMapping_Task";
   /**
    * Image paths loaded through the page for the move-down and move-up table actions.
    */
   public static final String ICON_MOVE_DOWN                                    = "icons/move_down.gif";
   public static final String WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES         = "Table_RteEventToTaskMapping_MappedExecutableEntities";
   public static final String ICON_MOVE_UP                                      = "icons/move_up.gif";

   /**
    * Column names matched both against column descriptions and against table header text in
    * doInitWidgets; Period and Offset get the millisecond converter and right alignment, and
    * Position gets the position converter and the default sort.
    */
   private static final String COLUMN_ID_POSITION = "Position";
   private static final String COLUMN_ID_OFFSET = "Offset";
   private static final String COLUMN_ID_PERIOD = "Period";

   /**
    * Stack size written to each OS task that auto-mapping creates; it is also printed in the
    * task-creation status message.
    */
   private long m_defaultOsTaskStackSize = 512;
   /**
    * Priority given to a created task when the main function's priority expression does not parse
    * as a long.
    */
   private long m_defaultOsTaskPriority = 42;
   /**
    * Cache of the chosen task's mapped rows, sorted by position. getAllMementosForCurrentTask
    * builds it lazily, doSetPositions and doUnsetPositions add and remove rows in place, and it is
    * rebuilt when the task choice changes and after auto-mapping. Its size is the upper bound that
    * the position editor accepts.
    */
   private List<Memento> m_allMementosForCurrentTask;
   /**
    * Orders rows by ascending Position attribute; a stored value of -1 on either side makes it
    * throw ClassCastException, which propagates out of the sort that called it.
    */
   private Comparator<Memento> m_sortLowToHigh = new Comparator<Memento>() {
      public int compare(Memento memento1, Memento memento2) {
         long position1 = memento1.getInteger("EB__Memento__Attribute__Position");
         long position2 = memento2.getInteger("EB__Memento__Attribute__Position");
         if (position1 == -1 || position2 == -1) throw new ClassCastException();

         return Long.valueOf(position1).compareTo(position2);
      }
   };
   /**
    * Same as m_sortLowToHigh with the operands swapped, which gives descending position order; it
    * is used when moving a selection down.
    */
   private Comparator<Memento> m_sortHighToLow = new Comparator<Memento>() {
      public int compare(Memento memento1, Memento memento2) {
         long position1 = memento1.getInteger("EB__Memento__Attribute__Position");
         long position2 = memento2.getInteger("EB__Memento__Attribute__Position");
         if (position1 == -1 || position2 == -1) throw new ClassCastException();

         return Long.valueOf(position2).compareTo(position1);
      }
   };
   
   public RteEventToTaskMappingPageManager(RteEditorBackend backend) {
      super(backend);
   }

   /* (non-Javadoc)
    * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#selectionChanged(lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent)
    */
   public void selectionChanged(WidgetSelectionEvent event) {
      // Only button clicks are handled, and other selection events cause no view update.
      if (event instanceof ButtonSelectionEvent) {
         ButtonSelectionEvent bsEvent = (ButtonSelectionEvent)event;
         String buttonId = bsEvent.getWidgetId();
         if (buttonId.equals(WIDGETID_BUTTON_MAP_SINGLE)) {
            mapSelectedEntities();
         } else if (buttonId.equals(WIDGETID_BUTTON_UNMAP_SINGLE)) {
            unmapSelectedEntities();
         } else if (buttonId.equals(WIDGETID_BUTTON_UNMAP_ALL)) {
            //Ask for confirmation before removing all mappings
            MessageBox mb = new MessageBox(UI.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
            mb.setText(RteEditorNLS.RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS());
            mb.setMessage(RteEditorNLS.RTEEVENTTOTASKMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT());
            // open blocks until the user answers; any answer other than Yes, including closing the
            // box, leaves every mapping untouched.
            int res = mb.open();
            if (res == SWT.YES) {
               unmapAllEntities();             
            }
         } else if (buttonId.equals(WIDGETID_BUTTON_AUTOMAP_BSW_MAINFUNC)) {
            // Auto-mapping returns its collected messages instead of throwing, and the dialog
            // shows them whether the run succeeded or failed.
            APIOperationStatus status = automapBswTimingEvents();
            OperationStatusDialog opStatusDialog = new OperationStatusDialog(UI.getShell(), "Auto-mapping of Bsw timing events", null, "Status messages", 0, new String[]{"OK"}, 0, "", status);
            opStatusDialog.open();
         }

         // Runs after every handled button, even when the action returned early, so both tables
         // repaint from the ExecutableEntities memento.
         m_backend.updateView(new Path("/").add(PAGEID).add("ExecutableEntities").get());
         
      }
   } 

   /* (non-Javadoc)
    * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doInitBackend()
    */
   protected void doInitBackend() {
      // The base registration runs first, and the listeners and handlers below are added on top of
      // it.
      super.doInitBackend();

      // Registers the four buttons that selectionChanged dispatches on; a button that is not
      // registered here never reaches it.
      m_backend.addSelectionEventListener(WIDGETID_BUTTON_MAP_SINGLE,       this);
      m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNMAP_SINGLE,     this);
      m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNMAP_ALL,        this);
      m_backend.addSelectionEventListener(WIDGETID_BUTTON_AUTOMAP_BSW_MAINFUNC,        this);

      
      //Register for RteEventToTaskMapping-TaskRef
      Path mementoId = new Path("/").add(PAGEID);
      // A change of the chosen task leads to a table refresh and a rebuild of the position cache
      // in doHandleUpdatedData.
      String selectedTaskPath = mementoId.add("EB__Memento__Attribute__TaskRef").get();
      m_backend.registerUpdatedDataHandler(selectedTaskPath, this);

      //Register for RteEventToTaskMapping-ShowOnlyRequired
      mementoId = new Path("/").add(PAGEID);
      String showOnlyRequiredPath = mementoId.add("EB__Memento__Attribute__ShowOnlyRequired").get();
      m_backend.registerUpdatedDataHandler(showOnlyRequiredPath, this);
         
      //Register for position attribute on exec entity level
      mementoId = new Path("/").add(PAGEID);
      // The .* segment turns this path into a regular expression. doHandleUpdatedData builds the
      // same string and tests incoming paths with Pattern.matches, so a change to the Position of
      // any row lands in the position-edit branch.
      String positionPath = mementoId
         .add("ExecutableEntities")
         .add(".*")
         .add("EB__Memento__Attribute__Position")
         .get();
         m_backend.registerUpdatedDataHandler(positionPath, this);
   }

   /* (non-Javadoc)
    * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doInitWidgets()
    */
   protected void doInitWidgets() {

      // The offset converter is shared by the Period and Offset columns of both tables; the
      // position converter is used only in the mapped table.
      OffsetValueConverter offsetConverter = new OffsetValueConverter();
      PositionValueConverter positionConverter = new PositionValueConverter();
      
      {
         SWTTable unmappedExecutables = m_page.getWidget(WIDGETID_TABLE_UNMAPPED_EXECUTABLE_ENTITIES);
         // The filter decides which rows of the shared table appear here: rows with no task and no
         // ISR reference whose event type and internal behaviour are active. It is initialised
         // with the controller before the controller receives it.
         SWTTableController.AbstractRowFilter filterUnmapped = new UnmappedExecutableEntitiesRowFilter();
         filterUnmapped.init(unmappedExecutables.getController());
         unmappedExecutables.getController().setRowFilter(filterUnmapped);    

         for (SWTColumnDescription colDesc : unmappedExecutables.getColumnDescriptions()) {
            // Column descriptions control value conversion, while the header-text loop below
            // controls alignment, so both loops test the same names.
            if (colDesc.getName().equals(COLUMN_ID_PERIOD) || colDesc.getName().equals(COLUMN_ID_OFFSET)) {
               colDesc.setValueConverter(offsetConverter);
            }
         }
         for (TableColumn col : unmappedExecutables.getColumns()) {
            if (col.getText().equals(COLUMN_ID_PERIOD) || col.getText().equals(COLUMN_ID_OFFSET)) {
               col.setAlignment(SWT.RIGHT);
            }
         }

         // The init batch cell is edited through a combo whose choices are read again each time a
         // cell is opened.
         getColumnDescription(unmappedExecutables, "EB__Memento__Attribute__RteMappedToInitBatchRef").setCellEditorFactory(new InitBatchCellEditorFactory()); //Init batch for unmapped entities
      }

      {
         SWTTable mappedExecutables = m_page.getWidget(WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES);
         // This filter shows only rows mapped to the task chosen in the combo, which is also the
         // set that setAllMementosForCurrentTask collects.
         SWTTableController.AbstractRowFilter filterMapped = new MappedExecutableEntitiesRowFilter();
         filterMapped.init(mappedExecutables.getController());
         mappedExecutables.getController().setRowFilter(filterMapped);

         // The move actions swap Position values with the neighbouring row, and their enablement
         // depends on the size of the cached list.
         mappedExecutables.addTableAction(new MoveMappedEntryUpAction());
         mappedExecutables.addTableAction(new MoveMappedEntryDownAction());

         for (SWTColumnDescription colDesc : mappedExecutables.getColumnDescriptions()) {
            if (colDesc.getName().equals(COLUMN_ID_PERIOD) || colDesc.getName().equals(COLUMN_ID_OFFSET)) {
               colDesc.setValueConverter(offsetConverter);
            }
            if (colDesc.getName().equals(COLUMN_ID_POSITION)) {
                colDesc.setValueConverter(positionConverter);
            }
         }
         for (TableColumn col : mappedExecutables.getColumns()) {
            if (col.getText().equals(COLUMN_ID_PERIOD) || col.getText().equals(COLUMN_ID_OFFSET)) {
               col.setAlignment(SWT.RIGHT);
            }
         }

         // Position is the execution order within the task, so the table is sorted by it in
         // ascending order.
         mappedExecutables.setSortColumn(COLUMN_ID_POSITION, SWTTable.SortFlags.COLUMN_ORDER_ASCENDING);

         getColumnDescription(mappedExecutables, "EB__Memento__Attribute__RteMappedToInitBatchRef").setCellEditorFactory(new InitBatchCellEditorFactory()); //Init batch for mapped entities
      }

      SWTComboBox taskRef = m_page.getWidget(WIDGETID_COMBO_TASK);
      // The combo lists the OS task references known when the widgets are created; auto-mapping
      // resets this range when it creates tasks.
      taskRef.setRange(m_backend.getEcuConfigDataProvider().getOsTaskRefs().toArray(new String[]{}));

      ((SWTButton) m_page.getWidget(WIDGETID_BUTTON_MAP_SINGLE)).setToolTipText(RteEditorNLS.RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_MAP_SINGLE());
      ((SWTButton) m_page.getWidget(WIDGETID_BUTTON_UNMAP_SINGLE)).setToolTipText(RteEditorNLS.RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE());
      ((SWTButton) m_page.getWidget(WIDGETID_BUTTON_UNMAP_ALL)).setToolTipText(RteEditorNLS.RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_UNMAP_ALL());
      ((SWTButton) m_page.getWidget(WIDGETID_BUTTON_AUTOMAP_BSW_MAINFUNC)).setToolTipText(RteEditorNLS.RTEEVENTTOTASKMAPPING_TOOLTIP_BUTTON_AUTOMAP_BSW_MAINFUNC());
   }

    /* (non-Javadoc)
     * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doLoadRteData()
     */
    protected void doLoadRteData() {
       // Both providers push mapping data into the memento before the required flags are
       // recomputed from it.
       m_backend.getSystemModelDataProvider().pushRunnableMappingData();
       m_backend.getEcuConfigDataProvider().pushRunnableMappingData();
       doUpdateRequiredFlag();
    }

    /* (non-Javadoc)
     * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doLoadBswSchedData()
     */
    protected void doLoadBswSchedData() {
       // Partitioning selection data is pushed before schedulable mapping data, and the required
       // flags are recomputed last.
       m_backend.getSystemModelDataProvider().pushBswSchedPartitioningSelectionData();
       m_backend.getEcuConfigDataProvider().pushBswSchedPartitioningSelectionData();
       m_backend.getSystemModelDataProvider().pushBswSchedulableMappingData();
       m_backend.getEcuConfigDataProvider().pushBswSchedulableMappingData();
       doUpdateRequiredFlag();
    }

    /* (non-Javadoc)
     * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doLoadGeneralData()
     */
    protected void doLoadGeneralData() {}

    /* (non-Javadoc)
     * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doHandleUpdatedData(java.lang.String)
     */
    public void doHandleUpdatedData(String path) {
       // Routes an updated memento path to one of three reactions: a new task choice, a changed
       // show-only-required flag, or a hand-edited Position in any row. The paths are rebuilt here
       // with the same strings used for registration in doInitBackend.
       super.doHandleUpdatedData(path);

       //RteEventToTaskMapping-TaskRef
       Path mementoId = new Path("/").add(PAGEID);
       String selectedTaskPath = mementoId.add("EB__Memento__Attribute__TaskRef").get();
       
       //RteEventToTaskMapping-ShowOnlyRequired
       mementoId = new Path("/").add(PAGEID);
       String showOnlyRequiredPath = mementoId.add("EB__Memento__Attribute__ShowOnlyRequired").get();
       
       //Position attribute on exec entity level
       mementoId = new Path("/").add(PAGEID);
       String positionPath = mementoId
          .add("ExecutableEntities")
          .add(".*")
          .add("EB__Memento__Attribute__Position")
          .get();
              
       // A new task choice clears the selection in the mapped table, so selected mementos of the
       // old task are not edited or moved afterwards.
       if (path.equals(selectedTaskPath)) {
          SWTTable mappedExecutables = m_page.getWidget(WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES);
          mappedExecutables.setSelection(-1); 
          mappedExecutables.refresh();
          
          //Store all executables in the modified task for validation of position event cell editor values
          setAllMementosForCurrentTask();

       } else
       if (path.equals(showOnlyRequiredPath)) {
          // Show-only-required only affects the unmapped filter, so only that table is refreshed.
          SWTTable unmappedExecutables = m_page.getWidget(WIDGETID_TABLE_UNMAPPED_EXECUTABLE_ENTITIES);
          unmappedExecutables.refresh();

       } else if (Pattern.matches(positionPath, path)) {
          SWTTable mappedExecutables = m_page.getWidget(WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES);
          // The first selected memento of the mapped table is taken as the row whose position was
          // edited.
          if (mappedExecutables.getSelectionCount() > 0) {
             MementoOperationHandler handler = m_backend.getMementoOperationHandler();
             Memento changedMemento = mappedExecutables.getSelectedMementos()[0];
             // getAllMementosForCurrentTask re-sorts the cache by the already changed values, and
             // the shift runs only when the row is cached and its new value differs from its rank
             // plus one. Example: positions 1,2,3,4 with the second row set to 4 sort as 1,3,4,4
             // with the edited row third, so its rank 3 differs from 4 and the shift runs.
             int storedIndexOfMemento = getAllMementosForCurrentTask().indexOf(changedMemento);
             if (storedIndexOfMemento != -1 && storedIndexOfMemento + 1 != (int)(changedMemento.getInteger("EB__Memento__Attribute__Position"))) {
                // Create transaction
                handler.beginTransaction("Manually change position");

                // The edit leaves a duplicate and a gap, and the gap is the old position; the
                // other rows between the old and new value then slide one step toward the gap.
                // Example: old 2 and new 4 turn rows at 3 and 4 into 2 and 3, giving A 1, B 4, C
                // 2, D 3.
                Integer originalPositionOfChangedMemento = getOriginalPositionOfChangedMemento();
                if (originalPositionOfChangedMemento != null) {
                   int editedPositionOfChangedMemento = (int)(changedMemento.getInteger("EB__Memento__Attribute__Position"));                   
                   for (Memento mem : getAllMementosForCurrentTask().stream().filter(m -> m != changedMemento).collect(Collectors.toList())) {
                      int rowPosition = (int)(mem.getInteger("EB__Memento__Attribute__Position"));
                      if (originalPositionOfChangedMemento < editedPositionOfChangedMemento && rowPosition <= editedPositionOfChangedMemento && rowPosition > originalPositionOfChangedMemento) {
                         //Move just one row up
                         handler.setInteger(mem, "EB__Memento__Attribute__Position", rowPosition - 1);
                      } else if (originalPositionOfChangedMemento > editedPositionOfChangedMemento && rowPosition >= editedPositionOfChangedMemento && rowPosition < originalPositionOfChangedMemento) {
                         //Move just one row down
                         handler.setInteger(mem, "EB__Memento__Attribute__Position", rowPosition + 1);
                      }
                   }
                }

                mappedExecutables.setFocus();

                // Commit transaction
                handler.commitTransaction();
             }
          }
       }
    }

    /**
     * Writes the task reference on each row through the operation handler, so the change belongs
     * to the caller's transaction; an empty string is how rows are unmapped.
     */
    private void doMementoMapping(Memento[] mementos, String toTask) {
       MementoOperationHandler handler = m_backend.getMementoOperationHandler();

       for (Memento rowMemento : mementos) {
          handler.setString(rowMemento, "EB__Memento__Attribute__RteMappedToTaskRef", toTask);
       }
    }

   /**
    * Renumbers the cached rows 1..n in their current position order, which closes the gaps left by
    * unmapping. Example: remaining rows at 1, 3 and 4 become 1, 2 and 3. Callers remove the
    * unmapped rows from the cache first, as doUnsetPositions does.
    */
   private void doNormalizePositions() {
      List<Memento> rowMementoList = getAllMementosForCurrentTask();
      MementoOperationHandler handler = m_backend.getMementoOperationHandler();
      Collections.sort(rowMementoList, m_sortLowToHigh);
      int position = 1;
      for (Memento memento : rowMementoList) {
         handler.setInteger(memento, "EB__Memento__Attribute__Position", position);
         position++;
      }
   }

   /**
    * Appends the rows after those already mapped to toTask, in array order. It must run before
    * doMementoMapping, because at that point the rows being mapped do not yet carry toTask and the
    * count covers only earlier rows. Example: three rows already on the task give the new rows
    * positions 4, 5 and so on.
    */
   private void doSetPositions(Memento[] mementos, String toTask) {
      MementoOperationHandler handler = m_backend.getMementoOperationHandler();
      int nextFreePosition = getNoOfMappedExecutables(toTask) + 1;

      for (Memento rowMemento : mementos) {
         getAllMementosForCurrentTask().add(rowMemento); //Add these mapped entities for position cell editor; memento set will be refreshed after commiting the transaction
         handler.setInteger(rowMemento, "EB__Memento__Attribute__Position", nextFreePosition);
         nextFreePosition++;
      }
   }

   /**
    * Position 0 marks a row as having no place in a task; the row also leaves the cache, so the
    * position editor's upper bound and later renumbering ignore it.
    */
   private void doUnsetPositions(Memento[] mementos) {
      MementoOperationHandler handler = m_backend.getMementoOperationHandler();

      for (Memento rowMemento : mementos) {
         getAllMementosForCurrentTask().remove(rowMemento); //Remove these unmapped entities for position cell editor; memento set will be refreshed after commiting the transaction
         handler.setInteger(rowMemento, "EB__Memento__Attribute__Position", 0);
      }
   }

    /**
     * Adds validation results for one row, and adds none when the row has no internal behaviour
     * reference, which is the same rule the row filters use to hide rows.
     */
    private void validateRowMemento(List<ValidationResult> result, Memento rowMemento) {
       //Filter all events not included in the current GenerationPreset
       String internalBehaviourRef = rowMemento.getString("EB__Memento__Attribute__InternalBehaviourRef");
       if (internalBehaviourRef == null || "".equals(internalBehaviourRef)) {
          return;
       }
       
       //Runnable mapped to ISR
       String mappedToTask = rowMemento.getString("EB__Memento__Attribute__RteMappedToTaskRef");
       // An ISR reference takes precedence over a task reference; both go through
       // validateOsTaskExists, the ISR one with the ISR existence check.
       String mappedToIsr = rowMemento.getString("M4_RTEAS_MEMENTO_ATTRID_MAPPED_TO_ISR_REF");
       if (mappedToIsr != null && !mappedToIsr.equals("")) {
          boolean isNotExisting = !m_backend.getEcuConfigDataProvider().isOsIsrExisting(mappedToIsr);
          validateOsTaskExists(result, rowMemento, mappedToIsr, isNotExisting);
          //No activation offset check for ISR mapped entities
          return;

       } else if (mappedToTask != null && !mappedToTask.equals("")) {
          //Runnable mapped to task
          boolean isNotExisting = !m_backend.getEcuConfigDataProvider().isOsTaskExisting(mappedToTask);
          validateOsTaskExists(result, rowMemento, mappedToTask, isNotExisting);

       } else if (rowMemento.getBoolean("EB__Memento__Attribute__Required")){ //Not mapped to task or isr and is required event
          String executableEntityPath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__ExecutableEntity").get();
          String executableEntity = rowMemento.getString("EB__Memento__Attribute__ExecutableEntity");
          result.add(new ValidationResult( 
             executableEntityPath,
             RteEditorOperationStatus. VALIDATE_REQUIRED_EVENT_NOT_MAPPED(executableEntity)));
       }

       //Activation offset
       double offset = rowMemento.getFloat("EB__Memento__Attribute__Offset");
       // Only NaN and infinite offsets are reported here; negative entries are already refused by
       // the offset converter when the cell is edited.
       if (Double.isNaN(offset) || Double.isInfinite(offset)) {
          String executableEntityPath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__ExecutableEntity").get();
          String executableEntity = rowMemento.getString("EB__Memento__Attribute__ExecutableEntity");
          result.add(new ValidationResult( 
             executableEntityPath,
             RteEditorOperationStatus. VALIDATE_EXECUTABLE_ACTIVATION_OFFSET_NOT_VALID(executableEntity)));
       }
    }

   /**
    * Reports a missing OS task or ISR against the ExecutableEntity cell of the row. The caller
    * computes isNotExisting, so the same report serves both lookups.
    */
   private void validateOsTaskExists(List<ValidationResult> result, Memento rowMemento, String mappedToTask, boolean isNotExisting) {
      if (isNotExisting) {
         String executableEntityPath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__ExecutableEntity").get();
         String event = rowMemento.getString("EB__Memento__Attribute__EventRef");
         result.add(new ValidationResult( 
            executableEntityPath,
            RteEditorOperationStatus. VALIDATE_OS_TASK_NOT_EXISTING(event, mappedToTask)));
      }
   }

    /* (non-Javadoc)
     * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doGeneralValidate()
     */
    public List<ValidationResult> doGeneralValidate() {
       // Checks that apply to the whole page rather than to single rows: at least one OS task must
       // exist, and then the expiry-point limit is checked.
       List<ValidationResult> result = new ArrayList<ValidationResult>();

       if (m_backend.getEcuConfigDataProvider().getOsTaskRefs().size() == 0) {
          String tasksMementoPath = new Path("/").add(PAGEID).get();
          result.add(new ValidationResult( 
             tasksMementoPath, 
             RteEditorOperationStatus. VALIDATE_NO_OS_TASKS_DEFINED()));
       }
       validateMaxExpiryPoints(result);
       return result;
    }
      
    /* (non-Javadoc)
     * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doRteValidate()
     */
    public List<ValidationResult> doRteValidate() {
       String tableMementoPath = new Path("/")
          .add(PAGEID)
          .add("ExecutableEntities")
          .get();
       // Returns null rather than an empty list when the table memento does not exist.
       Memento tableMemento = m_backend.getMemento().getMemento(tableMementoPath);
       if (tableMemento != null) {
          List<ValidationResult> result = new ArrayList<ValidationResult>();

          //Validate Rte events
          for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(tableMemento)) {
             // Only RTE rows are validated here; BSW rows are left to doBswSchedValidate.
             IRteEventToTaskMappingMementoConstants.EventType eventType = IRteEventToTaskMappingMementoConstants.EventType.parse(rowMemento.getString("EB__Memento__Attribute__EventType"));
             switch (eventType) {
                case RTE: // RTE events
                   validateRowMemento(result, rowMemento);
                   break;
                case BSW: // BSW events
                   break;
             }
          }

          return result;
       } else return null;
    }

    /**
     * Checks that the task of a BSW row belongs to the OS application its BSW instance is
     * partitioned to. Rows without a task, and rows whose instance has no partition entry, pass.
     * Results are attached to the event reference path rather than to the row.
     */
    private void validateBswEventToTaskMapping(List<ValidationResult> result, Memento rowMemento) {
       String taskRef = rowMemento.getString("EB__Memento__Attribute__RteMappedToTaskRef");
       if (taskRef == null || taskRef.isEmpty()) {
           return; //no mapping to a task -> nothing to validate
       }

       // The OS application that owns the task is compared with the partition mapping of the row's
       // instance reference.
       String taskOwner = m_backend.getEcuConfigDataProvider().getOsApplicationRefOfTask(taskRef);
       String eventRef = rowMemento.getString("EB__Memento__Attribute__EventRef");
       String instRef = rowMemento.getString("EB__Memento__Attribute__InstanceRef");
       IBswEvent bswEvent = (IBswEvent)DataModelAccess.getEntityByASPath(m_backend.getAutosarRoot(), eventRef);
       
       String mapping = getBswImplementationToPartitionMapping(instRef);
       String bswInstanceName = rowMemento.getString("EB__Memento__Attribute__InstanceRef");

       // A null or empty mapping means the instance has no partition, so any task is accepted.
       if (mapping == null  || mapping.equals(taskOwner) || mapping.isEmpty()) {
           return; //no problems
       } else { //mapping != taskOwner
        result.add(new ValidationResult( 
                eventRef, 
                RteEditorOperationStatus. BSW_EVENT_CONTEXT_NOT_VALID(bswEvent.getShortName(), bswInstanceName, mapping, taskRef)));
       }
    }
    
    /**
     * Scans the BswMappings rows under Partitioning for the first row whose implementation
     * reference equals instRef and returns its OS application reference, or null when there is no
     * such table or no match.
     */
    private String getBswImplementationToPartitionMapping(
       String instRef) {
       String osApplRef = null;
       Memento memPartitioning = m_backend.getMemento().getMemento("Partitioning");
       Memento bswMappingsMemento = memPartitioning.getMemento(
          "BswMappings");
       if (bswMappingsMemento != null) {
          Collection<Memento> rows = m_backend.getMementoOperationHandler().getRows(bswMappingsMemento);
          for (Memento row : rows) {
             String bswInstName = row.getString("EB__Memento__Attribute__ImplementationRef");
             if (instRef.equals(bswInstName)) {
                osApplRef = row.getString("EB__Memento__Attribute__OsApplicationRef");
                break;
             }
          }
       }
       return osApplRef;
   }

   /* (non-Javadoc)
     * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#doBswSchedValidate()
     */
    public List<ValidationResult> doBswSchedValidate() {
       // Mirrors doRteValidate for BSW rows: they get the common row checks, plus the partition
       // check when partitioning support is enabled.
       String tableMementoPath = new Path("/")
          .add(PAGEID)
          .add("ExecutableEntities")
          .get();
       Memento tableMemento = m_backend.getMemento().getMemento(tableMementoPath);
       if (tableMemento != null) {
          List<ValidationResult> result = new ArrayList<ValidationResult>();

          //Validate Bsw events
          for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(tableMemento)) {
             IRteEventToTaskMappingMementoConstants.EventType eventType = IRteEventToTaskMappingMementoConstants.EventType.parse(rowMemento.getString("EB__Memento__Attribute__EventType"));
             switch (eventType) {
                case RTE: // RTE events
                   break;
                case BSW: // BSW events
                   validateRowMemento(result, rowMemento);
                   if (m_backend.isPartitioningSupportEnabled()) {
                       validateBswEventToTaskMapping(result, rowMemento);
                   }
                   break;
             }
          }

          return result;
       } else return null;
    }

    /**
     * Rebuilds the cache from the mapped table's rows that pass its row filter, which are the rows
     * of the chosen task, and then sorts them by position.
     */
    private void setAllMementosForCurrentTask() {
       SWTTable table = m_page.getWidget(WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES);
       SWTTableController controller = table.getController();
       int noOfRows = table.getNumberOfRows();
       
       m_allMementosForCurrentTask = new ArrayList<Memento>();
       for (int i = 0; i < noOfRows; i++) {
          // filterRow returning false means the row is hidden in the mapped table and so is not
          // part of the chosen task.
          if (!controller.filterRow(i)) {
             continue;
          }
          m_allMementosForCurrentTask.add(controller.getRowMemento(i));
       }
       m_allMementosForCurrentTask.sort(m_sortLowToHigh);
    }

    /**
     * Builds the cache on first use. Later calls re-sort it, because edits or swaps may have
     * changed positions since the previous call; a caller that calls it twice sees the order valid
     * at each call.
     */
    private List<Memento> getAllMementosForCurrentTask() {
       if (m_allMementosForCurrentTask == null) {
          setAllMementosForCurrentTask();
       } else {
          m_allMementosForCurrentTask.sort(m_sortLowToHigh);
       }
       return m_allMementosForCurrentTask;
    }

   /**
    * Returns the smallest position in 1..n that no cached row holds, where n is the cache size.
    * After one row's position has been edited the values contain a duplicate, and this gap is the
    * row's old position. Example: 1,4,3,4 gives 2. Returns null when there is no gap.
    */
   private Integer getOriginalPositionOfChangedMemento() {
      Set<Long> allPositionValues = getAllMementosForCurrentTask().stream().map(m -> m.getInteger("EB__Memento__Attribute__Position")).collect(Collectors.toCollection(LinkedHashSet::new));
      for (int i = 1; i <= getAllMementosForCurrentTask().size(); i++) {
         if (!allPositionValues.contains((long)i)) {
            return i;
         }
      }
      return null;
   }
    
    /**
     * Counts the rows of the mapped table whose task reference equals toTask; toTask must not be
     * null.
     */
    private int getNoOfMappedExecutables(String toTask) {
       SWTTable table = m_page.getWidget(WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES);
       int result = 0;
       for (int i = 0; i < table.getNumberOfRows(); i++) {
          String mappedToTaskRef = table.getController().getRowMemento(i).getString("EB__Memento__Attribute__RteMappedToTaskRef");
          if (toTask.equals(mappedToTaskRef)) {
             result++;
          }
       }
       return result;
    }

    /**
     * Maps the selection of the unmapped table to the task chosen in the combo, appending the rows
     * after the task's current rows within one transaction.
     */
    private void mapSelectedEntities() {
       SWTTable table = m_page.getWidget(WIDGETID_TABLE_UNMAPPED_EXECUTABLE_ENTITIES);

       //Get context
       Memento root = m_backend.getMemento();

       //Selected task
       String selectedTask = root
          .getMemento(PAGEID)
          .getString("EB__Memento__Attribute__TaskRef");
       // Without a chosen task there is no target to map to.
       if (selectedTask == null) {
          return;
       }
 
       //Selected mementos in the table
       Memento[] selectedRowMementos = table.getSelectedMementos();
       if (selectedRowMementos.length == 0) { //No Memento selected
          return;
       }

       //Create transaction
       MementoOperationHandler handler = m_backend.getMementoOperationHandler();
       handler.beginTransaction("Map executable entities");

       // Map all selected entities to the selected task, add position
       doSetPositions(selectedRowMementos, selectedTask);
       doMementoMapping(selectedRowMementos, selectedTask);
       // The required flags depend on the mappings, so they are recomputed inside the same
       // transaction.
       doUpdateRequiredFlag();
       
       //Commit transaction
       handler.commitTransaction();

       // Selections are cleared because the mapped rows have left the unmapped table.
       unsetAllSelections();
    }

    /**
     * Unmaps every row of the chosen task, taken from the cache; no renumbering is needed because
     * no row of that task remains.
     */
    private void unmapAllEntities() {
       // The cache is copied to an array because doUnsetPositions removes rows from that same list
       // while it iterates over the array.
       List<Memento> mementoList = this.getAllMementosForCurrentTask();
       Memento[] rowMementos = mementoList.toArray(new Memento[]{});

       //Create transaction
       MementoOperationHandler handler = m_backend.getMementoOperationHandler();
       handler.beginTransaction("Unmap all executable entities");
              
       // Unmap all entities of the current task and remove position
       doUnsetPositions(rowMementos);
       doMementoMapping(rowMementos, "");
       doUpdateRequiredFlag();
       
       //Commit transaction
       handler.commitTransaction();

       unsetAllSelections();

    }

    /**
     * Unmaps the selection of the mapped table and renumbers the rows that stay on the task.
     */
    private void unmapSelectedEntities() {
       SWTTable table = m_page.getWidget(WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES);

       //Selected mementos in the table
       Memento[] selectedRowMementos = table.getSelectedMementos();
       if (selectedRowMementos.length == 0) { //No Memento selected
          return;
       }

       //Create transaction
       MementoOperationHandler handler = m_backend.getMementoOperationHandler();
       handler.beginTransaction("Unmap executable entities");
       
       // Unmap all selected entities from the selected task and remove position
       doUnsetPositions(selectedRowMementos);
       doMementoMapping(selectedRowMementos, "");
       // Runs after doUnsetPositions has removed the unmapped rows from the cache, so only the
       // remaining rows are renumbered.
       doNormalizePositions();
       doUpdateRequiredFlag();
       
       //Commit transaction
       handler.commitTransaction();

       unsetAllSelections();
    }
    
   /**
    * Maps each BSW timing event whose executable entity matches a requested main function to a
    * task named after the request's task prefix and the event period, and creates missing OS
    * tasks. Problems become messages in the returned status rather than exceptions, and the final
    * message states success or failure.
    */
   private APIOperationStatus automapBswTimingEvents() {

      APIOperationStatus status = APIOperationStatus.getOkStatus();

      //If the OS configuration is missing, the operation is cancelled
      if (m_backend.getOsConfigurationContext() == null) {
         status.addStatus(RteEditorOperationStatus.OS_NOT_FOUND());
      } else if (m_backend.getOsConfigurationContext().get("OsTask") == null) {
         status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_OS_TASK_CONTAINER_NOT_FOUND());
      }
      // A missing OS configuration or a missing OsTask container makes the run fail before any
      // service call.
      if (!status.isOk()) {
         status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_OPERATION_FAILED());
         return status;
      }

      //Mapping BSW timing events to tasks
      boolean refreshGUI = false;
      
      //Request service to retrieve all SchM_... main function calls
      ECUConfigContext ecuConfigContext = (ECUConfigContext) m_backend.getContexts().get("ECUConfigContext");
      // The request is built by setting the service event type with the memento, registering the
      // main-function schema, switching to the request type and calling the push service
      // synchronously; the answer is then read back from the same event object.
      SvcRequestsEvent svcRequestsEvent = new SvcRequestsEvent(ecuConfigContext);
      svcRequestsEvent.setEventType (SvcRequestsEvent.EventType.service, m_backend.getMemento());
      svcRequestsEvent.addSchemaFromClass(SchMMainFunction.SERVICE_SCHM_MAINFUNCTIONS_1, SchMMainFunction.class);
      svcRequestsEvent.setEventType (SvcRequestsEvent.EventType.request, null);
      PushService.getInstance().callSync(svcRequestsEvent, false);
      
      // Any exception during retrieval, task creation or mapping is turned into a fatal-error
      // status message.
      try {
         SchMMainFunction requests = (SchMMainFunction)svcRequestsEvent.getRequestAsObject (SchMMainFunction.SERVICE_SCHM_MAINFUNCTIONS_1.getName(), SchMMainFunction.SERVICE_SCHM_MAINFUNCTIONS_1.getVersion(), SchMMainFunction.class);
         if (requests == null) {
            status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_NO_MAINFUNCTION_REQUESTS_FOUND());
         } else {
            DCtxt dCtxt = ecuConfigContext.getDCtxt();
            Collection<SchMMainFunction.MainFunctionEntry> entries = requests.getEntries(dCtxt, status);
            // getEntries reports into the same status, so a non-OK status afterwards means the
            // retrieval ran into problems.
            if (!status.isOk()) {
                status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_ERROR_WHILE_RETRIEVING_MAINFUNCTION_REQUESTS());
            } else {
               // Keys are task names, and values are the task's main functions with their rows,
               // already in call order.
               Map<String, Collection<Pair<Memento, SchMMainFunction.MainFunctionEntry>>> taskMappings = assembleMainFunctionToTaskMappings(entries, status);

               //Create missing tasks if needed and add them to the os context
               DCtxt osTasks = m_backend.getOsConfigurationContext().get("OsTask");
               for (String taskName : taskMappings.keySet()) {
                  DCtxt taskContainer = osTasks.get(taskName);

                  Collection<Pair<Memento, SchMMainFunction.MainFunctionEntry>> mainFunctions = taskMappings.get(taskName);

                  // A new task gets the default stack size and the priority of the first main
                  // function in the task's ordered list.
                  if (taskContainer == null) {

                     //Create the task
                     status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_CREATING_TASK(taskName, String.valueOf(m_defaultOsTaskStackSize)));
                     taskContainer = osTasks.ctr.addCtr(taskName);
                     taskContainer.var.setInt("OsStacksize", m_defaultOsTaskStackSize);

                     //Set task priority: use the prio of the contained main function
                     long priority;
                     try {
                        SchMMainFunction.MainFunctionEntry first = mainFunctions.iterator().next().getLast();
                        // The priority expression is evaluated in the main function's base
                        // context; a result that is not a long falls back to
                        // m_defaultOsTaskPriority and adds a message.
                        priority = Long.valueOf(first.getTaskPriority().evaluate(first.getBaseCtxt(), status));
                     } catch (NumberFormatException e) {
                        priority = m_defaultOsTaskPriority;
                        status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_USING_DEFAULT_TASK_PRIORITY(taskName, String.valueOf(m_defaultOsTaskPriority)));
                     }
                     status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_SETTING_TASK_PRIORITY(taskName, String.valueOf(priority)));
                     taskContainer.var.setInt("OsTaskPriority", priority);

                     // New tasks change the list of task references, so the combo range is
                     // reloaded at the end.
                     refreshGUI = true;
                  } else {
                     status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_TASK_ALREADY_EXISTING(taskName));
                  }

                  // The task container's path is written into the rows as their task reference.
                  String taskRef = taskContainer.getPathWithoutType("ASPath");
                  // A linked set keeps the call order and drops a row that appears for more than
                  // one main function.
                  Set<Memento> bswEventsToBeMapped = new LinkedHashSet<>();
                  for (Pair<Memento, SchMMainFunction.MainFunctionEntry> mainFunctionPair : mainFunctions) {
                     bswEventsToBeMapped.add(mainFunctionPair.getFirst());
                  }
                  // Positions are set before the mapping, so the rows follow those already on that
                  // task.
                  doSetPositions(bswEventsToBeMapped.toArray(new Memento[bswEventsToBeMapped.size()]), taskRef);
                  doMementoMapping(bswEventsToBeMapped.toArray(new Memento[bswEventsToBeMapped.size()]), taskRef);
               }
            }
         }
      } catch (Exception ex) {
        status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_FATAL_ERROR(ex.getMessage(), ex.toString()));
      }
      // Mappings changed outside the chosen-task operations, so the cache is rebuilt from the
      // mapped table.
      setAllMementosForCurrentTask();

      if (status.isOk()) {
         status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_OPERATION_SUCCESSFUL());
      } else {
         status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_OPERATION_FAILED());
      }
      //Refresh gui
      if (refreshGUI) {
         SWTComboBox taskRefCombo = m_page.getWidget(WIDGETID_COMBO_TASK);
         taskRefCombo.setRange(m_backend.getEcuConfigDataProvider().getOsTaskRefs().toArray(new String[]{}));
      }      
      doUpdateRequiredFlag();

      return status;
   }

   /**
    * Collects the BSW rows of the table, matches them against the requested main functions by
    * executable entity name, and groups the matching timing events by target task name. Each
    * task's group is then ordered by sortMainFunctionsOnTask. Main functions without any matching
    * row are removed from the passed collection and reported.
    */
   private Map<String, Collection<Pair<Memento, SchMMainFunction.MainFunctionEntry>>> assembleMainFunctionToTaskMappings(Collection<SchMMainFunction.MainFunctionEntry> mainFunctionEntries, APIOperationStatus status) {

      //Get BSW executable entites from table
      Memento tableMemento = m_backend.getMemento().getMemento(
         new Path("/")
         .add(PAGEID)
         .add("ExecutableEntities")
         .get());
      Set<Memento> bswEventMementos = new LinkedHashSet<Memento>();
      // Unlike the validators, this walks the table memento's children directly.
      for (Memento rowMemento : tableMemento.getChildren()) {
         IRteEventToTaskMappingMementoConstants.EventType eventType = IRteEventToTaskMappingMementoConstants.EventType.parse(rowMemento.getString("EB__Memento__Attribute__EventType"));
         switch (eventType) {
            case RTE: // RTE events
               break;
            case BSW: // BSW events
               bswEventMementos.add(rowMemento);
               break;
         }
      }

      //SchM_... main functions for which a corresponding Bsw-Event with this main function as executable entity can be found; they are removed from mainFunctionEntries afterwards
      Set<SchMMainFunction.MainFunctionEntry> mainFunctionEntriesWithBswEvents = new LinkedHashSet<>();
      Map<String, Map<String, Pair<Memento, SchMMainFunction.MainFunctionEntry>>> bswEventToTaskMappings = new LinkedHashMap<>();

      //Loop through all main functions
      DCtxt osConfig = m_backend.getOsConfigurationContext();
      for (SchMMainFunction.MainFunctionEntry mainFunctionEntry : mainFunctionEntries) {
         String mainFunctionName = mainFunctionEntry.getName();

         //Find corresponding memento with this main function
         for (Memento bswEventMemento : bswEventMementos) {
            // Every BSW row whose executable entity equals the main function name counts, so one
            // main function can match several rows.
            if (mainFunctionName.equals(bswEventMemento.getString("EB__Memento__Attribute__ExecutableEntity"))) {
               mainFunctionEntriesWithBswEvents.add(mainFunctionEntry);

               //Is this a BswTimingEvent?
               String bswEventRef = bswEventMemento.getString("EB__Memento__Attribute__EventRef");
               IEntity entity = DataModelAccess.getEntityByASPath(m_backend.getAutosarRoot(), bswEventRef);
               // Only timing events are mapped; other BSW event kinds are reported and skipped.
               if (entity instanceof IBswTimingEvent) {

                  //Was this mapped to a task before?
                  String mappedToTask = bswEventMemento.getString("EB__Memento__Attribute__RteMappedToTaskRef");
                  // A row that is already mapped to an OS task that still exists keeps its
                  // mapping.
                  if (mappedToTask != null && !mappedToTask.isEmpty() && osConfig.ctr.isExisting(mappedToTask)) {
                     status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_BSW_TIMING_EVENT_ALREADY_MAPPED(mainFunctionName, bswEventRef, mappedToTask));
                  } else {

                     //Look up the task to which this bsw-timing event has to be maped.
                     long periodMs = (long)(((IBswTimingEvent)entity).getPeriod()*1e3);
                     // The period is scaled by 1000 and truncated to build the task name. Example:
                     // prefix SchM_Task and period 0.005 give 5 and the name SchM_Task_5ms.
                     String taskName = mainFunctionEntry.getTaskPrefix().evaluate(mainFunctionEntry.getBaseCtxt(), status) + "_" + periodMs + "ms";
                     // status.isOk covers every message added so far in this run, not only the
                     // prefix evaluation.
                     if (status.isOk()) {
                        // Each task name gets its own map keyed by main function name, which keeps
                        // the first-seen order.
                        Map<String, Pair<Memento, SchMMainFunction.MainFunctionEntry>> mappingList = bswEventToTaskMappings.get(taskName);
                        if (mappingList == null) {
                           mappingList = new LinkedHashMap<>();
                           bswEventToTaskMappings.put(taskName, mappingList);
                        }
                        //add the main function to the mapping list
                        if (mappingList.containsKey(mainFunctionName)) { //each main function can only be main-mapped to a task once
                           // The message names both the main function entry already kept and the
                           // new one.
                           status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_MAIN_FUNCTION_ALREADY_ASSIGNED(mainFunctionName, bswEventRef, mappingList.get(mainFunctionName).getLast().getAsPath(), mainFunctionEntry.getAsPath()));                        
                        } else {
                           mappingList.put(mainFunctionName, new Pair<>(bswEventMemento, mainFunctionEntry));
                        }
                     } else {
                        status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_ERROR_WHILE_READING_TASKPREFIX_FROM_MAINFUNCTION_REQUEST(mainFunctionName, bswEventRef));                        
                     }
                  }
               } else {
                  status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_NO_BSW_TIMING_EVENT(mainFunctionName, bswEventRef));                  
               }
            }
         }
      }
      // removeAll changes the collection that the caller passed in.
      mainFunctionEntries.removeAll(mainFunctionEntriesWithBswEvents);
      for (SchMMainFunction.MainFunctionEntry notMappedMainFunction : mainFunctionEntries) {
         status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_NO_CORRESPONDING_BSW_EVENT_FOUND(notMappedMainFunction.getName()));
      }

      //the collections "bswEventToTaskMappings" contain only main functions.
      //Those main functions contain a "call-before" and "call-after" list which describes the order in which they have to be arranged to each other.
      Map<String, Collection<Pair<Memento, SchMMainFunction.MainFunctionEntry>>> orderedBswEventToTaskMappings = new LinkedHashMap<>();
      // Ordering is done per task, and the values of each sorted map become that task's mapping
      // list.
      for (String taskName : bswEventToTaskMappings.keySet()) {
         orderedBswEventToTaskMappings.put(taskName, sortMainFunctionsOnTask(bswEventToTaskMappings.get(taskName), status).values());
      }
      return orderedBswEventToTaskMappings;
   }

   /**
    * Orders one task's main functions so that each comes before names starting with its
    * call-before prefixes and after names starting with its call-after prefixes, reports the
    * constraints still unmet, and returns a map in the new order.
    */
   private Map<String, Pair<Memento, SchMMainFunction.MainFunctionEntry>> sortMainFunctionsOnTask(Map<String, Pair<Memento, SchMMainFunction.MainFunctionEntry>> mainFunctions, APIOperationStatus status) {

      //Algorithm:
      //Start with an ordered list of main functions
      //We try to arrange the mainFunctions according to their call-before/call-after specifications.
      //Attention: this is not always possible, we choose any solution possible.
      Map<String, Pair<Memento, SchMMainFunction.MainFunctionEntry>> sortedMap = new LinkedHashMap<>();

      //a mainFunctionEntrySet which contains an index table on the original positions of the main functions
      Map<String, Integer> sortedEntries = new LinkedHashMap<>();
      
      //register main functions to index table
      int index = 0;
      // Initial indexes 0..n-1 follow the map's insertion order.
      for (String mainFunctionName : mainFunctions.keySet()) {
         sortedEntries.put(mainFunctionName, index);
         ++index;
      }

      //Process information about "call-before" and "call-after" from each main function, bring them to correct order
      for (Entry<String, Pair<Memento, SchMMainFunction.MainFunctionEntry>> mainFunctionEntry: mainFunctions.entrySet()) {

         //Prepare data
         SchMMainFunction.MainFunctionEntry currentMainFunction = mainFunctionEntry.getValue().getLast();
         String currentMainFunctionName = mainFunctionEntry.getKey();
         Collection<String> callBefore = currentMainFunction.getCallBefore();
         Collection<String> callAfter = currentMainFunction.getCallAfter();
         if (callBefore.isEmpty() && callAfter.isEmpty()) {
            //No actions to be done on the ordered map
            continue;
         }

         // newIndex starts at the function's current index and can only move left.
         int myIndex = sortedEntries.get(currentMainFunctionName);
         int newIndex = myIndex;

         //Modify the ordered map so that it fulfills the "call-before" statements
         for (Entry<String, Integer> insertedMainFunction:sortedEntries.entrySet()) {
            // The scan runs in the index map's iteration order, and each match lowers newIndex to
            // the matched function's index. Example: A, B and C at 0, 1 and 2, with C having
            // call-before A, give newIndex 0.
            int childIndex = insertedMainFunction.getValue();
            if (childIndex < newIndex) { //this is a statement about MY new position
               String functionName = insertedMainFunction.getKey();
               if (functionName == null) {
                  continue; //no error
               }
               for (String cb : callBefore) {
                  if (functionName.startsWith(cb)) {
                     newIndex = childIndex;
                     break;
                  }
               }
            }
         }

         //Modify the ordered map so that it fulfills the "call-after" statements
         Stack<Entry<String, Integer>> moveUps = new Stack<>();
         // Functions to the right of the new place whose names match a call-after prefix are
         // collected; they are later moved to the new place so that they end up in front of this
         // function.
         for (Entry<String, Integer> insertedMainFunction:sortedEntries.entrySet()) {
            int childIndex = insertedMainFunction.getValue();
            if (newIndex < childIndex) { //this is a statement about MY new position
               String functionName = insertedMainFunction.getKey();
               if (functionName == null) {
                  continue; //no error
               }
               for (String ca : callAfter) {
                  if (functionName.startsWith(ca)) {
                     moveUps.push(insertedMainFunction);
                     break;
                  }
               }
            }
         }
         //Place me on the correct index
         sortedEntries = moveMainFunctionToIndex(newIndex, myIndex, currentMainFunctionName, sortedEntries);
         // Example continued: moving C from 2 to 0 gives C 0, A 1, B 2. Each collected function is
         // then moved to newIndex using the index recorded when it was collected, and every later
         // move pushes the earlier ones one step right.
         while (!moveUps.isEmpty()) {
            Entry<String, Integer> toBeMovedUpMainFunction = moveUps.pop();
            sortedEntries = moveMainFunctionToIndex(newIndex, toBeMovedUpMainFunction.getValue(), toBeMovedUpMainFunction.getKey(), sortedEntries);
         }
      }

      //all main functions that fulfill all "call-before" and "call-after" statements are ordered now (if a possible solution exists)
      //now push the main functions without "call.." statement to the correct positions
      Map<Integer, String> invertedSortedEntries = new LinkedHashMap<>();
      // Indexes may collide after the moves; a colliding entry takes the next free index, first
      // come first served in iteration order.
      for (Entry<String, Integer> sortedEntry : sortedEntries.entrySet()) {
         Integer sortedIndex = sortedEntry.getValue();
         while (invertedSortedEntries.containsKey(sortedIndex)) {
           ++sortedIndex;
         }
         invertedSortedEntries.put(sortedIndex, sortedEntry.getKey());
      }
      // Reads the inverted map in index order 0..size-1 to build the result.
      for (int i = 0; i < invertedSortedEntries.size(); i++) {
         String mainFunctionName = invertedSortedEntries.get(i);
         sortedMap.put(mainFunctionName, new Pair<Memento, SchMMainFunction.MainFunctionEntry>(mainFunctions.get(mainFunctionName)));
      }

      //check again if call-before and call-after statements are completely fulfilled now; report violations
      for (Entry<String, Pair<Memento, SchMMainFunction.MainFunctionEntry>> mainFunctionEntry : mainFunctions.entrySet()) {

         //Prepare data
         String mainFunctionName = mainFunctionEntry.getKey();
         Collection<String> callBefore = mainFunctionEntry.getValue().getLast().getCallBefore();
         Collection<String> callAfter = mainFunctionEntry.getValue().getLast().getCallAfter();
         if (callBefore.isEmpty() && callAfter.isEmpty()) {
            //can't be violated...
            continue;
         }

         //check "call-before" statements
         int myIndex = sortedEntries.get(mainFunctionName);
         for (Entry<String, Integer> sortedEntry : sortedEntries.entrySet()) {
            String functionName = sortedEntry.getKey();
            if (functionName == null) {
               continue; //no error
            }
            int childIndex = sortedEntry.getValue();
            if (childIndex < myIndex) { //this is a statement about MY new position
               for (String cb : callBefore) {
                  if (functionName.startsWith(cb)) {
                     status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_UNFULFILLED_CALL_BEFORE(mainFunctions.get(mainFunctionName).getLast().getAsPath(), mainFunctionName, functionName));
                  }
               }
            }

            //check "call-after" statements
            if (childIndex > myIndex) { //this is a statement about MY new position
               for (String ca : callAfter) {
                  if (functionName.startsWith(ca)) {
                     status.addStatus(RteEditorOperationStatus.AUTOMAP_BSWTE_UNFULFILLED_CALL_AFTER(mainFunctions.get(mainFunctionName).getLast().getAsPath(), mainFunctionName, functionName));
                  }
               }
            }
         }
      }
      return sortedMap;
   }

   /**
    * Used for sorting the main functions in sortMainFunctionsOnTask()
    */
   private Map<String, Integer> moveMainFunctionToIndex(int newIndex, int oldIndex, String mainFunctionName, Map<String, Integer> mainFunctionEntries) {
      // Returns a new index map with mainFunctionName placed at newIndex and the others adjusted,
      // or the same map when the two indexes are equal. The moved entry comes first in the new
      // map's iteration order.
      Map<String, Integer> sortedEntries = new LinkedHashMap<>();
      if (newIndex != oldIndex) {
         //Handle easy step, then go forth
         sortedEntries.put(mainFunctionName, newIndex);
         // Moving left: entries with an index from newIndex to oldIndex inclusive move one step
         // right. Example: new 0 and old 2 turn A 0, B 1 into A 1, B 2.
         if (newIndex < oldIndex) {
            //Move to the left
            for (Entry<String, Integer> sortedMainFunction : mainFunctionEntries.entrySet()) {
               if (!sortedMainFunction.getKey().equals(mainFunctionName)) {
                  if ((sortedMainFunction.getValue() >= newIndex) && (sortedMainFunction.getValue() <= oldIndex)) {
                     sortedEntries.put(sortedMainFunction.getKey(), sortedMainFunction.getValue() + 1);
                  } else {
                     sortedEntries.put(sortedMainFunction.getKey(), sortedMainFunction.getValue());
                  }
               }
            }
         } else {
            //Move to the right
            for (Entry<String, Integer> sortedMainFunction : mainFunctionEntries.entrySet()) {
               // Entries whose index lies between newIndex and oldIndex inclusive are decremented,
               // and all others keep their index.
               if (!sortedMainFunction.getKey().equals(mainFunctionName)) {
                  if ((sortedMainFunction.getValue() >= newIndex) && (sortedMainFunction.getValue() <= oldIndex)) {
                     sortedEntries.put(sortedMainFunction.getKey(), sortedMainFunction.getValue() - 1);
                  } else {
                     sortedEntries.put(sortedMainFunction.getKey(), sortedMainFunction.getValue());
                  }
               }
            }
         }
         return sortedEntries;
      } else {
         return mainFunctionEntries;
      }
   }

   /**
    * Clears the selections of both tables, so the move actions and the position handler do not act
    * on rows that changed table.
    */
   private void unsetAllSelections() {
       SWTTable table = m_page.getWidget(WIDGETID_TABLE_UNMAPPED_EXECUTABLE_ENTITIES);
       table.setSelection(-1);
       SWTTable table2 = m_page.getWidget(WIDGETID_TABLE_MAPPED_EXECUTABLE_ENTITIES);
       table2.setSelection(-1);
    }

    /**
     * Table action that swaps the selected rows one step later in the task's order.
     */
    public class MoveMappedEntryDownAction extends AbstractTableAction {
       public MoveMappedEntryDownAction() {
          this(ImageDescriptor.createFromImage(m_page.getImage(ICON_MOVE_DOWN)), RteEditorNLS.RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_DOWN());
       }

       public MoveMappedEntryDownAction(ImageDescriptor icon, String tooltip) {
          super(icon, null, tooltip);
       }

       /**
        * Enabled when the last memento of the selection array is not at the last position, with
        * positions counted 1..n over the cache. Example: with 4 cached rows, position 4 disables
        * the action.
        */
       public void doUpdateEnablement() {
          SWTTable table = getTable();
          if(table.getSelectionCount() > 0){
             Memento[] mementoArray = table.getSelectedMementos();
             Memento lastSelectedMemento = mementoArray[mementoArray.length-1];
             int lastIndex = (int) lastSelectedMemento.getInteger("EB__Memento__Attribute__Position");
             boolean enabled = lastIndex < getAllMementosForCurrentTask().size();
             setEnabled(enabled);
          }
          else {
             setEnabled(false);
          }
       }
       /**
        * The swaps run in one transaction, and the table is refreshed after the commit so that it
        * re-sorts by position.
        */
       public void doRun() {
          SWTTable table = getTable();
          MementoOperationHandler handler = m_backend.getMementoOperationHandler();

          // Create transaction
          handler.beginTransaction("Move runnable entity down");
          moveSelectedMementos(table, +1);
          table.setFocus();
          
          // Commit transaction
          handler.commitTransaction();
          table.refresh();
      }
    }
    
   /**
    * Swaps each selected row's Position with the row positionChange steps away in the cached list,
    * +1 for down and -1 for up. Rows are processed from the moving edge inward, so a selected row
    * never swaps with a selected row that has not moved yet. Example: rows at 2 and 3 moved down
    * past row X at 4: 3 swaps with X first, then 2 swaps with X, now at 3, leaving X, 2, 3 at
    * positions 2, 3, 4.
    */
   private void moveSelectedMementos(SWTTable table, int positionChange) {
      MementoOperationHandler handler = m_backend.getMementoOperationHandler();

      // Three steps to establish a correct operation:
      // 1. Sort selected mementos (from low to high if moving up / from high to low if moving down)
      // 2. Get target memento (to be moved down / up)
      // 3. Fulfill switch

      List<Memento> selectedMementos = Arrays.asList(table.getSelectedMementos());
      // Arrays.asList gives a fixed-size list backed by the array, which can be sorted in place
      // but not resized.
      if (positionChange > 0) {
         // Process 1.
         selectedMementos.sort(m_sortHighToLow);

      } else {
         // Process 1.
         selectedMementos.sort(m_sortLowToHigh);
      }

      // Each getAllMementosForCurrentTask call re-sorts the cache, so indexOf sees the swaps
      // already done in this loop. The row at index plus positionChange is the neighbour; the
      // enablement checks keep the action disabled when the checked edge row has no neighbour.
      for (Memento selectedMemento : selectedMementos) {
         // Process 2.
         Memento targetMemento = getAllMementosForCurrentTask().get(getAllMementosForCurrentTask().indexOf(selectedMemento) + positionChange);
                  
         // Process 3.
         int selectedPositionValue = (int) selectedMemento.getInteger("EB__Memento__Attribute__Position");
         int targetPositionValue = (int) targetMemento.getInteger("EB__Memento__Attribute__Position");
         
         // Both writes go through the handler, so each swap is part of the caller's transaction.
         handler.setInteger(selectedMemento, "EB__Memento__Attribute__Position", targetPositionValue);
         handler.setInteger(targetMemento, "EB__Memento__Attribute__Position", selectedPositionValue);
         //Selections stay unchanged
      }
   }
   
    /**
     * Table action that swaps the selected rows one step earlier in the task's order.
     */
    public class MoveMappedEntryUpAction extends AbstractTableAction {
       public MoveMappedEntryUpAction() {
          this(ImageDescriptor.createFromImage(m_page.getImage(ICON_MOVE_UP)), RteEditorNLS.RTEEVENTTOTASKMAPPING_TOOLTIP_MOVE_ENTRY_UP());
       }

       public MoveMappedEntryUpAction(ImageDescriptor icon, String tooltip) {
          super(icon, null, tooltip);
       }

       /**
        * Enabled when the first memento of the selection array has a position above 1.
        */
       public void doUpdateEnablement() {
          SWTTable table = getTable();
            if(table.getSelectionCount() > 0){
                Memento[] mementoArray = table.getSelectedMementos();
                Memento firstSelectedmemento = mementoArray[0];
                int firstIndex = (int) firstSelectedmemento.getInteger("EB__Memento__Attribute__Position");
                boolean enabled = firstIndex > 1;
                setEnabled(enabled);            
            }
            else {
                setEnabled(false);
            }
       }
       /**
        * Same transaction and refresh sequence as the move-down action, with a step of -1.
        */
       public void doRun() {
          SWTTable table = getTable();
          MementoOperationHandler handler = m_backend.getMementoOperationHandler();

          // Create transaction
          handler.beginTransaction("Move runnable entity up");
          moveSelectedMementos(table, -1);
          table.setFocus();

          // Commit transaction
          handler.commitTransaction();
          table.refresh();
      }
    }

    /**
     * Checks shared by both row filters over the common ExecutableEntities table.
     */
    public abstract class GeneralEntitiesRowFilter extends SWTTableController.AbstractRowFilter {

       /**
        * RTE rows are visible when the generation mode enables RTE, and BSW rows when it enables
        * SchM; any other parsed type leaves the row hidden.
        */
       protected boolean isEventTypeFittingToGenerationMode(Memento rowMemento) {
          //Filter all events not included in the current GenerationPreset or the BswSched BswPartitioning-Selection
          IRteEventToTaskMappingMementoConstants.EventType eventType = IRteEventToTaskMappingMementoConstants.EventType.parse(rowMemento.getString("EB__Memento__Attribute__EventType"));
          String generationMode = m_backend.getGenerationMode();
          boolean showEvent = false;
          switch (eventType) {
             case RTE: // RTE events
                showEvent = m_backend.isRteEnabled(generationMode);
               break;
             case BSW: // BSW events
                showEvent = m_backend.isSchMEnabled(generationMode);
               break;
          }
          return showEvent;
       }

       /**
        * Rows with a null or empty internal behaviour reference are hidden, which is the same rule
        * validateRowMemento uses to skip rows.
        */
       protected boolean isInternalBehaviorActive(Memento rowMemento) {
          //Filter all events not included in the current GenerationPreset
          String internalBehaviourRef = rowMemento.getString("EB__Memento__Attribute__InternalBehaviourRef");
          if (internalBehaviourRef == null || "".equals(internalBehaviourRef)) {
             return false;
          }
          return true;
       }
       
    }
    /**
     * Shows the rows mapped to the task held in the page's TaskRef attribute.
     */
    public class MappedExecutableEntitiesRowFilter extends GeneralEntitiesRowFilter {

       public MappedExecutableEntitiesRowFilter() {}

       /**
        * True only when a non-empty task is chosen and the row's task reference equals it, so no
        * row passes while no task is chosen.
        */
       private boolean isChosenTaskEqualToTaskReference(Memento rowMemento) {
          //Filter all events not included in the selected TaskRef
          String mappedToTaskRef = rowMemento.getString("EB__Memento__Attribute__RteMappedToTaskRef");

          //Selected Task
          String chosenTaskRef = m_backend.getMemento()
             .getMemento(PAGEID)
             .getString("EB__Memento__Attribute__TaskRef");
          
          if (chosenTaskRef != null && mappedToTaskRef != null && 
                !chosenTaskRef.equals("") && mappedToTaskRef.equals(chosenTaskRef)) {
             return true;
          }
          return false;
       }

       /**
        * A row passes only when all three checks hold, and the first failing check hides it.
        */
       public boolean doFilterRow(int row) {
          Memento rowMemento = getTableController().getRowMemento(row);

          //Event type enabled in the generation mode?
          if (!isEventTypeFittingToGenerationMode(rowMemento)) {
             return false;
          }

          //InternalBehavior enabled?
          if (!isInternalBehaviorActive(rowMemento)) {
             return false;
          }
          
          //Selected Task
          if (!isChosenTaskEqualToTaskReference(rowMemento)) {
             return false;
          }

          return true;
       }
    }

    /**
     * Shows the rows that are mapped to neither a task nor an ISR, optionally limited to required
     * rows.
     */
    public class UnmappedExecutableEntitiesRowFilter extends GeneralEntitiesRowFilter {

       public UnmappedExecutableEntitiesRowFilter() {}

       /**
        * When the page's ShowOnlyRequired flag is set, rows whose Required flag is false are
        * hidden; doUpdateRequiredFlag keeps that flag current.
        */
       private boolean isEventRequiredToShow(Memento rowMemento) {
          //Show only required events?
          boolean showOnlyRequired = m_backend.getMemento()
             .getMemento(PAGEID)
             .getBoolean("EB__Memento__Attribute__ShowOnlyRequired");

          if (showOnlyRequired) {
             boolean isRequired = rowMemento.getBoolean("EB__Memento__Attribute__Required");
             if (!isRequired) {
                return false;
             }
          }
          return true;
       }

       /**
        * Returns true when the row has no task reference, which is the case that lets the row
        * pass.
        */
       private boolean isEventMappedToTask(Memento rowMemento) {
          String mappedToTaskRef = rowMemento.getString("EB__Memento__Attribute__RteMappedToTaskRef");

          return mappedToTaskRef == null || mappedToTaskRef.equals("");
       }

       /**
        * Returns true when the row has no ISR reference, so rows on an ISR are not offered for
        * mapping.
        */
       private boolean isEventMappedToIsr(Memento rowMemento) {
          String mappedToIsrRef = rowMemento.getString("M4_RTEAS_MEMENTO_ATTRID_MAPPED_TO_ISR_REF");

          return mappedToIsrRef == null || mappedToIsrRef.equals("");
       }

       /**
        * Applies the same general checks as the mapped filter, followed by the required, task and
        * ISR conditions.
        */
       public boolean doFilterRow(int row) {
          Memento rowMemento = getTableController().getRowMemento(row);
          
          if (!isEventTypeFittingToGenerationMode(rowMemento)) {
             return false;
          }

          if (!isInternalBehaviorActive(rowMemento)) {
             return false;
          }

          if (!isEventRequiredToShow(rowMemento)) {
             return false;
          }

          if (!isEventMappedToTask(rowMemento)) {
             return false;
          }

          if (!isEventMappedToIsr(rowMemento)) {
             return false;
          }

          return true;
       }

    }

    /**
     * Converts between stored plain decimal numbers and view text with an ms suffix, and checks
     * and compares edited values. Example: stored 2.5 is shown as 2.5 ms, and entering 2.5 ms
     * stores 2.5.
     */
    public class OffsetValueConverter extends ValueConverter {
 
       private static final String SUFFIX_MILLIS = " ms";
       
       /**
        * An empty or unparsable entry is stored as an empty string; otherwise the text of the
        * parsed double is stored, so 3 becomes 3.0.
        */
       public String doConvertToData(String value) {
          Double d = parse(value);
          if (d == null) {
             return "";
          } else {
             return d.toString();
          }
       }

       /**
        * Empty data stays empty instead of showing a bare suffix.
        */
       public String doConvertToView(String value) {
          if (value.isEmpty()) {
             return "";
          } 
          return value.concat(SUFFIX_MILLIS);
       }
  
       /**
        * Empty input is accepted; otherwise the value must parse and be zero or more, so -1 and
        * abc are rejected.
        */
       public boolean doVerifyValue(String original, String value) {
          if (value.isEmpty()) {
             return true; //Accept empty value
          }
          
          Double d = parse(value);
          return d != null && d >= 0;
       }

       /**
        * Values that do not parse sort first: if s1 fails the result is -1, otherwise if s2 fails
        * it is 1. Example: comparing an empty cell with 5 ms gives -1.
        */
       public int doCompare(String s1, String s2) {
          Double d1 = parse(s1);
          if (d1 == null) {
             return -1;
          }

          Double d2 = parse(s2);
          if (d2 == null) {
             return 1;
          }

          return d1.compareTo(d2);
       }

       /**
        * Strips the first " ms" found after index 0 and parses the rest as a double; returns null
        * for null, empty or unparsable text.
        */
       private Double parse(String value) {
          if (value == null || value.isEmpty()) {
             return null;
          }
          
          int suffixIdx = value.indexOf(SUFFIX_MILLIS);
          if (suffixIdx > 0) {
             value = value.substring(0, suffixIdx);
          }
          
          try {
             return Double.valueOf(value);
          } catch (NumberFormatException nfe) {
             return null;
          }
       }
    }
    
    /**
     * Accepts only whole numbers from 1 up to the number of rows mapped to the chosen task; values
     * are shown and stored unchanged.
     */
    public class PositionValueConverter extends ValueConverter {
       
       /**
        * Example: with 4 cached rows, 4 is accepted while 0, 5 and 2.5 are rejected.
        */
       public boolean doVerifyValue(String original, String value) {
          Integer intValue = parse(value);
          return intValue != null && intValue > 0 && intValue <= getAllMementosForCurrentTask().size();
       }

       /**
        * Same ordering rule as the offset converter: values that do not parse as an Integer sort
        * first.
        */
       public int doCompare(String s1, String s2) {
          Integer i1 = parse(s1);
          if (i1 == null) {
             return -1;
          }

          Integer i2 = parse(s2);
          if (i2 == null) {
             return 1;
          }

          return i1.compareTo(i2);
       }

       private Integer parse(String value) {
          if (value == null || value.isEmpty()) {
             return null;
          }
          
          try {
             return Integer.valueOf(value);
          } catch (NumberFormatException nfe) {
             return null;
          }
       }
    }
    
    /**
     * Recomputes every row's Required flag through the ECU configuration data provider, passing
     * the table, the row and a one-element set holding the row's event reference. It is called
     * after loading data and after each mapping change, because the unmapped filter and the
     * required-not-mapped validation both read the flag.
     */
    private void doUpdateRequiredFlag() {
       String tableMementoPath = new Path("/").add(PAGEID).add("ExecutableEntities").get();
       Memento tableMemento = m_backend.getMemento().getMemento(tableMementoPath);
       if (tableMemento != null) {
          for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(tableMemento)) {
             boolean taskMappingRequired = m_backend.getEcuConfigDataProvider().isTaskMappingRequired(
                tableMemento, rowMemento, 
                Stream.of(rowMemento.getString("EB__Memento__Attribute__EventRef")).collect(
                Collectors.toCollection(LinkedHashSet::new)));
             rowMemento.setBoolean("EB__Memento__Attribute__Required", taskMappingRequired);
          }
       }
    }

   /* (non-Javadoc)
    * @see lorlara.tresos.rteas.backend.pagemanager.AbstractRteEditorPageManager#generationModeChanged(java.lang.String)
    */
   public void generationModeChanged(String currentGenerationMode) {
      // After the base handling, the data provider updates task references and positions for the
      // new mode.
      super.generationModeChanged(currentGenerationMode);
      m_backend.getEcuConfigDataProvider().updateTaskReferencesAndPosition(currentGenerationMode);
   }

   /**
    * Left empty, so no widgets are declared here.
    */
   @Override
   protected void declareRteAndSchMWidgets() {
   }
      
   /**
    * Reports when the task mappings would need more schedule-table expiry points than the General
    * page allows; the check is skipped when the OSEK OS compatibility flag on the General page is
    * set.
    */
   private void validateMaxExpiryPoints(List<ValidationResult> result) {

      boolean isOsekCompatMode = m_backend.getMemento().getBoolean("/General/EB__Memento__Attribute__OsekOsCompatibilityMode");
      if (isOsekCompatMode) {
         //No expiry point check in OSEK OS compatibility mode
         return;
      }
      
      String tableMementoPath = new Path("/").add(PAGEID).add("ExecutableEntities").get();
      Memento tableMemento = m_backend.getMemento().getMemento(tableMementoPath);
      if (tableMemento != null) {
         //Collect entries from RteEventToTaskMapping included in a task
         Map<String, List<Pair<Long, Long>>> mapOfTaskNames = new LinkedHashMap<>();
         // Rows are grouped by task, and each row contributes its period and offset truncated to
         // whole numbers; rows with a period of 0 or less are left out.
         for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(tableMemento)) {
            String mappedTaskRef = rowMemento.getString("EB__Memento__Attribute__RteMappedToTaskRef");
            if (mappedTaskRef != null && mappedTaskRef.length() > 0) {
               long periodMs = (long)rowMemento.getFloat("EB__Memento__Attribute__Period");
               long offsetMs = (long)rowMemento.getFloat("EB__Memento__Attribute__Offset");
               if (periodMs > 0 ) {
                  List<Pair<Long, Long>> listOfPairedValues = mapOfTaskNames.get(mappedTaskRef);
                  if (listOfPairedValues == null) {
                     listOfPairedValues = new ArrayList<Pair<Long,Long>>();
                     mapOfTaskNames.put(mappedTaskRef, listOfPairedValues);
                  }
                  listOfPairedValues.add(new Pair<Long, Long>(periodMs, offsetMs));
               }
            }
         }

         //Compute all expiry points which may simultaneously occur
         long scheduleTableDuration = 0;
         Set<Long> taskPeriods = new LinkedHashSet<>();
         Map<String, ExpiryPointsUtils.PeriodOffsetCycleData> computedValues = new LinkedHashMap<>();
         // The schedule-table duration is the least common multiple of the per-task periods that
         // the helper returns. Example: periods 10 and 20 give 20.
         for (String mappedTaskRef : mapOfTaskNames.keySet()) {
            ExpiryPointsUtils.PeriodOffsetCycleData computationResult = ExpiryPointsUtils.computePeriodAndOffset(mapOfTaskNames.get(mappedTaskRef));
            computedValues.put(mappedTaskRef, computationResult );
            taskPeriods.add(computationResult.period);
            if (scheduleTableDuration == 0) {
               scheduleTableDuration = computationResult.period;
            } else {
               scheduleTableDuration = ExpiryPointsUtils.lcm(scheduleTableDuration, computationResult.period);
            }
         }
         Set<Long> setOfExpiryPoints = new LinkedHashSet<>();
         // Each task contributes its offset plus every multiple of its period within the duration,
         // and equal times are counted once. Example: period 10 with offset 0 and period 20 with
         // offset 5, over 20, give 0, 10 and 5, which is three points.
         for (String mappedTaskRef : mapOfTaskNames.keySet()) {

            ExpiryPointsUtils.PeriodOffsetCycleData computationResult = computedValues.get(mappedTaskRef);
            for (long i = 0; i < scheduleTableDuration/computationResult.period ; i++) {
               long offset = i * computationResult.period + computationResult.offset;
               setOfExpiryPoints.add(offset);
            }
         }         
         int expiryPoints = setOfExpiryPoints.size();
         long maxExpiryPoints = m_backend.getMemento().getInteger("/General/EB__Memento__Attribute__OsScheduleTableMaxExpiryPoints");
         // The message quotes the smallest and largest task period together with the limit.
         if (expiryPoints > maxExpiryPoints) {
            Long minPeriod = Collections.min(taskPeriods);
            Long maxPeriod = Collections.max(taskPeriods);
            result.add(new ValidationResult(tableMementoPath, 
                  RteEditorOperationStatus. VALIDATE_EXECUTABLE_ENTITIES_MUCH_EXPIRYPOINTS(
                     Long.toString(minPeriod),
                     Long.toString(maxPeriod),
                     Long.toString(maxExpiryPoints))));         
         }
      }
   }
    
   
   /**
    * Cell editor factory for the init batch column; it offers the current initialization runnable
    * batches plus an empty entry in a combo.
    */
   class InitBatchCellEditorFactory extends AbstractTableRowCellEditorFactory {
      
      /**
       * Replaced on each doCreateCellEditor call, so conversion back uses the factory that built
       * the open editor.
       */
      private ComboBoxCellEditorFactory m_comboCellEditorFactory = new ComboBoxCellEditorFactory();
      
      public CellEditor doCreateCellEditor(int row, Composite parent) {
         m_comboCellEditorFactory = new ComboBoxCellEditorFactory();
         return m_comboCellEditorFactory.doCreateCellEditor(parent);
      }

      public Object doConvertCellValueToEditorValue(int row, String value) {
         // The empty entry lets the user clear the batch, and sorting puts it first because the
         // empty string orders before any other string.
         Set<String> initBatchesSet = m_backend.getEcuConfigDataProvider().getRteInitializationRunnableBatchList();
         initBatchesSet.add(""); //add empty string to the set
         List<String> initBatchesList = initBatchesSet.stream().collect(Collectors.toList());
         Collections.sort(initBatchesList);
         return new DynamicComboBoxCellEditorData(initBatchesList.toArray(new String[]{}), value, true);
      }

      /**
       * Delegates to the combo factory that created the current editor.
       */
      public String doConvertEditorValueToCellValue(int row, Object value) {
         return m_comboCellEditorFactory.doConvertEditorValueToCellValue(value);
      }
   }    
}
