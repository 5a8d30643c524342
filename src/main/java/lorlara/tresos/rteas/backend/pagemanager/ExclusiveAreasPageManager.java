/*
 * Runs the exclusive-areas page. It installs a row filter on the exclusive-areas table, so that
 * only rows whose instance type fits the backend's current generation mode are shown. When RTE or
 * BSW-scheduler data is to be loaded, it asks the system-model and ECU-configuration providers to
 * push that data. Its validators read the rows under the /ExclusiveAreas memento node, but only
 * when the backend reports EB mode. BSW-scheduler validation checks BSW module rows and RTE
 * validation checks SWC rows. Both use one shared helper to check the user-callout enter and exit
 * fields.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;
import lorlara.tresos.rteas.helper.Path;
import lorlara.tresos.rteas.memento.IImplSelectionMementoConstants;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveAreasPageManager extends AbstractRteEditorPageManager
{
    public final static String  PAGEID                              = "ExclusiveAreas";
    public final static String  WIDGETID_GROUP_EXCLUSIVE_AREAS1     = "Group_ExclusiveAreas1";
    public final static String  WIDGETID_TABLE_EXCLUSIVE_AREAS      = "Table_ExclusiveAreas";
    /**
     * Memento path of the exclusive-areas node. It is built once and is read by both validators.
     */
    private final String exclusiveAreasPath = new Path("/").add("ExclusiveAreas").get();

    /**
     * The exclusive area filter filters the rows for the exclusive areas table.
     * Only exclusive areas of type SWC are shown when the generation mode has
     * the ability to create the RTE code. Only exclusive areas of type BSW
     * Module are shown when the generation mode has the ability to create BSW
     * code.
     * 
     */
    public class ExclusiveAreaRowFilter extends SWTTableController.AbstractRowFilter
    {
        @Override
        public boolean doFilterRow(int rowIndex)
        {
            // The result is worked out again for each row from its memento and the backend's
            // current generation mode, so after a mode change a later filter pass can show a
            // different set of rows.
            Memento rowMemento = getTableController().getRowMemento(rowIndex);
            return isExclusiveAreaTypeFittingToGenerationMode(rowMemento);
        }

        private boolean isExclusiveAreaTypeFittingToGenerationMode(Memento rowMemento)
        {
            // The row's instance-type string is looked up in the inherited INSTANCE_TYPE_MAP. Any
            // result other than the two instance-type constants hides the row.
            IImplSelectionMementoConstants.InstanceType exlusiveAreaType = INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));

            String generationMode = m_backend.getGenerationMode();
            boolean showRteExclusiveAreas = m_backend.isRteEnabled(generationMode);
            boolean showSchMExclusiveAreas = m_backend.isSchMEnabled(generationMode);

            // For example, a BSW module row is kept only if isSchMEnabled is true for the mode. A
            // mode that enables both RTE and SchM keeps both kinds of row, and a mode that enables
            // neither hides every row.
            return (IImplSelectionMementoConstants.InstanceType.BSW_MODULE_INSTANCE.equals(exlusiveAreaType) && showSchMExclusiveAreas) || (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(exlusiveAreaType) && showRteExclusiveAreas);
        }
    }

    public ExclusiveAreasPageManager(RteEditorBackend backend)
    {
        super(backend);
    }

    /**
     * Adds nothing to the inherited rteOnlyWidgets or schMOnlyWidgets lists.
     */
    @Override
    protected void declareRteAndSchMWidgets() {
    }
    
    @Override
    protected void doInitWidgets()
    {
        SWTTable exclusiveAreasWidget = m_page.getWidget(WIDGETID_TABLE_EXCLUSIVE_AREAS);
        SWTTableController.AbstractRowFilter filterRteAndBswExclusiveAreas = new ExclusiveAreaRowFilter();
        // init binds the filter to this table's controller. doFilterRow reads row mementos through
        // getTableController(), so init must run before the filter is installed.
        filterRteAndBswExclusiveAreas.init(exclusiveAreasWidget.getController());
        exclusiveAreasWidget.getController().setRowFilter(filterRteAndBswExclusiveAreas);
    }

    @Override
    protected void doLoadRteData()
    {
        // Loads RTE exclusive-area data from the system model provider and then from the ECU
        // configuration provider.
        m_backend.getSystemModelDataProvider().pushRteExclusiveAreasData();
        m_backend.getEcuConfigDataProvider().pushRteExclusiveAreasData();
    }
    
    @Override
    public List<ValidationResult> doBswSchedValidate() {
        List<ValidationResult> result = new ArrayList<ValidationResult>();
        // Outside EB mode this returns an empty list, not null, unlike the validators of the
        // General page.
        if(m_backend.isEBModeSet()){ 
            
            Memento exclusiveAreasMemento = m_backend.getMemento().getMemento(exclusiveAreasPath);
            // A missing /ExclusiveAreas node is not reported; it just yields no results.
            if(exclusiveAreasMemento != null){
                for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(exclusiveAreasMemento)) {
                    IImplSelectionMementoConstants.InstanceType exlusiveAreaType = INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                    // Only BSW module rows are checked here. SWC rows are checked by
                    // doRteValidate, so no row is validated by both methods.
                    if(IImplSelectionMementoConstants.InstanceType.BSW_MODULE_INSTANCE.equals(exlusiveAreaType)){
                        String implMechanism = rowMemento.getString("EB__Memento__Attribute__ImplementationMechanism");                
                        doUserCalloutFieldValidate(result, rowMemento, implMechanism);
                    }
                }
            }
        }
        
        return result;
    }
    
    @Override
    public List<ValidationResult> doRteValidate()
    {
        List<ValidationResult> result = new ArrayList<ValidationResult>();
        if(m_backend.isEBModeSet()){ 
            
            Memento exclusiveAreasMemento = m_backend.getMemento().getMemento(exclusiveAreasPath);
            if(exclusiveAreasMemento != null){
                for (Memento rowMemento : m_backend.getMementoOperationHandler().getRows(exclusiveAreasMemento)) {
                    IImplSelectionMementoConstants.InstanceType exlusiveAreaType = INSTANCE_TYPE_MAP.get(rowMemento.getString("EB__Memento__Attribute__InstanceType"));
                    String implMechanism = rowMemento.getString("EB__Memento__Attribute__ImplementationMechanism");
                    // An SWC row using Os Spinlock is reported whatever the callout check below
                    // finds, so one row can add two results.
                    if(IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(exlusiveAreaType) && ("Os Spinlock".equals(implMechanism))){
                        result.add(new ValidationResult(rowMemento.getPath(), RteEditorOperationStatus.SWC_USING_SPINLOCK()));
                    }
                    if (IImplSelectionMementoConstants.InstanceType.SWC_INSTANCE.equals(exlusiveAreaType)) {
                         doUserCalloutFieldValidate(result, rowMemento, implMechanism);
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Appends at most one result per row. If the mechanism is User Callout, both callout names
     * must be valid C identifiers. For any other mechanism, including null, both fields must be
     * blank.
     */
    private void doUserCalloutFieldValidate(List<ValidationResult> result, Memento rowMemento, String implMechanism) {
        String userCalloutEnter = rowMemento.getString("EB__Memento__Attribute__UserCalloutEnter");
        String userCalloutExit = rowMemento.getString("EB__Memento__Attribute__UserCalloutExit");
        if ("User Callout".equals(implMechanism)) {
            // For example, enter "Lock_Enter" with exit "2Exit" is reported, because the exit name
            // starts with a digit. A null name is reported too.
            if (!isValidCSymbol(userCalloutEnter) || !isValidCSymbol(userCalloutExit)) {
                result.add(new ValidationResult(rowMemento.getPath(), 
                        RteEditorOperationStatus.VALIDATE_USER_CALLOUT_ENTER_EXIT_FUNC_NAMES(
                                rowMemento.getString("EB__Memento__Attribute__ExclusiveAreaRef"), 
                                rowMemento.getString("EB__Memento__Attribute__UserCalloutEnter"), 
                                rowMemento.getString("EB__Memento__Attribute__UserCalloutExit"))));
            }
        } else {
            // A field holding only spaces counts as empty, so "   " passes, while "x" in either
            // field gives a result.
            if (!isEmptyField(userCalloutEnter) || !isEmptyField(userCalloutExit)) {
                result.add(new ValidationResult(rowMemento.getPath(), 
                        RteEditorOperationStatus.VALIDATE_USER_CALLOUT_ENTER_EXIT_FIELDS(
                                rowMemento.getString("EB__Memento__Attribute__ExclusiveAreaRef"), 
                                rowMemento.getString("EB__Memento__Attribute__UserCalloutEnter"), 
                                rowMemento.getString("EB__Memento__Attribute__UserCalloutExit"))));
            }
        }
    }
    
    private boolean isValidCSymbol(String str) {
        // Accepts a letter or underscore followed by letters, digits or underscores. For example,
        // "_a1" matches, but "a-b" and the empty string do not.
        return str != null && str.matches("^[a-zA-Z_][a-zA-Z0-9_]*$");
    }
    
    private boolean isEmptyField(String str) {
        // Only the space character counts as blank, so a field holding a tab is not empty.
        return str == null || str.isEmpty() || str.matches("^[ ]*$");
    }

    @Override
    protected void doLoadBswSchedData()
    {
        // Loads BSW-scheduler exclusive-area data from the system model provider and then from the
        // ECU configuration provider.
        m_backend.getSystemModelDataProvider().pushBswSchedExclusiveAreasData();
        m_backend.getEcuConfigDataProvider().pushBswSchedExclusiveAreasData();
    }

    /**
     * Nothing general is loaded for this page.
     */
    @Override
    protected void doLoadGeneralData()
    {
        // nothing to do
    }
}
