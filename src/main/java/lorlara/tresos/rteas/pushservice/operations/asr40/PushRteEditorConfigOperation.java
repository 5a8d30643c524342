/*
 * Applies the editor memento to the Rte configuration context for release major 4 inside one named
 * transaction, using push data executors chosen by the memento's generator output setting.
 * doInvoke stores the event's context, memento, checker and provider in fields, builds the
 * executors from them, runs every push step on each, and finally reports the transaction's changed
 * nodes on the event.
 */
package lorlara.tresos.rteas.pushservice.operations.asr40;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.api.model.TransactionLog;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractConfigurablePushOperation;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.helper.AbstractEcucHelpers;
import lorlara.tresos.rteas.helper.MementoHelpers;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.rteas.pushservice.events.PushRteConfigEvent;
import lorlara.tresos.rteas.pushservice.operations.executor.AbstractPushDataExecutor;
import lorlara.tresos.rteas.pushservice.operations.executor.asr40.PushBswSchedDataExecutor;
import lorlara.tresos.rteas.pushservice.operations.executor.asr40.PushGeneralDataExecutor;
import lorlara.tresos.rteas.pushservice.operations.executor.asr40.PushRteDataExecutor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PushRteEditorConfigOperation extends AbstractConfigurablePushOperation
{
	protected DCtxt m_rteCtxt = null;
	protected Memento m_rootMemento = null;
	protected IPageLoadedDataModifiedChecker m_pageLoadedChecker = null;
	protected SystemModelDataProvider m_systemModelDataProvider = null;

	protected AbstractEcucHelpers m_ecucHelper = null;

	private final String LABEL_TRANSACTION = "Apply Rte Editor changes (Rte)";

	private boolean accept(AbstractPushEvent event)
	{
		if (event instanceof PushRteConfigEvent)
		{
			PushRteConfigEvent pushEvent = (PushRteConfigEvent) event;
			return pushEvent.getReleaseVersion().getMajor() == 4;
		}
		return false;
	}

	@Override
	public void doInvoke(AbstractPushEvent event)
	{
		// Unlike the Nvm operation, super.doInvoke is not called here.
		if (!accept(event))
		{
			return;
		}

		// set attributes
		PushRteConfigEvent pushEvent = (PushRteConfigEvent) event;
		m_rteCtxt = pushEvent.getDestRteContext();
		if (m_rteCtxt == null)
		{
			// TODO error handling
			return;
		}
		// These options are set before the transaction starts and apply to every executor, since
		// all of them share this one context.
		m_rteCtxt.opt.setExistingNodesOnly(true);
		m_rteCtxt.opt.setMarkCalculated(false);
		m_rteCtxt.opt.setUseNodeOperations(true);

		List<AbstractPushDataExecutor> pushOperations = new LinkedList<>();

		m_rootMemento = pushEvent.getSrcMemento();
		m_pageLoadedChecker = pushEvent.getPageLoadedChecker();
		m_systemModelDataProvider = pushEvent.getSystemModelDataProvider();

		// do push
		m_rteCtxt.startTransaction(LABEL_TRANSACTION);
		try
		{
			// Read inside the try so that a failure here still reaches the finally block and
			// finishTransaction.
			String generationMode = MementoHelpers.getOrCreateSubMemento(m_rootMemento, "General")
					.getString("EB__Memento__Attribute__RteGeneratorOutput");
			// A missing setting counts as Full; any value other than Full, Rte Only or Bsw
			// Scheduler Only leaves only the general executor.
			if (generationMode == null)
			{
				generationMode = "Full";
			}

			// The general executor always comes first; e.g. Full gives general, Rte, then Bsw
			// scheduler, while Rte Only gives general then Rte.
			pushOperations.add(new PushGeneralDataExecutor(m_rteCtxt, m_rootMemento, m_pageLoadedChecker,
					m_systemModelDataProvider));
			if ("Rte Only".equals(generationMode) || "Full".equals(generationMode))
			{
				pushOperations.add(new PushRteDataExecutor(m_rteCtxt, m_rootMemento, m_pageLoadedChecker,
						m_systemModelDataProvider));
			}
			if ("Bsw Scheduler Only".equals(generationMode) || "Full".equals(generationMode))
			{
				pushOperations.add(new PushBswSchedDataExecutor(m_rteCtxt, m_rootMemento, m_pageLoadedChecker,
						m_systemModelDataProvider));
			}

			// Each executor runs all fourteen steps in this fixed order before the next executor
			// starts, so the steps of one executor are never interleaved with another's.
			for (AbstractPushDataExecutor pushOperation : pushOperations)
			{
				pushOperation.pushGeneralOptionsData();
				pushOperation.pushImplSelectionData();
				pushOperation.pushPartitioningData();
				pushOperation.pushOptimizationsData();
				pushOperation.pushExecutableEventMappingData();
				pushOperation.pushDataMappingData();
				pushOperation.pushExclusiveAreasData();
				pushOperation.pushMMCalData();
				pushOperation.pushNvmMappingData();
				pushOperation.pushVfbTraceData();
				pushOperation.pushBswTriggerConnectionsData();
				pushOperation.pushBswModeMappingData();
				pushOperation.pushBswRequiredSRConnectionData();
				pushOperation.pushRteTriggerConfigData();
			}
		}
		finally
		{
			// Runs on success or exception: the changed nodes are gathered from the transaction
			// logs before finishTransaction and replace the event's list.
			List<DCtxt> changedNodes = new ArrayList<>();
			for (TransactionLog tlog : m_rteCtxt.getTransactionLogs())
			{
				changedNodes.add(tlog.getChangedDCtxt());
			}
			pushEvent.setChangedNodes(changedNodes);
			m_rteCtxt.finishTransaction();
		}
	}
}
