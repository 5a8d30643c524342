/*
 * Drives the implementation-selection page: it sets up the SWC and BSW tables (separators, row
 * filters, a remove action and a combo editor for implementation references), fills the page by
 * having the system-model and ECU-config providers push data, and validates the memento rows under
 * /ImplementationSelection. RTE validation looks only at SWC-instance rows, checking each row's
 * implementation reference and instance name, then makes a second pass that flags every row whose
 * target SWC instance got conflicting implementations. BSW-scheduler validation checks only the
 * instance names of BSW-module rows. State shared across rows lives in maps and sets built fresh
 * on each validation call.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.datamodel2.ui.swt.DynamicComboBoxCellEditorData;
import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.gui.form.AbstractTableAction;
import lorlara.tresos.guidedconfig.api.gui.form.AbstractTableRowCellEditorFactory;
import lorlara.tresos.guidedconfig.api.gui.form.ComboBoxCellEditorFactory;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.nls.RteEditorNLS;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;
import lorlara.tresos.rteas.helper.Path;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

public class ImplSelectionPageManager extends AbstractRteEditorPageManager {

    /***** PAGE ID *****/
    public static final String PAGEID = "ImplSelection";

    /***** WIDGET IDs *****/
    public static final String WIDGETID_GROUP_IMPL_SELECTION_SWC = "Group_SwcImplSelection";

    public static final String WIDGETID_GROUP_IMPL_SELECTION_BSW = "Group_BswImplementation";

    public static final String WIDGETID_TABLE_IMPL_SELECTION_SWC = "Table_SwcImplementationSelection";

    public static final String WIDGETID_TABLE_IMPL_SELECTION_BSW = "Table_BswImplementations";
    /***** /WIDGET IDs *****/

    /***** IMAGE KEYS *****/
    public static final String ICON_DELETE = "icons/delete.gif";

    /**
     * Lists the SWC table as RTE-only and the BSW table as SchM-only in the inherited collections;
     * neither group widget is added to either one.
     */
    @Override
    protected void declareRteAndSchMWidgets() {
        /**
         * RTE only
         */
        rteOnlyWidgets.add(WIDGETID_TABLE_IMPL_SELECTION_SWC);

        /**
         * SchM only
         */
        schMOnlyWidgets.add(WIDGETID_TABLE_IMPL_SELECTION_BSW);
    }

    /**
     * Cell editor factory for the implementation-reference column of the SWC table, offering per
     * row the implementations of that row's component type as combo choices.
     */
    class ImplementationCellEditorFactory extends AbstractTableRowCellEditorFactory {

        private ComboBoxCellEditorFactory m_comboCellEditorFactory = new ComboBoxCellEditorFactory();


        @Override
        public CellEditor doCreateCellEditor (int row, Composite parent)
        {
            // A new combo factory replaces the field each time an editor is created, so
            // doConvertEditorValueToCellValue converts through the factory of the most recently
            // created editor.
            m_comboCellEditorFactory = new ComboBoxCellEditorFactory();
            return m_comboCellEditorFactory.doCreateCellEditor(parent);
        }


        @Override
        public Object doConvertCellValueToEditorValue (int row, String value)
        {
            // Finds the row memento by row index under ImplementationSelection; a null result
            // falls through to the one-entry range below.
            Memento rowMemento = m_backend.getMemento().getMemento("ImplementationSelection").getMemento(row);
            if (rowMemento != null) {
                IImplSelectionMementoConstants.InstanceType implType = INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                    String componentTypeRef = rowMemento.getString("EB__Memento__Attribute__ComponentTypeRef");
                    // The combo range is every implementation reference the system model lists for
                    // the row's component type, paired with the current cell value; a type with
                    // two implementations gives a two-entry combo.
                    String[] implRange = m_backend.getSystemModelDataProvider().getImplementationRefs(componentTypeRef).toArray(new String[] {});
                    return new DynamicComboBoxCellEditorData(implRange, value, true);
                }
            }

            // Rows that are missing or are not SWC instances get a range holding a single empty
            // string, paired with the current value.
            return new DynamicComboBoxCellEditorData(new String[] {""}, value, true);
        }

        @Override
        public String doConvertEditorValueToCellValue (int row, Object value)
        {
            return m_comboCellEditorFactory.doConvertEditorValueToCellValue(value);
        }

    }

    /**
     * Instance names must be an ASCII letter followed by at most 127 letters, digits or
     * underscores, so 1 to 128 characters; for example Swc_1 passes, while 1Swc and my-swc fail.
     */
    private static final Pattern VALID_IDENTIFIER = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]{0,127}");


    public ImplSelectionPageManager (RteEditorBackend backend) {
        super(backend);
    }


    @Override
    public List<ValidationResult> doRteValidate () {
        List<ValidationResult> result = new ArrayList<ValidationResult>();

        String tableMementoPath = new Path("/").add("ImplementationSelection").get();
        Memento tableMemento = m_backend.getMemento().getMemento(tableMementoPath);

        // Without the ImplementationSelection memento there are no rows to check, so the returned
        // list stays empty.
        if (tableMemento != null) {
            // These collections span all rows of one call: target ref to the first implementation
            // ref seen for it, target refs with conflicting implementations, instance name to the
            // path of its first occurrence, and names whose first occurrence has already been
            // reported.
            Map<String, String> swcTargetRefToSwcImplRef = new LinkedHashMap<String, String>();
            Set<String> ambiguousSwcTargetRefs = new LinkedHashSet<String>();
            Map<String, String> usedSwcInstanceNames = new LinkedHashMap<String, String>();
            Set<String> markedSwcMementoPaths = new LinkedHashSet<String>();

            for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(tableMemento)) {
                IImplSelectionMementoConstants.InstanceType implType = INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                    String instanceName = rowMemento.getString("EB__Memento__Attribute__InstanceName");
                    String implRef = rowMemento.getString("EB__Memento__Attribute__ImplementationRef");
                    String instanceNamePath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__InstanceName").get();
                    String implRefPath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__ImplementationRef").get();
                    List<ValidationResult> swcImplVr = doValidateSwcImplementation(instanceName, instanceNamePath, implRef, implRefPath, rowMemento.getString("EB__Memento__Attribute__SwcInstanceRef"), usedSwcInstanceNames,
                            markedSwcMementoPaths, swcTargetRefToSwcImplRef, ambiguousSwcTargetRefs);
                    result.addAll(swcImplVr);
                }
            }

            // A second pass is needed because a conflict is only known after the row that first
            // recorded the target ref was visited; rows A(T, I1), B(T, I2), C(T, I1) put T in the
            // ambiguous set at B, and this loop then adds an ambiguity result to the
            // implementation-reference path of A, B and C.
            if (!ambiguousSwcTargetRefs.isEmpty()) {
                for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(tableMemento)) {
                    IImplSelectionMementoConstants.InstanceType implType = INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                    if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(implType)) {
                        String targetRef = rowMemento.getString("EB__Memento__Attribute__SwcInstanceRef");
                        if (ambiguousSwcTargetRefs.contains(targetRef)) {
                            String implRefPath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__ImplementationRef").get();
                            result.add(new ValidationResult(implRefPath, RteEditorOperationStatus.VALIDATE_AMBIGUOUS_IMPLEMENTATION_SELECTION()));
                        }
                    }
                }
            }
        }

        return result;
    }


    @Override
    public List<ValidationResult> doBswSchedValidate () {
        List<ValidationResult> result = new ArrayList<ValidationResult>();

        String tableMementoPath = new Path("/").add("ImplementationSelection").get();
        Memento tableMemento = m_backend.getMemento().getMemento(tableMementoPath);

        if (tableMemento != null) {
            Map<String, String> usedBswModuleInstanceNames = new LinkedHashMap<String, String>();
            Set<String> markedBswMementoPaths = new LinkedHashSet<String>();

            // Only BSW-module rows are checked here, with a name map separate from the one in
            // doRteValidate, so a name shared by an SWC row and a BSW row is reported by neither
            // method.
            for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(tableMemento)) {
                IImplSelectionMementoConstants.InstanceType implType = INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                if (IImplSelectionMementoConstants.InstanceType.BSW_MODULE_INSTANCE.equals(implType)) {
                    String instanceName = rowMemento.getString("EB__Memento__Attribute__InstanceName");
                    String instanceNamePath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__InstanceName").get();
                    String implRefPath = new Path(rowMemento.getPath()).add("EB__Memento__Attribute__ImplementationRef").get();
                    List<ValidationResult> implementationVr = doValidateBswImplementation(instanceName, instanceNamePath, implRefPath, usedBswModuleInstanceNames, markedBswMementoPaths);
                    result.addAll(implementationVr);
                }
            }
        }

        return result;
    }

    /**
     * Validates one SWC row and updates the shared collections; the implementation check and the
     * name check run independently, so one row can yield both a missing-reference result and a
     * name result.
     */
    private List<ValidationResult> doValidateSwcImplementation (
            String instanceName, String instanceNamePath, String implRef, String implRefPath, String swcInstanceRef,
            Map<String, String> usedInstanceNames, Set<String> markedMementoPaths,
            Map<String, String> swcTargetRefToSwcImplRef, Set<String> ambiguousSwcTargetRefs
    ) {
        List<ValidationResult> result = new ArrayList<ValidationResult>();

        // A null or empty reference is reported and kept out of the ambiguity tracking, so it
        // never conflicts with another row's reference.
        if ((implRef == null) || implRef.equals("")) {
            result.add(new ValidationResult(implRefPath, RteEditorOperationStatus.VALIDATE_NO_IMPL_REF_SPECIFIED(swcInstanceRef)));
        }
        else {
            // Once a target ref is ambiguous it stays so; otherwise the first non-empty
            // implementation ref seen for it is recorded, and any later different one marks it
            // ambiguous.
            if (!ambiguousSwcTargetRefs.contains(swcInstanceRef)) {
                if (swcTargetRefToSwcImplRef.containsKey(swcInstanceRef)) {
                    if (!implRef.equals(swcTargetRefToSwcImplRef.get(swcInstanceRef))) {
                        ambiguousSwcTargetRefs.add(swcInstanceRef);
                    }
                }
                else {
                    swcTargetRefToSwcImplRef.put(swcInstanceRef, implRef);
                }
            }
        }

        // Null or empty names get only the empty-name result; names that fail the pattern are not
        // registered, so they take no part in the uniqueness check.
        if ((instanceName != null) && !"".equals(instanceName)) {
            if (!VALID_IDENTIFIER.matcher(instanceName).matches()) {
                result.add(new ValidationResult(instanceNamePath, RteEditorOperationStatus.VALIDATE_INSTANCE_NAME_NOT_VALID(instanceName, swcInstanceRef)));
            }
            else {
                // For a name used on rows 1, 2 and 3, row 1 registers its path, row 2 reports row
                // 1's stored path and its own path and marks the name, and row 3 reports only its
                // own, giving one result per row.
                if (usedInstanceNames.containsKey(instanceName)) {
                    if (!markedMementoPaths.contains(instanceName)) {
                        result.add(new ValidationResult(usedInstanceNames.get(instanceName), RteEditorOperationStatus.VALIDATE_INSTANCE_NAME_NOT_UNIQUE(instanceName)));
                        markedMementoPaths.add(instanceName);
                    }
                    result.add(new ValidationResult(instanceNamePath, RteEditorOperationStatus.VALIDATE_INSTANCE_NAME_NOT_UNIQUE(instanceName)));
                }
                else {
                    usedInstanceNames.put(instanceName, instanceNamePath);
                }
            }
        }
        else {
            result.add(new ValidationResult(instanceNamePath, RteEditorOperationStatus.VALIDATE_INSTANCE_NAME_EMPTY(swcInstanceRef)));
        }

        return result;
    }

    /**
     * Applies the same name rules as the SWC check, with BSW-specific messages that cite the
     * implementation-reference path; the implementation reference itself is not validated here.
     */
    private List<ValidationResult> doValidateBswImplementation (String instanceName, String instanceNamePath, String implRefPath, Map<String, String> usedInstanceNames, Set<String> markedMementoPaths) {
        List<ValidationResult> result = new ArrayList<ValidationResult>();

        if ((instanceName != null) && !instanceName.equals("")) {
            if (!VALID_IDENTIFIER.matcher(instanceName).matches()) {
                result.add(new ValidationResult(instanceNamePath, RteEditorOperationStatus.VALIDATE_BSW_INSTANCE_NAME_NOT_VALID(instanceName, implRefPath)));
            }
            else {
                if (usedInstanceNames.containsKey(instanceName)) {
                    if (!markedMementoPaths.contains(instanceName)) {
                        result.add(new ValidationResult(usedInstanceNames.get(instanceName), RteEditorOperationStatus.VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE(instanceName)));
                        markedMementoPaths.add(instanceName);
                    }
                    result.add(new ValidationResult(instanceNamePath, RteEditorOperationStatus.VALIDATE_BSW_INSTANCE_NAME_NOT_UNIQUE(instanceName)));
                }
                else {
                    usedInstanceNames.put(instanceName, instanceNamePath);
                }
            }
        }
        else {
            result.add(new ValidationResult(instanceNamePath, RteEditorOperationStatus.VALIDATE_BSW_INSTANCE_NAME_EMPTY(implRefPath)));
        }
        return result;
    }


    @Override
    protected void doInitWidgets () {
        // The base initialization runs first, and the table customizations below are added on top
        // of it.
        super.doInitWidgets();

        /**
         * RTE only
         */
        SWTTable swcImplSelectionTable = m_page.getWidget(WIDGETID_TABLE_IMPL_SELECTION_SWC);
        swcImplSelectionTable.addTableActionSeparator();
        swcImplSelectionTable.addTableAction(new SoftwareComponentInstanceRowRemoveAction());
        SWTTableController.AbstractRowFilter bswImplFilter = new BswImplementationRowFilter();
        // The filter is initialized with the table's controller before it is installed on that
        // same controller.
        bswImplFilter.init(swcImplSelectionTable.getController());
        swcImplSelectionTable.getController().setRowFilter(bswImplFilter);
        // Replaces the editor of the implementation-reference column with the per-row combo
        // factory defined above.
        getColumnDescription(swcImplSelectionTable, "EB__Memento__Attribute__ImplementationRef").setCellEditorFactory(new ImplementationCellEditorFactory());


        /**
         * SchM only
         */
        SWTTable bswImplTable = m_page.getWidget(WIDGETID_TABLE_IMPL_SELECTION_BSW);
        bswImplTable.addTableActionSeparator();
        // The BSW table gets a separator and its own row filter but no remove action.
        SWTTableController.AbstractRowFilter swcImplFilter = new SwcImplementationRowFilter();
        swcImplFilter.init(bswImplTable.getController());
        bswImplTable.getController().setRowFilter(swcImplFilter);
    }

    @Override
    protected void doLoadRteData () {
        // For RTE mode, the system-model provider pushes implementation-selection data first, then
        // the ECU-config provider.
        m_backend.getSystemModelDataProvider().pushRteImplSelectionData();
        m_backend.getEcuConfigDataProvider().pushRteImplSelectionData();
    }

    @Override
    protected void doLoadBswSchedData () {
        // For BSW-scheduler mode, the same two providers push their BSW-scheduler
        // implementation-selection data in the same order.
        m_backend.getSystemModelDataProvider().pushBswSchedImplSelectionData();
        m_backend.getEcuConfigDataProvider().pushBswSchedImplSelectionData();
    }

    @Override
    protected void doLoadGeneralData () {
        // nothing to do
    }


    /**
     * Table action for the SWC table that removes the software component prototypes referenced by
     * the selected rows from the system model.
     */
    public class SoftwareComponentInstanceRowRemoveAction extends AbstractTableAction {

        public SoftwareComponentInstanceRowRemoveAction () {
            // The default constructor takes the delete icon from the page, passes no disabled icon
            // and uses a localized tooltip.
            this(ImageDescriptor.createFromImage(m_page.getImage(ICON_DELETE)), null, RteEditorNLS.IMPLEMENTATION_SELECTION_TOOLTIP_BUTTON_REMOVE_SWC_INSTANCE());
        }

        public SoftwareComponentInstanceRowRemoveAction (ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip) {
            super(icon, disabledIcon, tooltip);
        }

        @Override
        public void doRun () {
            List<String> refreshPaths = new ArrayList<String>();

            Memento[] selectedMementos = getTable().getSelectedMementos();
            for (int i = 0; i < selectedMementos.length; i++) {
                String swciTargetRef = selectedMementos[i].getString("EB__Memento__Attribute__SwcInstanceRef");
                // Rows without an SWC instance reference are skipped silently; each removal
                // returns paths to refresh, and these are gathered across all selected rows.
                if ((swciTargetRef != null) && !"".equals(swciTargetRef)) {
                    refreshPaths.addAll(m_backend.getSystemModelDataProvider().doRemoveSoftwareComponentPrototype(swciTargetRef));
                }
            }

            // The view is refreshed once with all collected paths, even when nothing was removed
            // and the list is empty.
            m_backend.updateView(refreshPaths);
        }

        /**
         * The action is enabled unconditionally; with no selection, doRun removes nothing.
         */
        @Override
        public void doUpdateEnablement () {
            /******** enable ********/
            setEnabled(true);
        }

    }

}
