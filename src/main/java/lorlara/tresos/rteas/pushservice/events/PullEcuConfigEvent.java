/*
 * Parameter object for pulling ECU configuration: callers fill the destination memento and the
 * Rte, Os, Com and Nvm source contexts, and PullEcuConfigOperation stores a data provider built
 * from this same event. Every field starts null and is only stored and returned, with no checks.
 */
package lorlara.tresos.rteas.pushservice.events;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.pushservice.dataprovider.AbstractEcuConfigDataProvider;

public class PullEcuConfigEvent extends AbstractRteEditorPushPullEvent
{
	private Memento m_destMemento = null;
	private DCtxt m_srcRteContext = null;
	private DCtxt m_srcOsContext = null;
	private DCtxt m_srcComContext = null;
	private DCtxt m_srcNvmContext = null;

	/**
	 * Stays null unless PullEcuConfigOperation accepts the event, which needs release major number
	 * 4, so callers reading it must handle null.
	 */
	private AbstractEcuConfigDataProvider m_dataProvider = null;

	public void setDestMemento(Memento memento)
	{
		m_destMemento = memento;
	}

	public Memento getDestMemento()
	{
		return m_destMemento;
	}

	public void setSrcRteContext(DCtxt source)
	{
		m_srcRteContext = source;
	}

	public DCtxt getSrcRteContext()
	{
		return m_srcRteContext;
	}

	public void setSrcOsContext(DCtxt source)
	{
		m_srcOsContext = source;
	}

	public DCtxt getSrcOsContext()
	{
		return m_srcOsContext;
	}

	public void setSrcComContext(DCtxt source)
	{
		m_srcComContext = source;
	}

	public DCtxt getSrcComContext()
	{
		return m_srcComContext;
	}

	public void setSrcNvmContext(DCtxt source)
	{
		m_srcNvmContext = source;
	}

	public DCtxt getSrcNvmContext()
	{
		return m_srcNvmContext;
	}

	/**
	 * @return the dataProvider
	 */
	public AbstractEcuConfigDataProvider getDataProvider()
	{
		return m_dataProvider;
	}

	/**
	 * @param dataProvider the dataProvider to set
	 */
	public void setDataProvider(AbstractEcuConfigDataProvider dataProvider)
	{
		m_dataProvider = dataProvider;
	}
}
