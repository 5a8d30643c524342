/*
 * Manages the queued-triggers page, which holds one tree table for RTE triggers and one for BSW
 * triggers, each shown only in its generation mode. Loading asks both the system-model and the
 * ECU-config data provider to push trigger configuration into the page. The two validators walk
 * fixed-depth memento trees under "QueuedTriggersConfig". They report each trigger whose
 * queue-length attribute fails isLengthValid. Each report is one ValidationResult anchored at that
 * trigger memento's path, so an empty list means no errors were found.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;

import eb.tresos.swcutils.api.asr40.DataTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class QueuedTriggersPageManager extends AbstractRteEditorPageManager {
    //  Widget ids
    //
    public static final String PAGEID                                 = "QueuedTriggers";
    public static final String WIDGETID_TREETABLE_RTE_TRIGGER_LENGTH  = "TreeTable_RteTrigger_Length";
    public static final String WIDGETID_TREETABLE_BSW_TRIGGER_LENGTH  = "TreeTable_RteBswTrigger_Length";

    public static final String ICON_COMPOSITION  = "icons/composition.gif";
    public static final String ICON_COMPONENT    = "icons/component.gif";
    public static final String ICON_RUNNABLE     = "icons/runnable.gif";
    public static final String ICON_SENDER_PORT  = "icons/senderport.gif";
    public static final String ICON_TRIGGER_PROVIDER = "icons/triggerprovider.gif";
    public static final String ICON_TRIGGER_PROVIDER_INTERNAL = "icons/triggerprovider_internal.gif";
    public static final String ICON_TRIGGER_PROVIDER_EXTERNAL = "icons/triggerprovider_external.gif";

    public QueuedTriggersPageManager(RteEditorBackend backend) {
        super(backend);
    }

    @Override
    protected void declareRteAndSchMWidgets() {
        // The RTE trigger table is tied to RTE generation and the BSW trigger table to SchM
        // generation.
        rteOnlyWidgets.add(WIDGETID_TREETABLE_RTE_TRIGGER_LENGTH);
        schMOnlyWidgets.add(WIDGETID_TREETABLE_BSW_TRIGGER_LENGTH);
    }
    
    @Override
    protected void doLoadRteData() {
        m_backend.getSystemModelDataProvider().pushRteTriggerConfigData();
        m_backend.getEcuConfigDataProvider().pushRteTriggerConfigData();
    }

    /**
     * This page loads nothing that is independent of the generation mode.
     */
    @Override
    protected void doLoadGeneralData() {
    }

    @Override
    protected void doLoadBswSchedData() {
        m_backend.getSystemModelDataProvider().pushRteBswQueuedTriggerConfig();
        m_backend.getEcuConfigDataProvider().pushRteBswQueuedTriggerConfig();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ValidationResult> doBswSchedValidate() {
    	List<ValidationResult> result = new ArrayList<ValidationResult>();
    	// Neither nested memento is checked for null, so both must exist before validation runs.
    	Memento rteBswTriggerConfigMemento = m_backend.getMemento().getMemento("QueuedTriggersConfig");
    	Memento treeTableMemento = rteBswTriggerConfigMemento.getMemento("RteBswExternalandInternalTrigger");
        // Triggers sit exactly three levels below the tree-table memento (instance, trigger type,
        // trigger); deeper or shallower nodes are not examined.
        for (Memento bswInstanceMemento : treeTableMemento.getChildren()) { // loop over BSW-Instances
            for (Memento triggerTypeMemento : bswInstanceMemento.getChildren()) { // loop over trigger types
                for (Memento triggerMemento : triggerTypeMemento.getChildren()) { // loop over trigger provider
                	// A missing attribute gives null here, which isLengthValid handles like an
                	// empty entry.
                	String triggerQueueLength = triggerMemento.getString("EB__Memento__Attribute__RteTriggerQueueLength");
            		if (!isLengthValid(triggerQueueLength)) {
            			// length is invalid
            			String bwmi = bswInstanceMemento.getString("EB__Memento__Attribute__RteTriggerTree");
            			String trigger = triggerMemento.getId();
        				// Using the trigger's own path attaches the error to that row rather than
        				// to the whole table.
        				result.add(new ValidationResult(triggerMemento.getPath(), RteEditorOperationStatus.VALIDATE_RTE_BSW_TRIGGER_QUEUE_LENGTH(
        						bwmi, trigger, triggerQueueLength)));
            		}
                }
            }
        }        	
    	return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public List<ValidationResult> doRteValidate() {
    	List<ValidationResult> result = new ArrayList<ValidationResult>();
    	Memento rteTriggerConfigMemento = m_backend.getMemento().getMemento("QueuedTriggersConfig");
    	Memento treeTableMemento = rteTriggerConfigMemento.getMemento("RteExternalandInternalTrigger");
        // Same scheme as the BSW check, but four levels deep: top-level entry, component, port,
        // trigger.
        for (Memento tlcMemento : treeTableMemento.getChildren()) { // loop over TLCs
            for (Memento componentMemento : tlcMemento.getChildren()) { // loop over components
                for (Memento portMemento : componentMemento.getChildren()) { // loop over ports
					for (Memento triggerMemento : portMemento.getChildren()) { // loop over triggers
						String triggerQueueLength = triggerMemento.getString("EB__Memento__Attribute__RteTriggerQueueLength");
						if (!isLengthValid(triggerQueueLength)) {
							// length is invalid
							String swci = componentMemento.getId();
							String port = portMemento.getId();
							String trigger = triggerMemento.getId();
							result.add(new ValidationResult(triggerMemento.getPath(), RteEditorOperationStatus.VALIDATE_SWC_EXT_TRIGGER_QUEUE_LENGTH(
									swci, port, trigger, triggerQueueLength)));
		        		}
					}
                }
            }
        }
    	return result;
	}	

    /**
     * Checks whether the given trigger queue length is valid or not, i.e. is a non-negative long value.
     * @param triggerQueueLength queue length.
     * @return true if valid, otherwise false.
     */
    private boolean isLengthValid(String triggerQueueLength) {
    	if (triggerQueueLength == null) {
    		triggerQueueLength = "";
    	}
    	boolean isValid = true;
    	try {
    		long result = DataTypeUtils.parseLong(triggerQueueLength);
        	// Zero is accepted and negative numbers are rejected, for example "0" gives true and
        	// "-3" gives false.
        	isValid = result >= 0;
    	} catch (NumberFormatException nfe) {
			// Only NumberFormatException counts as invalid input; any other exception from parsing
			// propagates to the caller.
			isValid = false;
		}

    	return isValid;
	}	
    
}
