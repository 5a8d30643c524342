package lorlara.tresos.rteas.pushservice.events;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;

/**
 * Event for the custom service to pull the data from the XDM/ECUC model needed for the Rte Editor.
 */
public class PullSystemModelEvent extends AbstractRteEditorPushPullEvent
{
	/**
	 * Every field starts null until a caller sets it.
	 */
	private Memento m_destMemento = null;
	private IAUTOSAR m_autosarRoot = null;
	private String m_projectName = null;
	private SystemModelDataProvider m_dataProvider = null;
	private ISystem m_systemRoot = null;
	/**
	 * This field has no initializer, but as an object field it still starts null like the others.
	 */
	private DCtxt m_ecuConfigContext;

	public void setDestMemento(Memento memento)
	{
		m_destMemento = memento;
	}

	public Memento getDestMemento()
	{
		return m_destMemento;
	}

	public IAUTOSAR getAutosarRoot()
	{
		return m_autosarRoot;
	}

	public void setAutosarRoot(IAUTOSAR autosarRoot)
	{
		m_autosarRoot = autosarRoot;
	}

	/**
	 * @return the dataProvider
	 */
	public SystemModelDataProvider getDataProvider()
	{
		// Stays null unless PullSystemModelOperation handled this event with major version 4. The
		// provider is constructed with this whole event.
		return m_dataProvider;
	}

	/**
	 * @param dataProvider the dataProvider to set
	 */
	public void setDataProvider(SystemModelDataProvider dataProvider)
	{
		m_dataProvider = dataProvider;
	}

	/**
	 * @return the m_projectName
	 */
	public String getProjectName()
	{
		return m_projectName;
	}

	/**
	 * @param projectName the m_projectName to set
	 */
	public void setProjectName(String projectName)
	{
		m_projectName = projectName;
	}

	/**
	 * @return the m_systemRoot
	 */
	public ISystem getSystemRoot()
	{
		return m_systemRoot;
	}

	/**
	 * @param systemRoot the m_systemRoot to set
	 */
	public void setSystemRoot(ISystem systemRoot)
	{
		m_systemRoot = systemRoot;
	}

	public void setEcuConfigContext(DCtxt dCtxt)
	{
		m_ecuConfigContext = dCtxt;
	}

	public DCtxt getEcuConfigContext()
	{
		return m_ecuConfigContext;
	}

}
