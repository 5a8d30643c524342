/*
 * Writes Nvm mapping rows from the editor memento into the Nvm configuration context inside one
 * named transaction, then reports the nodes that transaction changed on the event. doInvoke copies
 * the event's context, memento and checker into fields that pushNvmMappingData reads, so those
 * fields hold the values of the latest call and each call overwrites them.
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
import lorlara.tresos.rteas.helper.asr40.EcucHelpers;
import lorlara.tresos.rteas.pushservice.events.PushNvmConfigEvent;

import java.util.ArrayList;
import java.util.List;

public class PushNvmConfigOperation extends AbstractConfigurablePushOperation
{
	protected DCtxt m_nvmCtxt = null;
	protected Memento m_rootMemento = null;
	private IPageLoadedDataModifiedChecker m_pageLoadedChecker = null;

	/**
	 * Fixed to the asr40 EcucHelpers in the constructor and used both for path prefixes and for
	 * node writes.
	 */
	protected final AbstractEcucHelpers m_ecucHelper;
	private final String LABEL_TRANSACTION = "Apply Rte Editor changes (Nvm)";

	/**
	 * Constructor.
	 */
	public PushNvmConfigOperation()
	{
		super();
		m_ecucHelper = new EcucHelpers();
	}

	@Override
	public void doInvoke(AbstractPushEvent event)
	{
		super.doInvoke(event);

		// Skips events of other types and release versions other than major 4; super.doInvoke has
		// already run for every event.
		if (!accept(event))
		{
			return;
		}

		// set attributes
		PushNvmConfigEvent pushEvent = (PushNvmConfigEvent) event;
		m_nvmCtxt = pushEvent.getDestNvmContext();
		if (m_nvmCtxt == null)
		{
			return;
		}
		m_nvmCtxt.opt.setExistingNodesOnly(true);
		m_nvmCtxt.opt.setUseNodeOperations(true);

		m_rootMemento = pushEvent.getSrcMemento();
		m_pageLoadedChecker = pushEvent.getPageLoadedChecker();

		// do push
		m_nvmCtxt.startTransaction(LABEL_TRANSACTION);
		try
		{
			pushNvmMappingData();
		}
		finally
		{
			// Runs even when the push throws, so the event always gets the nodes changed so far;
			// the logs are read before finishTransaction is called.
			List<DCtxt> changedNodes = new ArrayList<>();
			for (TransactionLog tlog : m_nvmCtxt.getTransactionLogs())
			{
				changedNodes.add(tlog.getChangedDCtxt());
			}
			pushEvent.setChangedNodes(changedNodes);
			m_nvmCtxt.finishTransaction();
		}
	}

	private boolean accept(AbstractPushEvent event)
	{
		if (event instanceof PushNvmConfigEvent)
		{
			PushNvmConfigEvent pushEvent = (PushNvmConfigEvent) event;
			return pushEvent.getReleaseVersion().getMajor() == 4;
		}
		return false;
	}

	private void pushNvmMappingData()
	{
		String pageId = "NVRAMAllocation";
		// Nothing is written unless the checker reports the NVRAMAllocation page as loaded.
		if (!m_pageLoadedChecker.isPageWithRtePartsLoaded(pageId))
		{
			return;
		}

		Memento nvmMemento = MementoHelpers.getOrCreateSubMemento(m_rootMemento, pageId);
		for (Memento row : nvmMemento.getChildren())
		{
			// A row is used only when both its internal behaviour reference and its Nvm block
			// reference are non-empty and the prefixed block path resolves to a node; otherwise it
			// is skipped without any message.
			String internalBehRef = row.getString("EB__Memento__Attribute__InternalBehaviourRef");
			if (internalBehRef == null || internalBehRef.isEmpty())
			{
				continue;
			}

			String nvmBlockRef = row.getString("EB__Memento__Attribute__NvmBlockRef");
			if (nvmBlockRef == null || nvmBlockRef.isEmpty())
			{
				continue;
			}
			DCtxt blockDescriptor = m_nvmCtxt
					.get(m_ecucHelper.addASPathPrefix(nvmBlockRef));
			if (blockDescriptor == null)
			{
				continue;
			}
			// XXX needed?
			blockDescriptor.opt.setExistingNodesOnly(false);

			// XXX "&"?
			String romBlockLocationSymbol = row
					.getString("EB__Memento__Attribute__RomBlockLocationSymbol");
			// A non-empty symbol enables NvMRomBlockDataAddress and stores it with a leading
			// ampersand, e.g. symbol MyRomData becomes &MyRomData; a null or empty symbol disables
			// the node instead.
			if (!(romBlockLocationSymbol == null || romBlockLocationSymbol.isEmpty()))
			{
				m_ecucHelper.setEnableNode(blockDescriptor, "NvMRomBlockDataAddress", true);
				m_ecucHelper.setString(blockDescriptor, "NvMRomBlockDataAddress", ("&" + romBlockLocationSymbol));
			}
			else
			{
				// XXX set disabled?
				m_ecucHelper.setEnableNode(blockDescriptor, "NvMRomBlockDataAddress", false);
			}

			// XXX "&"?
			String ramBlockLocationSymbol = row
					.getString("EB__Memento__Attribute__RamBlockLocationSymbol");
			// Same rule as the ROM address, applied to NvMRamBlockDataAddress.
			if (!(ramBlockLocationSymbol == null || ramBlockLocationSymbol.isEmpty()))
			{
				m_ecucHelper.setEnableNode(blockDescriptor, "NvMRamBlockDataAddress", true);
				m_ecucHelper.setString(blockDescriptor, "NvMRamBlockDataAddress", ("&" + ramBlockLocationSymbol));
			}
			else
			{
				// XXX set disabled?
				m_ecucHelper.setEnableNode(blockDescriptor, "NvMRamBlockDataAddress", false);
			}
		}
	}
}
