/*
 * Stand-in for the host tool (tresos guided configuration): the base of a wizard backend, with the host's side of
 * the wizard. open(..) opens a wizard as plugin.xml declares it (see the comment there): it makes the backend, its
 * memento tree (with the backend's memento factory), the contexts ("ECUConfigContext") and the pages with their
 * widgets. The host then shows pages (showPage), keeps the widgets' enablement and the selection listeners by widget
 * id, delivers the user's button presses, tree-table selections and attribute edits, keeps the validation results
 * and the changed ECU configuration nodes with their new values.
 */
package lorlara.tresos.guidedconfig.api.backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.context.IContext;
import lorlara.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import lorlara.tresos.guidedconfig.api.gui.eventing.ButtonSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.eventing.TreeTableSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.form.ISelectionEventListener;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTreeTable;
import lorlara.tresos.guidedconfig.api.gui.page.AbstractPage;
import lorlara.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.api.log.APIOperationStatus;

public abstract class AbstractDCtxtBackend
{
    private final Map<String, IContext> m_contexts = new LinkedHashMap<>();
    private final Map<String, AbstractPage> m_pages = new LinkedHashMap<>();
    private final Map<String, Boolean> m_enablement = new HashMap<>();
    private final Map<String, List<ISelectionEventListener>> m_listeners = new HashMap<>();
    private final Map<DCtxt, String> m_changedValues = new LinkedHashMap<>();
    private Memento m_memento;
    private MementoOperationHandler m_operationHandler;
    private AbstractPage m_page;
    private List<ValidationResult> m_validationResults = new ArrayList<>();

    /**
     * Opens the wizard {@code wizardId} on the loaded ECU configuration (ECUConfigContext.getInstance()).
     */
    public static AbstractDCtxtBackend open(String wizardId)
    {
        return open(wizardId, ECUConfigContext.getInstance());
    }

    /**
     * Opens the wizard {@code wizardId} of a plugin.xml on the class path on the ECU configuration {@code context}.
     *
     * @return its backend, with its pages made; no page is shown yet
     */
    public static AbstractDCtxtBackend open(String wizardId, ECUConfigContext context)
    {
        try
        {
            Element wizard = findWizard(wizardId);
            AbstractDCtxtBackend backend = (AbstractDCtxtBackend) Class.forName(wizard.getAttribute("backend"))
                    .getConstructor().newInstance();
            backend.m_memento = backend.doGetMementoFactory().getMemento(null, wizardId);
            backend.m_operationHandler = new MementoOperationHandler(backend.m_memento);
            backend.m_contexts.put("ECUConfigContext", context);
            NodeList pages = wizard.getElementsByTagName("page");
            for (int i = 0; i < pages.getLength(); i++)
            {
                Element page = (Element) pages.item(i);
                backend.m_pages.put(page.getAttribute("id"), new AbstractPage(page, backend.m_memento)
                {
                });
            }
            return backend;
        }
        catch (ReflectiveOperationException | IOException | SAXException | ParserConfigurationException e)
        {
            throw new IllegalStateException("cannot open the wizard " + wizardId + ": " + e, e);
        }
    }

