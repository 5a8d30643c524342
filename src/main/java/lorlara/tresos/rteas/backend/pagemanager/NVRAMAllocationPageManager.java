/*
 * Sets up the NVRAM allocation page, whose single table is RTE-only. At widget initialization it
 * limits the NvM block reference column to the block references listed by the ECU-config provider.
 * RTE loading pushes NvM mapping data from the system-model and ECU-config providers.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.gui.form.SWTColumnDescription;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.rteas.backend.RteEditorBackend;

import java.util.List;

public class NVRAMAllocationPageManager extends AbstractRteEditorPageManager {

    /***** PAGE ID *****/
    public static final String PAGEID = "NVRAMAllocation";

    /***** WIDGET IDs *****/
    public static final String WIDGETID_GROUP_NVRAM_ALLOCATION1 = "Group_NVRAMAllocation1";

    public static final String WIDGETID_TABLE_NVRAM_ALLOCATION = "Table_NVRAMAllocation";
    /***** /WIDGET IDs *****/


    @Override
    protected void declareRteAndSchMWidgets() {
        /**
         * RTE only
         */
        rteOnlyWidgets.add(WIDGETID_TABLE_NVRAM_ALLOCATION);
    }


    public NVRAMAllocationPageManager (RteEditorBackend backend) {
        super(backend);
    }


    @Override
    protected void doInitWidgets() {
        super.doInitWidgets();

        SWTTable table = m_page.getWidget(WIDGETID_TABLE_NVRAM_ALLOCATION);

        // The range is taken from the ECU-config provider's list at this point and copied into an
        // array sized to that list; an empty list gives an empty range.
        List<String> blockReferenceRange = m_backend.getEcuConfigDataProvider().getNvMBlockRefs();
        SWTColumnDescription colDesc = getColumnDescription(table, "EB__Memento__Attribute__NvmBlockRef");
        colDesc.setRange(blockReferenceRange.toArray(new String[blockReferenceRange.size()]));
    }

    @Override
    protected void doLoadRteData () {
        m_backend.getSystemModelDataProvider().pushNvmMappingData();
        m_backend.getEcuConfigDataProvider().pushNvmMappingData();
    }

    @Override
    protected void doLoadBswSchedData () {
        // nothing to do
    }

    @Override
    protected void doLoadGeneralData () {
        // nothing to do
    }
}
