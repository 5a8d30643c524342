/*
 * Carries an Nvm push: the source memento, page-loaded checker and destination Nvm context go in,
 * and PushNvmConfigOperation writes back the list of nodes its transaction changed.
 */
package lorlara.tresos.rteas.pushservice.events;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.IPageLoadedDataModifiedChecker;

import java.util.ArrayList;
import java.util.List;

public class PushNvmConfigEvent extends AbstractRteEditorPushPullEvent
{
	private Memento m_srcMemento = null;
	private IPageLoadedDataModifiedChecker m_pageLoadedChecker = null;

	/**
	 * Empty until the operation runs; the operation replaces the list rather than adding to it,
	 * and the setter keeps the given reference.
	 */
	private List<DCtxt> m_changedNodes = new ArrayList<DCtxt>();
	private DCtxt m_destNvmContext = null;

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

	public void setDestNvmContext(DCtxt target)
	{
		m_destNvmContext = target;
	}

	public DCtxt getDestNvmContext()
	{
		return m_destNvmContext;
	}

	public void setChangedNodes(List<DCtxt> changedNodes)
	{
		m_changedNodes = changedNodes;
	}

	public List<DCtxt> getChangedNodes()
	{
		return m_changedNodes;
	}
}