    private static Element findWizard(String wizardId)
            throws IOException, SAXException, ParserConfigurationException
    {
        Enumeration<URL> pluginFiles = AbstractDCtxtBackend.class.getClassLoader().getResources("plugin.xml");
        while (pluginFiles.hasMoreElements())
        {
            try (InputStream in = pluginFiles.nextElement().openStream())
            {
                NodeList wizards = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagName("wizard");
                for (int i = 0; i < wizards.getLength(); i++)
                {
                    Element wizard = (Element) wizards.item(i);
                    if (wizard.getAttribute("id").equals(wizardId))
                    {
                        return wizard;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no plugin.xml on the class path declares the wizard " + wizardId);
    }

    /**
     * @return the pages in the order plugin.xml gives them
     */
    public Collection<AbstractPage> getPages()
    {
        return m_pages.values();
    }

    /**
     * Shows the page {@code pageId}: it becomes the current page and the backend is told (doShowPage).
     */
    public void showPage(String pageId)
    {
        m_page = m_pages.get(pageId);
        doShowPage(m_page);
    }

    /**
     * @return the page shown
     */
    public AbstractPage getPage()
    {
        return m_page;
    }

    /**
     * @return the root of the wizard's memento tree
     */
    public Memento getMemento()
    {
        return m_memento;
    }

    public MementoOperationHandler getMementoOperationHandler()
    {
        return m_operationHandler;
    }

    /**
     * @return the contexts of the wizard by name ("ECUConfigContext")
     */
    public Map<String, IContext> getContexts()
    {
        return m_contexts;
    }

    public void changeWidgetEnablement(String widgetId, boolean enabled)
    {
        m_enablement.put(widgetId, enabled);
    }

    /**
     * @return whether the widget is enabled (a widget is enabled until the backend says otherwise)
     */
    public boolean isWidgetEnabled(String widgetId)
    {
        return m_enablement.getOrDefault(widgetId, true);
    }

    /**
     * Registers {@code listener} for the selections in the widget {@code widgetId}.
     */
    public void addSelectionEventListener(String widgetId, ISelectionEventListener listener)
    {
        m_listeners.computeIfAbsent(widgetId, id -> new ArrayList<>()).add(listener);
    }

    /**
     * The user presses the button {@code widgetId}: unless it is disabled, its listeners get a ButtonSelectionEvent.
     */
    public void pressButton(String widgetId)
    {
        if (isWidgetEnabled(widgetId))
        {
            deliver(new ButtonSelectionEvent(widgetId));
        }
    }

    /**
     * The user selects {@code rows} in the tree table {@code widgetId} of the page shown: the tree table keeps them
     * as its selection and its listeners get a TreeTableSelectionEvent.
     */
    public void selectTreeTableRows(String widgetId, Memento... rows)
    {
        SWTTreeTable tree = m_page.getWidget(widgetId);
        tree.setSelection(rows);
        deliver(new TreeTableSelectionEvent(widgetId, rows));
    }

    private void deliver(WidgetSelectionEvent event)
    {
        for (ISelectionEventListener listener : m_listeners.getOrDefault(event.getWidgetId(), List.of()))
        {
            listener.selectionChanged(event);
        }
    }

    /**
     * The user sets an attribute through a widget of the page: the host writes the value at {@code path} (e.g.
     * /General/EB__Memento__Attribute__RteGeneratorOutput) and tells the backend (doHandleUpdatedData).
     */
    public void editAttribute(String path, String value)
    {
        m_memento.setString(path, value);
        doHandleUpdatedData(List.of(path));
    }

    /**
     * Shows the data of the page anew.
     */
    public void updateView(AbstractPage page)
    {
        page.refreshWidgets(null);
    }

    /**
     * Shows the data at the memento {@code path} anew, on every page.
     */
    public void updateView(String path)
    {
        for (AbstractPage page : m_pages.values())
        {
            page.refreshWidgets(path);
        }
    }

    public void updateView(List<String> paths)
    {
        for (String path : paths)
        {
            updateView(path);
        }
    }

    /**
     * Validates the wizard's data (doValidate) and keeps the results.
     */
    public void validate()
    {
        m_validationResults = doValidate();
    }

    /**
     * @return the results of the last validate()
     */
    public List<ValidationResult> getValidationResults()
    {
        return m_validationResults;
    }

    /**
     * Notes the ECU configuration nodes the wizard changed, each with its value now.
     */
    public void addChangedDCtxt(List<DCtxt> changedNodes)
    {
        for (DCtxt node : changedNodes)
        {
            m_changedValues.put(node, node.var.getValue());
        }
    }

    /**
     * @return the changed ECU configuration nodes with their new values
     */
    public Map<DCtxt, String> getChangedDCtxtsValues()
    {
        return m_changedValues;
    }

    /**
     * @return the factory of the wizard's memento tree
     */
    public abstract AbstractMementoFactory doGetMementoFactory();

    /**
     * Called when the page is shown.
     */
    public abstract void doShowPage(AbstractPage page);

    public abstract List<ValidationResult> doValidate();

    /**
     * Called when the user runs the wizard (its Run button).
     *
     * @return the messages of the run
     */
    public abstract List<APIOperationStatus> doRun();

    /**
     * @return the text the host shows (or writes) as the result of a run
     */
    public abstract String doExportResults(List<APIOperationStatus> results);

    /**
     * @return null when the wizard can be opened on the ECU configuration, else the statuses saying why not
     */
    public abstract APIOperationStatus doIsAvailable();

    /**
     * Called when the user changed the memento data at {@code affectedPaths}.
     */
    public abstract void doHandleUpdatedData(List<String> affectedPaths);
}
