/*
 * Carries an Rte push to PushRteEditorConfigOperation: the source memento, page-loaded checker,
 * system model data provider and destination Rte context go in, and the operation stores back the
 * nodes changed in its transaction. The operation does nothing when the destination context is
 * null.
 */
package lorlara.tresos.rteas.pushservice.events;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;

import java.util.ArrayList;
import java.util.List;

public class PushRteConfigEvent extends AbstractRteEditorPushPullEvent
{
	private Memento m_srcMemento = null;
	private IPageLoadedDataModifiedChecker m_pageLoadedChecker = null;
	/**
	 * Passed on unchanged to every push data executor the operation builds.
	 */
	private SystemModelDataProvider m_systemModelDataProvider;

	private DCtxt m_destRteContext = null;
	/**
	 * Starts empty and is replaced as a whole by the operation, even when the push throws, because
	 * it is set in a finally block.
	 */
	private List<DCtxt> m_changedNodes = new ArrayList<DCtxt>();

	public void setSrcMemento(Memento memento)
	{
		m_srcMemento = memento;
	}

	public Memento getSrcMemento()
	{
		return m_srcMemento;
	}

	public void setPageLoadedChecker(IPageLoadedDataModifiedChecker pageLoadedChecker)
	{
		m_pageLoadedChecker = pageLoadedChecker;
	}

	public IPageLoadedDataModifiedChecker getPageLoadedChecker()
	{
		return this.m_pageLoadedChecker;
	}

	public void setDestRteContext(DCtxt target)
	{
		m_destRteContext = target;
	}

	public DCtxt getDestRteContext()
	{
		return m_destRteContext;
	}

	public void setChangedNodes(List<DCtxt> changedNodes)
	{
		m_changedNodes = changedNodes;
	}

	public List<DCtxt> getChangedNodes()
	{
		return m_changedNodes;
	}

	public SystemModelDataProvider getSystemModelDataProvider()
	{
		return m_systemModelDataProvider;
	}

	public void setSystemModelDataProvider(SystemModelDataProvider systemModelDataProvider)
	{
		m_systemModelDataProvider = systemModelDataProvider;
	}
}
