/*
 * Stand-in for the host tool (tresos guided configuration): a page of a wizard, built from its definition in
 * plugin.xml (see the comment there): its id, its parameters and its widgets. Tables, tree tables and groups are
 * made on the page's hidden shell. As the host's form binding does, the page creates the memento each widget is
 * bound to: the rows memento of a table or tree table, the memento holding the attribute of an input field.
 */
package lorlara.tresos.guidedconfig.api.gui.page;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import lorlara.tresos.guidedconfig.api.gui.form.SWTBrowser;
import lorlara.tresos.guidedconfig.api.gui.form.SWTButton;
import lorlara.tresos.guidedconfig.api.gui.form.SWTColumnDescription;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.guidedconfig.api.gui.form.SWTGroup;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTreeTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;

public abstract class AbstractPage
{
    private final String m_id;
    private final Shell m_shell = new Shell(Display.getDefault());
    private final Map<String, String> m_parameters = new LinkedHashMap<>();
    private final Map<String, Object> m_widgets = new LinkedHashMap<>();

    /**
     * Builds the page from its {@code <page>} element; {@code root} is the wizard's memento tree.
     */
    protected AbstractPage(Element definition, Memento root)
    {
        m_id = definition.getAttribute("id");
        for (Element parameter : children(definition, "parameter"))
        {
            m_parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
        }
        for (Element widget : children(definition, "widget"))
        {
            String id = widget.getAttribute("id");
            String kind = widget.getAttribute("kind");
            String path = widget.getAttribute("path");
            switch (kind)
            {
                case "table" -> m_widgets.put(id,
                        new SWTTable(m_shell, new SWTTableController(root, path), columns(widget)));
                case "treetable" -> m_widgets.put(id, new SWTTreeTable(root, new SWTTableController(root, path)));
                case "combo" -> m_widgets.put(id, new SWTComboBox());
                case "button" -> m_widgets.put(id, new SWTButton());
                case "group" -> m_widgets.put(id, new SWTGroup(m_shell));
                case "browser" -> m_widgets.put(id, new SWTBrowser());
                default ->
                {
                    // an input field (text, check box) has no object here, only its binding
                }
            }
            if (!path.isEmpty())
            {
                // a table shows the rows memento at its path, an input field the attribute at its path
                createMemento(root, kind.endsWith("table") ? path : path.substring(0, path.lastIndexOf('/')));
            }
        }
    }

    private static List<Element> children(Element parent, String name)
    {
        List<Element> children = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++)
        {
            children.add((Element) nodes.item(i));
        }
        return children;
    }

    private static SWTColumnDescription[] columns(Element table)
    {
        List<SWTColumnDescription> columns = new ArrayList<>();
        for (Element column : children(table, "column"))
        {
            columns.add(new SWTColumnDescription(column.getAttribute("name"), column.getAttribute("memento")));
        }
        return columns.toArray(new SWTColumnDescription[0]);
    }

    /**
     * Creates the memento at {@code path} (and the mementos above it) unless it exists.
     */
    private static void createMemento(Memento root, String path)
    {
        Memento memento = root;
        for (String name : path.substring(1).split("/"))
        {
            memento = memento.setMemento(name);
        }
    }

    public String doGetId()
    {
        return m_id;
    }

    public String getParameterValue(String name)
    {
        return m_parameters.get(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getWidget(String widgetId)
    {
        return (T) m_widgets.get(widgetId);
    }

    /**
     * @return the image of the plug-in's icon file at {@code path} (e.g. icons/delete.gif)
     */
    public Image getImage(String path)
    {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path))
        {
            return new Image(m_shell.getDisplay(), in);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Refreshes the tables and tree tables showing the memento at {@code path}, or a memento above or below it; null
     * refreshes all of them.
     */
    public void refreshWidgets(String path)
    {
        for (Object widget : m_widgets.values())
        {
            if (widget instanceof SWTTable table && shows(table.getController(), path))
            {
                table.refresh();
            }
            else if (widget instanceof SWTTreeTable tree && shows(tree.getController(), path))
            {
                tree.refresh();
            }
        }
    }

    private static boolean shows(SWTTableController controller, String path)
    {
        String widgetPath = controller.getWidgetMementoPath();
        return path == null || path.equals(widgetPath) || path.startsWith(widgetPath + "/")
                || widgetPath.startsWith(path + "/");
    }
}
