/*
 * Drives a page that maps signals from a signal table onto data elements in a mapping tree whose
 * rows are compositions, components, ports, data elements, mappings and sub data elements, each
 * tagged by a RowType attribute. A tree selection is cached into the m_selected* fields, which
 * checkSignalCompatibility and SignalRowFilter read, so that cache must be refreshed before either
 * runs. Button events open a memento transaction and call map, unmap, unmap-all or the AutoMapper.
 * The transaction is committed when any path changed and rolled back otherwise, then the backend
 * validates. The NoOfMappings count on signal rows is adjusted each time a reference is set or
 * cleared, and selecting a port row colors the ports reachable through its in and out references.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import lorlara.tresos.guidedconfig.api.backend.ValidationResult;
import lorlara.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import lorlara.tresos.guidedconfig.api.gui.eventing.ButtonSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.eventing.TreeTableSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.eventing.WidgetSelectionEvent;
import lorlara.tresos.guidedconfig.api.gui.form.AbstractTreeTableAction;
import lorlara.tresos.guidedconfig.api.gui.form.SWTBrowser;
import lorlara.tresos.guidedconfig.api.gui.form.SWTButton;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTableController;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTreeTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.nls.RteEditorNLS;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;
import lorlara.tresos.rteas.helper.Path;
import lorlara.tresos.rteas.helper.UI;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractProvidedPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAbstractRequiredPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPRPortPrototype;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IPortPrototype;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Fills the inherited page-manager hooks: data loading, listener registration, widget setup,
 * updated-data handling and validation. The remaining private helpers and the nested filter,
 * action and mapper classes all share the same cached selection fields.
 */
public class DataMappingPageManager extends AbstractRteEditorPageManager {
    /**
     * PAGEID is the first segment of every memento path this page builds (Mappings, Signals and
     * the two checkbox attributes). AutoMapper looks up the same root child by the literal
     * "DataMapping", which equals this value.
     */
    public static final String PAGEID = "DataMapping";
    /**
     * Widget ids handed to m_page.getWidget and to listener registration; selectionChanged
     * compares a button event's widget id against the four button ids to pick the action.
     */
    public static final String WIDGETID_GROUP_DATA_MAPPING1 = "Group_DataMapping1";
    public static final String WIDGETID_GROUP_DATA_MAPPING11 = "Group_DataMapping11";
    public static final String WIDGETID_GROUP_DATA_MAPPING111 = "Group_DataMapping111";
    public static final String WIDGETID_CHECKBOX_HIDE_CONNECTED = "CheckBox_DataMapping_HideConnected";
    public static final String WIDGETID_CHECKBOX_SHOW_COMPATIBLE = "CheckBox_DataMapping_ShowCompatible";
    public static final String WIDGETID_BROWSER_LEGEND = "Browser_DataMapping_Legend";
    public static final String WIDGETID_GROUP_DATA_MAPPING12 = "Group_DataMapping12";
    public static final String WIDGETID_TABLE_SIGNALS = "Table_DataMapping_Signals";
    public static final String WIDGETID_GROUP_DATA_MAPPING121 = "Group_DataMapping121";
    public static final String WIDGETID_BUTTON_MAP_SINGLE = "Button_DataMapping_MapSingle";
    public static final String WIDGETID_BUTTON_UNMAP_SINGLE = "Button_DataMapping_UnmapSingle";
    public static final String WIDGETID_BUTTON_UNMAP_ALL = "Button_DataMapping_UnmapAll";
    public static final String WIDGETID_TREETABLE_MAPPINGS = "TreeTable_DataMapping_Mappings";
    public static final String WIDGETID_GROUP_DATA_MAPPING2 = "Group_DataMapping2";
    public static final String WIDGETID_GROUP_DATA_MAPPING21 = "Group_DataMapping21";
    public static final String WIDGETID_TEXT_DATA_ELEMENT_NAME_PREFIX = "Text_DataMapping_DataElementNamePrefix";
    public static final String WIDGETID_TEXT_SIGNAL_NAME_PREFIX = "Text_DataMapping_SignalNamePrefix";
    public static final String WIDGETID_TEXT_DATA_ELEMENT_NAME_POSTFIX = "Text_DataMapping_DataElementNamePostfix";
    public static final String WIDGETID_TEXT_SIGNAL_NAME_POSTFIX = "Text_DataMapping_SignalNamePostfix";
    public static final String WIDGETID_GROUP_DATA_MAPPING22 = "Group_DataMapping22";
    public static final String WIDGETID_CHECKBOX_CASE_INSENSITIVE = "CheckBox_DataMapping_CaseInsensitive";
    public static final String WIDGETID_BUTTON_AUTOMAP = "Button_DataMapping_AutoMap";

    /**
     * Icon paths written into a row's _rowicon_ attribute. A data element switches between the
     * connected and unconnected icon when its first mapping is added or its last one removed.
     */
    public static final String ICON_DATAELEMENT_MAPPED = "icons/dataelement_connected.gif";
    public static final String ICON_DATAELEMENT_UNMAPPED = "icons/dataelement_unconnected.gif";
    public static final String ICON_MAPPING = "icons/mapping.gif";
    public static final String ICON_COMPLEX_SUBELEMENT = "icons/complexelement.gif";
    public static final String ICON_COMPOSITION = "icons/composition.gif";
    public static final String ICON_COMPONENT = "icons/component.gif";
    public static final String ICON_SENDER_PORT = "icons/senderport.gif";
    public static final String ICON_RECEIVER_PORT = "icons/receiverport.gif";
    public static final String ICON_SENDER_RECEIVER_PORT = "icons/sender_receiverport.gif";
    public static final String ICON_REMOVE_SELECTION = "icons/remove_selection.gif";

    /**
     * Lists the page's interactive controls (checkboxes, signal table, buttons, mapping tree,
     * prefix and postfix texts) in the inherited rteOnlyWidgets collection; the group containers
     * and the legend browser are not listed.
     */
    @Override
    protected void declareRteAndSchMWidgets() {
        // rte only widgets
        rteOnlyWidgets.add(WIDGETID_CHECKBOX_HIDE_CONNECTED);
        rteOnlyWidgets.add(WIDGETID_CHECKBOX_SHOW_COMPATIBLE);
        rteOnlyWidgets.add(WIDGETID_TABLE_SIGNALS);
        rteOnlyWidgets.add(WIDGETID_BUTTON_MAP_SINGLE);
        rteOnlyWidgets.add(WIDGETID_BUTTON_UNMAP_SINGLE);
        rteOnlyWidgets.add(WIDGETID_BUTTON_UNMAP_ALL);
        rteOnlyWidgets.add(WIDGETID_TREETABLE_MAPPINGS);
        rteOnlyWidgets.add(WIDGETID_CHECKBOX_CASE_INSENSITIVE);
        rteOnlyWidgets.add(WIDGETID_BUTTON_AUTOMAP);
        rteOnlyWidgets.add(WIDGETID_TEXT_DATA_ELEMENT_NAME_PREFIX);
        rteOnlyWidgets.add(WIDGETID_TEXT_SIGNAL_NAME_PREFIX);
        rteOnlyWidgets.add(WIDGETID_TEXT_DATA_ELEMENT_NAME_POSTFIX);
        rteOnlyWidgets.add(WIDGETID_TEXT_SIGNAL_NAME_POSTFIX);
        rteOnlyWidgets.add(WIDGETID_BUTTON_AUTOMAP);
    }
    /**
     * Rows currently carrying highlight colors, kept so removeHighlight can reset exactly those
     * rows. The value is null when nothing is highlighted, and setHighlight replaces it with a
     * fresh list.
     */
    private ArrayList<Memento> m_highlightedPorts = null;

    /**
     * Each constant name is stored verbatim as the text of a row's EB__Memento__Attribute__RowType
     * attribute. The helpers assume the nesting owner > PORT > data element > mapping >
     * SUB_DATA_ELEMENT when they climb parents.
     */
    public enum RowType {
        COMPOSITION, SOFTWARE_COMPONENT, PORT, PRIMITIVE_DATA_ELEMENT, COMPLEX_DATA_ELEMENT, PRIMITIVE_MAPPING, COMPLEX_MAPPING, SUB_DATA_ELEMENT
    }
    /**
     * Root of the mapping tree in the memento; getRefPort resolves port references relative to it,
     * and validation, naming and unmap-all walk its children.
     */
    private static final String MAPPINGS_BASE_PATH = new Path("/").add(PAGEID).add("Mappings").get();
    /**
     * Background values written into a referenced port row's two _bgcolor_ attributes: one for
     * ports reached through in references, one for out references, and the plain value that
     * removeHighlight restores.
     */
    private static final String COLOR_HIGHLIGHT_PORTS_OUT = "#1afff3";
    private static final String COLOR_HIGHLIGHT_PORTS_IN = "#00eb00";
    private static final String COLOR_NOHIGHLIGHT = "#ffffff";
    /**
     * HTML shown in the legend browser; it reuses the two highlight constants, so the legend
     * swatches follow any change to those colors.
     */
    private static final String CONTENT_BROWSER_LEGEND =
            "<table style=\"border: 1px solid black; font-family: Arial; font-size: 7pt;\">"
                    + "<tr><td colspan=\"3\">Highlighting mappings table:</td></tr>"
                    + "<tr>"
                    + "<td>Delegated ports:</td>"
                    + "<td bgcolor=" + COLOR_HIGHLIGHT_PORTS_IN + "> </td>"
                    + "<td>inbound</td>"
                    + "<td bgcolor=" + COLOR_HIGHLIGHT_PORTS_OUT + "> </td>"
                    + "<td>outbound</td>"
                    + "</tr>"
                    + "</table>";
    /**
     * Prefix of generated mapping names; findMaxMappingEcuId recognizes earlier generated names by
     * it when computing the next free number.
     */
    public static final String ECU_MAPPING_PREFIX = "EcuMapping_";
    /**
     * Cache of the last selected mapping-tree row, filled by updateSelectedRowCache. The signal
     * filter and checkSignalCompatibility read only these fields, never the widget, so the row
     * filter and the compatibility check see the last cached selection.
     */
    private RowType m_selectedRowType = null;
    private PortDirectionKind m_selectedRowPortDirection = null;
    private RowType m_selectedRowPortParentType = null;
    private String m_selectedRowDataType = null;
    private String m_selectedComplexMappingReference = null;
    /**
     * Mirrors of the two checkbox memento attributes, read in doInitBackend and again in
     * doHandleUpdatedData; SignalRowFilter consults them on every row.
     */
    private boolean m_hideConnected = false;
    private boolean m_showCompatible = false;
    /**
     * The value -1 means the mapping tree has not been scanned yet. After the first
     * generateMappingName call it holds the highest number handed out, and the tree is not
     * rescanned again.
     */
    private int m_mappingIdEcuMax = -1;

    public DataMappingPageManager(RteEditorBackend backend) {
        super(backend);
    }

    /**
     * Asks the system model provider and then the ECU config provider to push their data mapping
     * data; the page loads nothing for the BSW scheduling or general cases.
     */
    @Override
    protected void doLoadRteData() {
        m_backend.getSystemModelDataProvider().pushDataMappingData();
        m_backend.getEcuConfigDataProvider().pushDataMappingData();
    }

    @Override
    protected void doLoadBswSchedData() {
        // do nothing
    }

    @Override
    protected void doLoadGeneralData() {
        // do nothing
    }

    /**
     * Registers this manager for selection events of the mapping tree and the four buttons. It
     * also registers for updates of the two checkbox attributes and seeds the flags from their
     * current values, so the filter works before any checkbox is touched.
     */
    @Override
    protected void doInitBackend() {
        super.doInitBackend();
        m_backend.addSelectionEventListener(WIDGETID_TREETABLE_MAPPINGS, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_MAP_SINGLE, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNMAP_SINGLE, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_UNMAP_ALL, this);
        m_backend.addSelectionEventListener(WIDGETID_BUTTON_AUTOMAP, this);
        // These path strings must match the ones rebuilt in doHandleUpdatedData, because that
        // method compares incoming paths against them by equality.
        String hideConnectedPath = new Path("/").add(PAGEID).add("EB__Memento__Attribute__HideConnected").get();
        m_backend.registerUpdatedDataHandler(hideConnectedPath, this);
        String showCompatiblePath = new Path("/").add(PAGEID).add("EB__Memento__Attribute__ShowCompatible").get();
        m_backend.registerUpdatedDataHandler(showCompatiblePath, this);
        m_hideConnected = m_backend.getMemento().getBoolean(hideConnectedPath);
        m_showCompatible = m_backend.getMemento().getBoolean(showCompatiblePath);
    }

    /**
     * Fills the legend browser, puts a SignalRowFilter on the signal table and adds the
     * unset-selection action to the mapping tree. It also sets the tooltip text of all four
     * buttons.
     */
    @Override
    protected void doInitWidgets() {
        super.doInitWidgets();
        SWTBrowser browser = m_page.getWidget(WIDGETID_BROWSER_LEGEND);
        browser.setText(CONTENT_BROWSER_LEGEND);

        SWTTable signals = m_page.getWidget(WIDGETID_TABLE_SIGNALS);
        // The filter is initialized with the table controller before it is installed, so
        // getTableController inside doFilterRow can reach the same controller.
        SignalRowFilter filterSignals = new SignalRowFilter();
        filterSignals.init(signals.getController());
        signals.getController().setRowFilter(filterSignals);

        SWTTreeTable mappings = m_page.getWidget(WIDGETID_TREETABLE_MAPPINGS);
        mappings.addTableAction(new UnsetSelectionAction());

        SWTButton button = m_page.getWidget(WIDGETID_BUTTON_MAP_SINGLE);
        button.setToolTipText(RteEditorNLS.DATAMAPPING_TOOLTIP_BUTTON_MAP_SINGLE());

        button = m_page.getWidget(WIDGETID_BUTTON_UNMAP_SINGLE);
        button.setToolTipText(RteEditorNLS.DATAMAPPING_TOOLTIP_BUTTON_UNMAP_SINGLE());

        button = m_page.getWidget(WIDGETID_BUTTON_UNMAP_ALL);
        button.setToolTipText(RteEditorNLS.DATAMAPPING_TOOLTIP_BUTTON_UNMAP_ALL());

        button = m_page.getWidget(WIDGETID_BUTTON_AUTOMAP);
        button.setToolTipText(RteEditorNLS.DATAMAPPING_TOOLTIP_BUTTON_AUTOMAP());
    }

    /**
     * Runs after the inherited handling. It reacts only to the two checkbox paths and rereads both
     * flags together, so one flag cannot stay stale after the other changed. It then passes the
     * Signals table path to updateView so the filter is applied again.
     */
    @Override
    public void doHandleUpdatedData(String path) {
        super.doHandleUpdatedData(path);

        String hideConnectedPath = new Path("/").add(PAGEID).add("EB__Memento__Attribute__HideConnected").get();
        String showCompatiblePath = new Path("/").add(PAGEID).add("EB__Memento__Attribute__ShowCompatible").get();

        if (path.equals(hideConnectedPath) || path.equals(showCompatiblePath)) {
            m_hideConnected = m_backend.getMemento().getBoolean(hideConnectedPath);
            m_showCompatible = m_backend.getMemento().getBoolean(showCompatiblePath);
            String signalTablePath = new Path("/").add(PAGEID).add("Signals").get();
            m_backend.updateView(signalTablePath);
        }
    }

    /**
     * Walks each top-level row under the Mappings path and gathers sub-element results; an absent
     * Mappings memento yields an empty list.
     */
    @Override
    public List<ValidationResult> doRteValidate() {
        ArrayList<ValidationResult> result = new ArrayList<ValidationResult>();
        Memento tableMemento = m_backend.getMemento().getMemento(MAPPINGS_BASE_PATH);
        if (tableMemento != null) {
            Memento[] mappingsRows = tableMemento.getChildren().toArray(new Memento[0]);
            for (Memento mappingsRow : mappingsRows) {
                result.addAll(collectElementValidations(mappingsRow));
            }
        }
        return result;
    }

    /**
     * Recurses through rows until it meets a COMPLEX_MAPPING, whose children are checked as sub
     * elements. A row without a RowType attribute ends its branch, and a primitive mapping
     * contributes nothing unless it has children.
     */
    private List<ValidationResult> collectElementValidations(Memento mappingsRow) {
        RowType type;
        ArrayList<ValidationResult> result = new ArrayList<ValidationResult>();
        type = getRowType(mappingsRow);
        if (type != null) {
            switch (type) {
            case COMPLEX_MAPPING:
                ValidationResult subElemRes;
                Memento[] subElems = mappingsRow.getChildren().toArray(new Memento[0]);
                for (Memento subElem : subElems) {
                    subElemRes = validateSubElement(subElem);
                    if (subElemRes != null) {
                        result.add(subElemRes);
                    }
                }
                break;
            default:
                Memento[] children = mappingsRow.getChildren().toArray(new Memento[0]);
                for (Memento child : children) {
                    result.addAll(collectElementValidations(child));
                }

                break;
            }
        }
        return result;
    }

    /**
     * A sub element whose Reference is null or empty produces one result addressed at its Name
     * attribute path; any non-empty reference counts as mapped, and the method returns null.
     */
    private ValidationResult validateSubElement(Memento subElem) {
        String reference = subElem.getString("EB__Memento__Attribute__Reference");
        if (reference == null || reference.equals("")) {
            String elementName = subElem.getString("EB__Memento__Attribute__Name");
            // The sub element's parent is the complex mapping and its grandparent is the complex
            // data element, whose Name goes into the message.
            String complexElementName = subElem.getParent().getParent().getString("EB__Memento__Attribute__Name");
            String mementoPath = new Path(subElem.getPath()).add("EB__Memento__Attribute__Name").get();
            return new ValidationResult(mementoPath, RteEditorOperationStatus.VALIDATE_ELEMENT_NOT_MAPPED(elementName,
                    complexElementName));
        }
        return null;
    }

    /**
     * Tree selections refresh the cache and highlights and schedule the signal table for refilter.
     * Button clicks each run inside a named transaction. All collected paths are deduplicated in
     * insertion order by the LinkedHashSet before being handed to updateView.
     */
    @Override
    public void selectionChanged(WidgetSelectionEvent event) {
        Set<String> refreshPaths = new LinkedHashSet<String>();
        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        if (event instanceof TreeTableSelectionEvent) {
            TreeTableSelectionEvent ttsEvent = (TreeTableSelectionEvent) event;
            Memento[] selectedRows = ttsEvent.getSelectedRowMementos();
            // Only the first selected row matters; an empty selection clears the cache as if
            // nothing were selected.
            Memento selectedRow = selectedRows.length != 0 ? selectedRows[0] : null;
            // The cache must be updated before updateHighlight, which decides on highlighting from
            // m_selectedRowType.
            updateSelectedRowCache(selectedRow);
            refreshPaths.addAll(updateHighlight(selectedRow));
            // The signal table is always scheduled on tree selection because the filter result
            // depends on the newly cached row type.
            refreshPaths.add(new Path("/").add(PAGEID).add("Signals").get());

        } else if (event instanceof ButtonSelectionEvent) {
            ButtonSelectionEvent bsEvent = (ButtonSelectionEvent) event;
            String buttonId = bsEvent.getWidgetId();
            if (buttonId.equals(WIDGETID_BUTTON_MAP_SINGLE)) {
                // Each button opens its own transaction, which is closed below by commit or
                // rollback depending on whether anything changed.
                handler.beginTransaction("Map signal");
                refreshPaths.addAll(mapSelectedSignal());
            } else if (buttonId.equals(WIDGETID_BUTTON_UNMAP_SINGLE)) {
                handler.beginTransaction("Unmap signal");
                refreshPaths.addAll(unmapSelectedSignal());
            } else if (buttonId.equals(WIDGETID_BUTTON_UNMAP_ALL)) {
                handler.beginTransaction("Unmap all signals");
                MessageBox mb = new MessageBox(UI.getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION);
                mb.setText(RteEditorNLS.DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS());
                mb.setMessage(RteEditorNLS.DATAMAPPING_MSG_QUERY_REMOVE_ALL_MAPPINGS_TEXT());
                // When the user answers No, no path is collected, so the transaction opened above
                // is rolled back.
                int res = mb.open();
                if (res == SWT.YES) {
                    refreshPaths.addAll(unmapAllSignals());
                }
            } else if (buttonId.equals(WIDGETID_BUTTON_AUTOMAP)) {
                handler.beginTransaction("Automap signals");
                refreshPaths.addAll(doAutoMapping());
            }

            // An empty path set is treated as "nothing changed": for example a map attempt that
            // only showed an error dialog ends in rollback.
            if (!refreshPaths.isEmpty()) {
                handler.commitTransaction();
            } else {
                handler.rollbackTransaction();
            }
            // Validation runs after every button press, whether committed or rolled back, so
            // validation results track the latest memento state.
            m_backend.validate();
        }
        m_backend.updateView(new ArrayList<String>(refreshPaths));
    }

    /**
     * Derives all five cached values from one row so they stay consistent with each other; null
     * clears them all, which the filter then treats as "no selection".
     */
    private void updateSelectedRowCache(Memento selectedRow) {
        if (selectedRow != null) {
            m_selectedRowType = getRowType(selectedRow);
            m_selectedRowPortDirection = getRowPortDirection(selectedRow, m_selectedRowType);
            m_selectedRowPortParentType = getRowPortParentType(selectedRow, m_selectedRowType);
            m_selectedRowDataType = getRowDataType(selectedRow, m_selectedRowType);
            m_selectedComplexMappingReference = getComplexMappingReference(selectedRow, m_selectedRowType);
        } else {
            m_selectedRowType = null;
            m_selectedRowPortDirection = null;
            m_selectedRowPortParentType = null;
            m_selectedRowDataType = null;
            m_selectedComplexMappingReference = null;
        }
    }

    /**
     * The attribute must hold an exact RowType constant name; a missing attribute returns null,
     * while any other text makes valueOf throw IllegalArgumentException.
     */
    private RowType getRowType(Memento rowMemento) {
        String rowType = rowMemento.getString("EB__Memento__Attribute__RowType");
        if (rowType != null) {
            return RowType.valueOf(rowType);
        }
        return null;
    }

    /**
     * Climbs to the owning port row, the one carrying the Direction attribute: one level for data
     * elements, two for mappings, three for sub elements.
     */
    private PortDirectionKind getRowPortDirection(Memento rowMemento, RowType rowType) {
        String portRowDirection = null;

        switch (rowType) {
        case COMPLEX_MAPPING:
        case PRIMITIVE_MAPPING:
            portRowDirection = rowMemento.getParent().getParent().getString("EB__Memento__Attribute__Direction");
            break;
        case PRIMITIVE_DATA_ELEMENT:
        case COMPLEX_DATA_ELEMENT:
            portRowDirection = rowMemento.getParent().getString("EB__Memento__Attribute__Direction");
            break;
        case SUB_DATA_ELEMENT:
            portRowDirection = rowMemento.getParent().getParent().getParent()
                    .getString("EB__Memento__Attribute__Direction");
            break;
        // Compositions, components and ports themselves resolve to null here, so parse returns
        // NONE and no direction check can pass for them.
        default:
            break;
        }
        return PortDirectionKind.parse(portRowDirection);
    }

    /**
     * A primitive mapping reports its parent data element's base type. Complex elements and
     * mappings have no single type and give null, which is why the complex branch of
     * checkSignalCompatibility skips the data type check.
     */
    private String getRowDataType(Memento rowMemento, RowType rowType) {
        switch (rowType) {
        case PRIMITIVE_DATA_ELEMENT:
        case SUB_DATA_ELEMENT:
            return rowMemento.getString("EB__Memento__Attribute__BaseDatatype");
        case PRIMITIVE_MAPPING:
            return rowMemento.getParent().getString("EB__Memento__Attribute__BaseDatatype");
        default:
            return null;
        }
    }

    /**
     * Returns the RowType of the row owning the port, for example COMPOSITION for a data element
     * on a composition port; checkSignalCompatibility rejects mapping onto such ports.
     */
    private RowType getRowPortParentType(Memento rowMemento, RowType rowType) {
        Memento portParent;
        switch (rowType) {
        case COMPLEX_MAPPING:
        case PRIMITIVE_MAPPING:
            portParent = rowMemento.getParent().getParent().getParent();
            break;
        case PRIMITIVE_DATA_ELEMENT:
        case COMPLEX_DATA_ELEMENT:
            portParent = rowMemento.getParent().getParent();
            break;
        case SUB_DATA_ELEMENT:
            portParent = rowMemento.getParent().getParent().getParent().getParent();
            break;
        default:
            portParent = null;
            break;
        }
        if (portParent != null) {
            return getRowType(portParent);
        } else {
            return null;
        }
    }

    /**
     * For a sub element, the reference of its parent complex mapping, i.e. the signal group it is
     * mapped to; checkGroupRef compares group signals against this value.
     */
    private String getComplexMappingReference(Memento rowMemento, RowType rowType) {
        switch (rowType) {
        case SUB_DATA_ELEMENT:
            return rowMemento.getParent().getString("EB__Memento__Attribute__Reference");
        default:
            return null;
        }
    }

    /**
     * Runs in its own transaction. Old highlights are always removed first, and new ones are added
     * only when the cached row type is PORT, so selecting any other row just clears the coloring.
     */
    private List<String> updateHighlight(Memento selectedRow) {
        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        List<String> refreshPaths = new ArrayList<String>();
        handler.beginTransaction("Change port highlight");
        refreshPaths.addAll(removeHighlight());
        if (m_selectedRowType == RowType.PORT) {
            refreshPaths.addAll(setHighlight(selectedRow));
        }
        handler.commitTransaction();
        return refreshPaths;
    }

    /**
     * Starts a fresh tracking list, then colors inbound references before outbound ones; a port
     * reached both ways ends with the outbound color and is listed twice.
     */
    private List<String> setHighlight(Memento selectedRow) {
        ArrayList<String> refreshPaths = new ArrayList<String>();
        m_highlightedPorts = new ArrayList<Memento>();
        refreshPaths.addAll(hlRefPorts(selectedRow, PortDirectionKind.IN));
        refreshPaths.addAll(hlRefPorts(selectedRow, PortDirectionKind.OUT));

        return refreshPaths;
    }

    /**
     * Reads the in or out reference attribute, a ';'-separated list of paths relative to the
     * Mappings root, and colors each port that resolves.
     */
    private List<String> hlRefPorts(Memento portMemento, PortDirectionKind direction) {
        String refPorts = portMemento.getString(direction == PortDirectionKind.IN ? "EB__Memento__Attribute__PortInRef"
                : "EB__Memento__Attribute__PortOutRef");
        if (refPorts != null && !refPorts.equals("")) {
            // For example "A/p1;B/p2" yields two lookups; unresolved entries are skipped without
            // error.
            String[] refPortArray = refPorts.split(";");
            ArrayList<String> refreshPaths = new ArrayList<String>();
            for (int i = 0; i < refPortArray.length; i++) {
                Memento refPort = getRefPort(refPortArray[i]);
                if (refPort != null) {
                    refPort.setString("_bgcolor_EB__Memento__Attribute__BaseDatatype", (direction == PortDirectionKind.IN)
                            ? COLOR_HIGHLIGHT_PORTS_IN
                            : COLOR_HIGHLIGHT_PORTS_OUT);
                    refPort.setString("_bgcolor_EB__Memento__Attribute__SignalDisplayName", (direction == PortDirectionKind.IN)
                            ? COLOR_HIGHLIGHT_PORTS_IN
                            : COLOR_HIGHLIGHT_PORTS_OUT);
                    m_highlightedPorts.add(refPort);
                    refreshPaths.add(refPort.getPath());
                    // Recursion follows the highlighted port's own references in the same
                    // direction, so a whole delegation chain is colored, not just the first hop.
                    refreshPaths.addAll(hlRefPorts(refPort, direction));
                }
            }
            return refreshPaths;
        }
        return new ArrayList<String>();
    }

    /**
     * Port references are stored relative to the Mappings root and are resolved against the root
     * memento.
     */
    private Memento getRefPort(String portPath) {
        String mementoPath = new Path(MAPPINGS_BASE_PATH).add(portPath).get();
        return m_backend.getMemento().getMemento(mementoPath);
    }

    /**
     * Resets both color attributes of every tracked row and drops the list; returns their paths so
     * the view redraws them, or an empty list if nothing was highlighted.
     */
    private List<String> removeHighlight() {
        ArrayList<String> refreshPaths = new ArrayList<String>();
        if (m_highlightedPorts != null) {
            for (Memento rowMemento : m_highlightedPorts) {
                rowMemento.setString("_bgcolor_EB__Memento__Attribute__BaseDatatype", COLOR_NOHIGHLIGHT);
                rowMemento.setString("_bgcolor_EB__Memento__Attribute__SignalDisplayName", COLOR_NOHIGHLIGHT);
                refreshPaths.add(rowMemento.getPath());
            }
            m_highlightedPorts = null;
        }
        return refreshPaths;
    }

    /**
     * Requires exactly one selected signal and exactly one selected mapping-tree row; otherwise
     * nothing happens and the caller rolls back. Incompatible pairs produce an error dialog
     * instead of a change.
     */
    private List<String> mapSelectedSignal() {
        SWTTable signalTable = m_page.getWidget(WIDGETID_TABLE_SIGNALS);
        if (signalTable.getSelectionCount() != 1) {
            return Collections.emptyList();
        }
        SWTTreeTable mappingsTable = m_page.getWidget(WIDGETID_TREETABLE_MAPPINGS);
        if (mappingsTable.getSelectionCount() != 1) {
            return Collections.emptyList();
        }
        Memento mappingsRow = mappingsTable.getSelectedMementos()[0];
        // The cache is refreshed from the widget selection here, because checkSignalCompatibility
        // reads only the cached fields.
        updateSelectedRowCache(mappingsRow);

        Memento signalRow = signalTable.getSelectedMementos()[0];
        boolean refreshTable = false;
        String title;
        String message;
        SignalCompatibility compatibility = checkSignalCompatibility(signalRow);
        switch (compatibility) {
        case COMPATIBLE:
            title = null;
            message = null;
            break;
        case COM_SIGNAL_TO_COMPOSITION:
            title = RteEditorNLS.DATAMAPPING_MSG_TITLE_NOT_ALLOWED();
            message = RteEditorNLS.DATAMAPPING_MSG_COM_SIGNAL_TO_COMPOSITIONS();
            break;
        case INVALID_TARGET_MEMENTO:
            title = RteEditorNLS.DATAMAPPING_MSG_TITLE_NOT_ALLOWED();
            message = RteEditorNLS.DATAMAPPING_MSG_INVALID_TARGET_MEMENTO();
            break;
        case INCOMPATIBLE_DATATYPE:
            title = RteEditorNLS.DATAMAPPING_MSG_TITLE_INCOMPATIBLE_DATATYPES();
            Memento dataElementRow = m_selectedRowType == RowType.PRIMITIVE_MAPPING ? mappingsRow.getParent()
                    : mappingsRow;
            message = RteEditorNLS.DATAMAPPING_MSG_INCOMPATIBLE_DATATYPES(
                    signalRow.getString("EB__Memento__Attribute__SignalDisplayName"),
                    dataElementRow.getString("EB__Memento__Attribute__Name"),
                    signalRow.getString("EB__Memento__Attribute__BaseDatatype"),
                    dataElementRow.getString("EB__Memento__Attribute__BaseDatatype"));
            break;
        case FALSE_DIRECTION:
            title = RteEditorNLS.DATAMAPPING_MSG_TITLE_FALSE_DIRECTION();
            // The signal side is phrased as RECEIVE only for IN; OUT, IN_OUT and unparsable values
            // are all shown as SEND.
            String signalDirection = PortDirectionKind.parse(
                            signalRow.getString("EB__Memento__Attribute__SignalDirection"))
                            == PortDirectionKind.IN
                    ? "RECEIVE" : "SEND";
            // For mapping rows the message names the parent data element, since a mapping row's
            // Name is a generated mapping name.
            dataElementRow = m_selectedRowType == RowType.PRIMITIVE_MAPPING
                    || m_selectedRowType == RowType.COMPLEX_MAPPING ? mappingsRow.getParent() : mappingsRow;
            message = RteEditorNLS.DATAMAPPING_MSG_FALSE_DIRECTION(
                    signalRow.getString("EB__Memento__Attribute__SignalDisplayName"),
                    dataElementRow.getString("EB__Memento__Attribute__Name"),
                    signalDirection,
                    m_selectedRowPortDirection.toString());

            break;
        case INVALID_SOURCE_MEMENTO:
            dataElementRow = m_selectedRowType == RowType.PRIMITIVE_MAPPING ? mappingsRow.getParent() : mappingsRow;
            title = RteEditorNLS.DATAMAPPING_MSG_TITLE_NOT_ALLOWED();
            // The message variant depends on whether the rejected row is a plain signal (for
            // example a plain signal offered to a complex element) or something else.
            if (isSignal(signalRow)) {
                message = RteEditorNLS.DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO2(
                        signalRow.getString("EB__Memento__Attribute__SignalDisplayName"),
                        dataElementRow.getString("EB__Memento__Attribute__Name"));
            } else {
                message = RteEditorNLS.DATAMAPPING_MSG_INVALID_SIGNAL_MEMENTO(
                        signalRow.getString("EB__Memento__Attribute__SignalDisplayName"),
                        dataElementRow.getString("EB__Memento__Attribute__Name"));
            }
            // For these outcomes the signal table path is returned even though no data changed, so
            // it is refreshed and the transaction is committed.
            refreshTable = true;
            break;
        default:
            title = RteEditorNLS.DATAMAPPING_MSG_TITLE_UNKNOWN_ERROR();
            message = RteEditorNLS.DATAMAPPING_MSG_UNKNOWN_ERROR();
            refreshTable = true;
            break;
        }

        // The dialog is shown only when a GUI and shell exist; the outcome, either the refresh
        // path or an empty list, is the same either way.
        if (message != null) {
            if (UI.isGuiAvailable()) {
                Shell shell = UI.getShell();
                if (shell != null) {
                    MessageDialog.openError(shell, title, message);
                }
            }
            if (refreshTable) {
                List<String> refreshPaths = new ArrayList<String>();
                refreshPaths.add(new Path("/").add(PAGEID).add("Signals").get());
                return refreshPaths;
            }
        } else {
            // Existing mappings and sub elements get their reference swapped; selecting a data
            // element adds a new mapping child, so one element can hold several mappings.
            switch (m_selectedRowType) {
            case COMPLEX_MAPPING:
            case PRIMITIVE_MAPPING:
            case SUB_DATA_ELEMENT:
                // existing mapping or sub data element: only the reference is replaced
                return setReference(signalRow, mappingsRow);
            case COMPLEX_DATA_ELEMENT:
            case PRIMITIVE_DATA_ELEMENT:
                return addMapping(signalRow, mappingsRow);
            default:
                break;
            }
        }
        return new ArrayList<String>();
    }

    /**
     * Adds a mapping row under a data element, names it, and for complex elements creates one sub
     * element per member. It then sets the signal reference, which also increments the signal's
     * count, and marks the element connected.
     */
    private List<String> addMapping(Memento signalRow, Memento elementRow) {

        // Mapping the same signal twice onto one element is a no-op returning no paths.
        if (isMappingExisting(signalRow, elementRow)) {
            return new ArrayList<String>();
        }

        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        handler.addRow(elementRow.getPath());
        // The newly added row is taken as the last child, so addRow is assumed to append.
        Memento mappingRow = handler.getRows(elementRow).get(handler.getNumberOfRows(elementRow) - 1);
        handler.setString(mappingRow, "EB__Memento__Attribute__Name", generateMappingName());
        handler.setString(mappingRow, "_rowicon_", ICON_MAPPING);
        SWTTreeTable treeTable = m_page.getWidget(WIDGETID_TREETABLE_MAPPINGS);
        treeTable.expandRowObject(elementRow);

        ArrayList<String> refreshPaths = new ArrayList<String>();
        // For complex elements the sub rows are created before the row type is set; the tree is
        // expanded on both levels so the new rows are visible.
        switch (getRowType(elementRow)) {
        case PRIMITIVE_DATA_ELEMENT:
            handler.setString(mappingRow, "EB__Memento__Attribute__RowType", RowType.PRIMITIVE_MAPPING.toString());
            break;
        case COMPLEX_DATA_ELEMENT:
            refreshPaths.addAll(addComplexMappingElements(mappingRow));
            treeTable.expandRowObject(mappingRow);
            handler.setString(mappingRow, "EB__Memento__Attribute__RowType", RowType.COMPLEX_MAPPING.toString());
            break;
        default:
            break;
        }

        refreshPaths.addAll(setReference(signalRow, mappingRow));
        handler.setBoolean(elementRow, "EB__Memento__Attribute__IsConnected", true);
        handler.setString(elementRow, "_rowicon_", ICON_DATAELEMENT_MAPPED);

        refreshPaths.add(elementRow.getPath());
        return refreshPaths;
    }

    /**
     * Example: existing names EcuMapping_3 and EcuMapping_7 make the first call return
     * EcuMapping_8; a second call returns EcuMapping_9 from the cached counter without scanning
     * again.
     */
    private String generateMappingName() {
        StringBuilder result = new StringBuilder(ECU_MAPPING_PREFIX);

        if (m_mappingIdEcuMax == -1) {
            MementoOperationHandler handler = m_backend.getMementoOperationHandler();
            m_mappingIdEcuMax = 0;
            for (Memento element : handler.getRows(MAPPINGS_BASE_PATH)) {
                findMaxMappingEcuId(element);
            }
        }
        m_mappingIdEcuMax++;
        result.append(m_mappingIdEcuMax);
        return result.toString();
    }

    /**
     * Scans the tree for the highest number in generated mapping names; sub elements are skipped
     * and container rows are searched recursively.
     */
    private void findMaxMappingEcuId(Memento element) {
        RowType type = getRowType(element);
        if (type != null) {
            switch (type) {
            case COMPLEX_MAPPING:
            case PRIMITIVE_MAPPING:
                String name = element.getString("EB__Memento__Attribute__Name");
                if (name != null) {
                    if (name.startsWith(ECU_MAPPING_PREFIX)) {
                        // The number is the text between the first and second underscore, e.g.
                        // "EcuMapping_12" gives 12. Text there that is not an integer makes
                        // parseInt throw NumberFormatException.
                        int number = Integer.parseInt(name.split("_")[1]);
                        m_mappingIdEcuMax = Math.max(number, m_mappingIdEcuMax);
                    }
                }
                break;
            case SUB_DATA_ELEMENT:
                break;
            default:
                Memento[] children = element.getChildren().toArray(new Memento[0]);
                for (Memento child : children) {
                    findMaxMappingEcuId(child);
                }
                break;
            }
        }
    }

    /**
     * Creates one SUB_DATA_ELEMENT row per entry of the element's ';'-separated Elements list,
     * typed from the matching entry of BaseDatatypes. For example "x;y" with "uint8;uint16" gives
     * x:uint8 and y:uint16; the two lists must line up entry by entry.
     */
    private List<String> addComplexMappingElements(Memento mappingRow) {
        ArrayList<String> refreshPaths = new ArrayList<String>();
        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        Memento elementRow = mappingRow.getParent();
        String subElemNames;
        String subElemTypes;
        subElemNames = elementRow.getString("EB__Memento__Attribute__Elements");
        subElemTypes = elementRow.getString("EB__Memento__Attribute__BaseDatatypes");
        String mappingPath = mappingRow.getPath();
        if (subElemNames != null && subElemTypes != null) {
            String[] subElemNamesArray = subElemNames.split(";");
            String[] subElemTypesArray = subElemTypes.split(";");
            for (int i = 0; i < subElemNamesArray.length; i++) {
                handler.addRow(mappingPath);
                // Fetching the i-th child relies on the mapping row being new and empty, so its
                // i-th child is the row added in this iteration.
                Memento subElement = handler.getRows(mappingRow).get(i);
                handler.setString(subElement, "EB__Memento__Attribute__Name", subElemNamesArray[i]);
                handler.setString(subElement, "EB__Memento__Attribute__BaseDatatype", subElemTypesArray[i]);
                handler.setString(subElement, "EB__Memento__Attribute__RowType", RowType.SUB_DATA_ELEMENT.toString());
                handler.setString(subElement, "_rowicon_", ICON_COMPLEX_SUBELEMENT);
                refreshPaths.add(subElement.getPath());
            }
        }
        return refreshPaths;
    }

    /**
     * Points a mapping or sub element at the signal's reference, copies the display name and
     * increments the signal's count. A previous reference is released first: the old signal is
     * decremented and every sub element is cleared.
     */
    private ArrayList<String> setReference(Memento signalRow, Memento mappingsRow) {
        ArrayList<String> refreshPaths = new ArrayList<String>();
        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        String reference = signalRow.getString("EB__Memento__Attribute__Reference");
        String oldReference = mappingsRow.getString("EB__Memento__Attribute__Reference");
        if (oldReference != null && !oldReference.equals("")) {
            // Re-mapping the same signal returns no paths, which keeps the count from being
            // incremented twice.
            if (reference.equals(oldReference)) {
                return new ArrayList<String>();
            }

            Memento oldSignal = getSignalMemento(oldReference);
            if (oldSignal != null) {
                setNoOfMappings(oldSignal, -1, true);
            }

            // A complex mapping switched to another signal group loses all sub-element mappings,
            // because those group signals belong to the old group.
            for (Memento subElement : handler.getRows(mappingsRow)) {
                refreshPaths.addAll(unmapSubElement(subElement));
            }

        }
        handler.setString(mappingsRow, "EB__Memento__Attribute__Reference", reference);
        String displayName = signalRow.getString("EB__Memento__Attribute__SignalDisplayName");
        handler.setString(mappingsRow, "EB__Memento__Attribute__SignalDisplayName", displayName);
        setNoOfMappings(signalRow, 1, true);
        refreshPaths.add(mappingsRow.getPath());
        return refreshPaths;
    }

    /**
     * Deletes a selected mapping row, or only clears the reference of a selected sub element; any
     * other row type, or a selection count other than one, changes nothing.
     */
    private List<String> unmapSelectedSignal() {
        SWTTreeTable mappingsTable = m_page.getWidget(WIDGETID_TREETABLE_MAPPINGS);
        if (mappingsTable.getSelectionCount() != 1) {
            return new ArrayList<String>();
        }
        Memento mappingsRow = (Memento) mappingsTable.getSelections()[0];
        updateSelectedRowCache(mappingsRow);

        switch (m_selectedRowType) {
        case COMPLEX_MAPPING:
        case PRIMITIVE_MAPPING:
            return deleteMapping(mappingsRow);

        case SUB_DATA_ELEMENT:
            return unmapSubElement(mappingsRow);
        default:
            return new ArrayList<String>();
        }
    }

    /**
     * Decrements the mapped signal, clears sub elements (decrementing their group signals) and
     * removes the row. The data element falls back to unconnected once no mapping remains, unless
     * it is flagged internally connected.
     */
    private List<String> deleteMapping(Memento mappingsRow) {
        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        String reference = mappingsRow.getString("EB__Memento__Attribute__Reference");
        Memento signal = getSignalMemento(reference);
        if (signal != null) {
            setNoOfMappings(signal, -1, true);
        }

        Memento dataElementRow = mappingsRow.getParent();
        for (Memento subElement : handler.getRows(mappingsRow)) {
            unmapSubElement(subElement);
        }
        ArrayList<String> refreshPaths = new ArrayList<String>();

        // Sibling mapping paths are collected before the row is unset, so all rows under the
        // element are passed to updateView after the removal.
        refreshPaths.add(mappingsRow.getPath());
        for (Memento existingMappings : dataElementRow.getChildren()) {
            refreshPaths.add(existingMappings.getPath());
        }
        handler.unsetMemento(mappingsRow);
        if (dataElementRow.getNumberOfChildren() == 0) {
            if (!dataElementRow.getBoolean("EB__Memento__Attribute__IsInternallyConnected")) {
                handler.setBoolean(dataElementRow, "EB__Memento__Attribute__IsConnected", false);
                handler.setString(dataElementRow, "_rowicon_", ICON_DATAELEMENT_UNMAPPED);
                refreshPaths.add(dataElementRow.getPath());
            }
        }
        return refreshPaths;
    }

    /**
     * An empty or null reference means nothing is mapped: no count changes and no path is
     * returned. Otherwise the referenced signal is decremented and reference and display name are
     * set to empty strings.
     */
    private List<String> unmapSubElement(Memento subElementRow) {
        ArrayList<String> refreshPaths = new ArrayList<String>();
        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        String reference = subElementRow.getString("EB__Memento__Attribute__Reference");
        if (reference != null && !reference.equals("")) {
            Memento groupSignal = getSignalMemento(reference);
            if (groupSignal != null) {
                setNoOfMappings(groupSignal, -1, true);
            }

            handler.setString(subElementRow, "EB__Memento__Attribute__Reference", "");
            handler.setString(subElementRow, "EB__Memento__Attribute__SignalDisplayName", "");
            refreshPaths.add(subElementRow.getPath());
        }
        return refreshPaths;
    }

    /**
     * Linear search of the Signals table for the first row whose Reference equals the given one;
     * returns null when none matches.
     */
    private Memento getSignalMemento(String reference) {
        Memento root = m_backend.getMemento();
        Memento signalTableMemento = root.getMemento(new Path("/").add(PAGEID).add("Signals").get());
        for (Memento signal : signalTableMemento.getChildren()) {
            String signalReference = signal.getString("EB__Memento__Attribute__Reference");
            if (reference.equals(signalReference)) {
                return signal;
            }
        }
        return null;
    }

    /**
     * Removes every mapping row first, then sets each signal's count to 0 absolutely. Because of
     * that reset, deleteAllMappingsBelow does not adjust counts per mapping.
     */
    private List<String> unmapAllSignals() {
        Memento root = m_backend.getMemento();
        Memento mappingsTableMemento = root.getMemento(MAPPINGS_BASE_PATH);
        ArrayList<String> refreshPaths = new ArrayList<String>();
        if (mappingsTableMemento != null) {
            for (Memento element : mappingsTableMemento.getChildren()) {
                refreshPaths.addAll(deleteAllMappingsBelow(element));
            }
        }

        Memento signalTableMemento = root.getMemento(new Path("/").add(PAGEID).add("Signals").get());
        if (signalTableMemento != null) {
            for (Memento signal : signalTableMemento.getChildren()) {
                setNoOfMappings(signal, 0, false);
            }
        }
        return refreshPaths;
    }

    /**
     * Dispatches on row type: containers recurse, data elements lose all mapping children and
     * become unconnected unless internally connected, and complex mappings lose their sub rows
     * before being removed by the caller.
     */
    private List<String> deleteAllMappingsBelow(Memento element) {
        ArrayList<String> refreshPaths = new ArrayList<String>();

        MementoOperationHandler handler = m_backend.getMementoOperationHandler();
        Memento[] temp = null;
        RowType type = getRowType(element);
        switch (type) {
        case COMPLEX_MAPPING:
            // Children are copied to an array before unsetting so removals do not alter the
            // collection being iterated.
            temp = handler.getRows(element).toArray(new Memento[0]);
            for (Memento subElement : temp) {
                handler.unsetMemento(subElement);
            }
            break;
        case PRIMITIVE_DATA_ELEMENT:
            if (handler.getNumberOfRows(element) != 0) {
                temp = handler.getRows(element).toArray(new Memento[0]);
                for (Memento primitiveMapping : temp) {
                    refreshPaths.add(primitiveMapping.getPath());
                    handler.unsetMemento(primitiveMapping);
                }

                // A data element with no mappings is left untouched, including its connected flag
                // and icon.
                if (!element.getBoolean("EB__Memento__Attribute__IsInternallyConnected")) {
                    handler.setBoolean(element, "EB__Memento__Attribute__IsConnected", false);
                    handler.setString(element, "_rowicon_", ICON_DATAELEMENT_UNMAPPED);
                    refreshPaths.add(element.getPath());
                }
            }
            break;
        case COMPLEX_DATA_ELEMENT:
            if (handler.getNumberOfRows(element) != 0) {
                temp = handler.getRows(element).toArray(new Memento[0]);
                for (Memento complexMapping : temp) {
                    deleteAllMappingsBelow(complexMapping);
                    refreshPaths.add(complexMapping.getPath());
                    handler.unsetMemento(complexMapping);
                }

                if (!element.getBoolean("EB__Memento__Attribute__IsInternallyConnected")) {
                    handler.setBoolean(element, "EB__Memento__Attribute__IsConnected", false);
                    handler.setString(element, "_rowicon_", ICON_DATAELEMENT_UNMAPPED);
                    refreshPaths.add(element.getPath());
                }
            }
            break;

        default:
            // Compositions, components and ports recurse into their rows so every data element in
            // the tree is reached.
            for (Memento subElement : handler.getRows(element)) {
                refreshPaths.addAll(deleteAllMappingsBelow(subElement));
            }
            break;
        }
        return refreshPaths;
    }

    /**
     * Returns nothing when the root has no DataMapping child, because the AutoMapper constructor
     * reads settings from that memento without a null check.
     */
    private List<String> doAutoMapping() {
        Memento root = m_backend.getMemento();
        Memento dataMappingMemento = root.getMemento("DataMapping");
        if (dataMappingMemento == null) {
            return new ArrayList<String>();
        }
        return new AutoMapper().run();
    }

    // =====================================================================
    // ======================= Helper Functions
    // =====================================================================

    private boolean isMappingExisting(Memento signalRow, Memento elementRow) {
        // Compares each existing mapping's reference with the signal's reference; true means the
        // pair is already mapped.
        for (Memento mapping : elementRow.getChildren()) {
            String mappingReference = mapping.getString("EB__Memento__Attribute__Reference");
            String signalReference = signalRow.getString("EB__Memento__Attribute__Reference");
            if (mappingReference.equals(signalReference)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With relative true the count is added to the stored value (2 with -1 gives 1); with false
     * the value replaces it, as unmapAllSignals does with 0.
     */
    private void setNoOfMappings(Memento signal, int count, boolean relative) {
        long noOfMappings;
        if (relative) {
            noOfMappings = signal.getInteger("EB__Memento__Attribute__NoOfMappings");
            noOfMappings += count;
        } else {
            noOfMappings = count;
        }
        m_backend.getMementoOperationHandler().setInteger(signal, "EB__Memento__Attribute__NoOfMappings", noOfMappings);
    }

    /**
     * Direction of a port or signal; NONE stands for anything unparsable or without a direction,
     * and no compatibility check accepts it.
     */
    public static enum PortDirectionKind {
        IN, OUT, IN_OUT, NONE;
        
        /**
         * A port matching several of these types gets the result of the first test that matches,
         * so the PR test wins.
         */
        public static PortDirectionKind of(IPortPrototype port) {
            if (port instanceof IPRPortPrototype) {
                return IN_OUT;
            }
            else if (port instanceof IAbstractProvidedPortPrototype) {
                return OUT;
            }
            else if (port instanceof IAbstractRequiredPortPrototype) {
                return IN;
            }
            else {
                return NONE;
            }
        }

        /**
         * Matches only exact constant names; null, empty or differently cased text gives NONE.
         */
        public static PortDirectionKind parse(String s) {

            if (IN.toString().equals(s)) {
                return IN;
            } else if (OUT.toString().equals(s)) {
                return OUT;
            } else if (IN_OUT.toString().equals(s)) {
                return IN_OUT;
            } else {
                return NONE;
            }
        }

        /**
         * Examples: IN with IN_OUT is true, IN with OUT is false, and NONE with NONE is false.
         */
        public boolean isCompatibleTo(PortDirectionKind other) {
            if (this == NONE || other == NONE) {
                return false;
            }
            if (this == IN_OUT || other == IN_OUT) {
                return true;
            }
            return this == other;
        }
    }
    /**
     * Results of checkSignalCompatibility; ILLEGAL means no row is selected or the type is
     * unexpected, and mapSelectedSignal turns each other value into its own dialog.
     */
    public static enum SignalCompatibility {
        COMPATIBLE, COM_SIGNAL_TO_COMPOSITION, INCOMPATIBLE_DATATYPE, FALSE_DIRECTION, INVALID_SOURCE_MEMENTO, INVALID_TARGET_MEMENTO, ILLEGAL
    }
    /**
     * Inner class, so it reads the enclosing manager's flags and selection cache on every row.
     */
    public class SignalRowFilter extends SWTTableController.AbstractRowFilter {

        public SignalRowFilter() {
            super();
        }

        /**
         * Hide-connected takes precedence; then show-compatible applies the full compatibility
         * check; otherwise only the signal kind is tested. Group signals pass only when a sub
         * element is selected and the signal belongs to that sub element's group.
         */
        @Override
        public boolean doFilterRow(int row) {
            SWTTableController controller = getTableController();
            Memento rowMemento = controller.getRowMemento(row);
            // A signal counts as connected when its NoOfMappings is above zero, regardless of
            // which element it is mapped to.
            if (m_hideConnected && isAlreadyConnected(rowMemento)) {
                return false;
            } else if (m_showCompatible) {
                return checkSignalCompatibility(rowMemento) == SignalCompatibility.COMPATIBLE;
            } else {
                // With nothing selected, or with any row other than a sub element selected, group
                // signals yield false and everything else yields true.
                if (m_selectedRowType == null) {
                    return !isGroupSignal(rowMemento);
                } else if (m_selectedRowType == RowType.SUB_DATA_ELEMENT) {
                    return isGroupSignal(rowMemento) && checkGroupRef(rowMemento);
                } else {
                    return !isGroupSignal(rowMemento);
                }
            }
        }

        /**
         * Reads NoOfMappings, which setReference and the unmap paths keep up to date.
         */
        private boolean isAlreadyConnected(Memento rowMemento) {
            return rowMemento.getInteger("EB__Memento__Attribute__NoOfMappings") > 0;
        }
    }

    /**
     * Validates the selected signal against the cached row in a fixed order: composition owner
     * first, then the signal kind, data type, group membership, and last direction. The first
     * failure determines the result.
     */
    private SignalCompatibility checkSignalCompatibility(Memento signalMemento) {
        if (m_selectedRowType == null) {
            return SignalCompatibility.ILLEGAL;
        }
        switch (m_selectedRowType) {
        // Complex targets accept only signal groups and skip the data type check, since a complex
        // element has no single base type.
        case COMPLEX_MAPPING:
        case COMPLEX_DATA_ELEMENT:
            if (m_selectedRowPortParentType == RowType.COMPOSITION) {
                return SignalCompatibility.COM_SIGNAL_TO_COMPOSITION;
            } else if (!isSignalGroup(signalMemento)) {
                return SignalCompatibility.INVALID_SOURCE_MEMENTO;
            } else if (!checkDirectionType(signalMemento)) {
                return SignalCompatibility.FALSE_DIRECTION;
            } else {
                return SignalCompatibility.COMPATIBLE;
            }
        case PRIMITIVE_DATA_ELEMENT:
        case PRIMITIVE_MAPPING:
            if (m_selectedRowPortParentType == RowType.COMPOSITION) {
                return SignalCompatibility.COM_SIGNAL_TO_COMPOSITION;
            } else if (!isSignal(signalMemento)) {
                return SignalCompatibility.INVALID_SOURCE_MEMENTO;
            } else if (!checkDataType(signalMemento)) {
                return SignalCompatibility.INCOMPATIBLE_DATATYPE;
            } else if (!checkDirectionType(signalMemento)) {
                return SignalCompatibility.FALSE_DIRECTION;
            } else {
                return SignalCompatibility.COMPATIBLE;
            }
        // A sub element needs a group signal of matching type whose group is the one the parent
        // complex mapping references.
        case SUB_DATA_ELEMENT:
            if (m_selectedRowPortParentType == RowType.COMPOSITION) {
                return SignalCompatibility.COM_SIGNAL_TO_COMPOSITION;
            } else if (!isGroupSignal(signalMemento)) {
                return SignalCompatibility.INVALID_SOURCE_MEMENTO;
            } else if (!checkDataType(signalMemento)) {
                return SignalCompatibility.INCOMPATIBLE_DATATYPE;
            } else if (!checkGroupRef(signalMemento)) {
                return SignalCompatibility.INVALID_SOURCE_MEMENTO;
            } else if (!checkDirectionType(signalMemento)) {
                return SignalCompatibility.FALSE_DIRECTION;
            } else {
                return SignalCompatibility.COMPATIBLE;
            }

        // Mapping directly onto compositions, components or ports is rejected as an invalid
        // target.
        case COMPOSITION:
        case SOFTWARE_COMPONENT:
        case PORT:
            return SignalCompatibility.INVALID_TARGET_MEMENTO;
        default:
            return SignalCompatibility.ILLEGAL;
        }
    }

    /**
     * Three separate flags distinguish plain signals, signal groups and group signals; each check
     * reads exactly one of them.
     */
    private boolean isSignal(Memento rowMemento) {
        return rowMemento.getBoolean("EB__Memento__Attribute__IsSignal");
    }

    private boolean isSignalGroup(Memento rowMemento) {
        return rowMemento.getBoolean("EB__Memento__Attribute__IsSignalGroup");
    }

    private boolean isGroupSignal(Memento rowMemento) {
        return rowMemento.getBoolean("EB__Memento__Attribute__IsGroupSignal");
    }

    /**
     * A signal with an empty base type matches any target type; otherwise the type must equal the
     * cached selected row type exactly.
     */
    private boolean checkDataType(Memento rowMemento) {
        boolean retVal = false;
        String signalBaseType = rowMemento.getString("EB__Memento__Attribute__BaseDatatype");
        if ("".equals(signalBaseType) || m_selectedRowDataType.equals(signalBaseType)) {
            retVal = true;
        }
        return retVal;
    }

    /**
     * Compares the signal's parsed direction with the cached port direction under the
     * isCompatibleTo rules.
     */
    private boolean checkDirectionType(Memento rowMemento) {
        PortDirectionKind signalDirection = PortDirectionKind
                .parse(rowMemento.getString("EB__Memento__Attribute__SignalDirection"));
        return signalDirection.isCompatibleTo(m_selectedRowPortDirection);
    }

    /**
     * The group signal's SignalGroupRef must equal the reference of the selected sub element's
     * parent mapping.
     */
    private boolean checkGroupRef(Memento rowMemento) {
        return m_selectedComplexMappingReference.equals(rowMemento
                .getString("EB__Memento__Attribute__SignalGroupRef"));
    }

    /**
     * Tree toolbar action that drops the current row selection; the no-argument constructor loads
     * its icon from the page.
     */
    public class UnsetSelectionAction extends AbstractTreeTableAction {
        public UnsetSelectionAction() {
            this(ImageDescriptor.createFromImage(m_page.getImage(ICON_REMOVE_SELECTION)), null,
                    "Remove the row selection");
        }

        public UnsetSelectionAction(ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip) {
            super(icon, disabledIcon, tooltip);
        }

        /**
         * Mirrors a tree selection of nothing: the cache is cleared, highlights are removed and
         * the signal table path is passed to updateView so the filter shows the default set.
         */
        @Override
        public void doRun() {
            getTree().setSelection(null);
            updateSelectedRowCache(null);
            List<String> refreshPaths = updateHighlight(null);
            refreshPaths.add(new Path("/").add(PAGEID).add("Signals").get());
            m_backend.updateView(refreshPaths);
        }

    }

    /**
     * Matches unmapped primitive data elements of component ports to unmapped plain signals by
     * comparing their names after stripping configured prefix and postfix patterns.
     */
    public class AutoMapper {
        private Map<String, Memento> m_signalCache;
        private Pattern m_dataElementPrefix;
        private Pattern m_dataElementPostfix;
        private Memento m_mappingsMemento;
        private int m_mappingsCount;
        private boolean m_caseInsensitive;

        /**
         * Reads the case flag before compiling any pattern, since compilePattern depends on it. It
         * then anchors prefixes at the start and postfixes at the end and builds the signal lookup
         * once for the whole run.
         */
        public AutoMapper() {
            Memento root = m_backend.getMemento();
            Memento dataMapping = root.getMemento("DataMapping");

            m_caseInsensitive = dataMapping.getBoolean("EB__Memento__Attribute__CaseInsensitiveMatching");

            // Data Element Matching
            String dataElementPrefixString = dataMapping.getString("EB__Memento__Attribute__DataElementNamePrefix");
            // The texts are regular expressions: a prefix "Sig" becomes "^Sig", while a null
            // prefix becomes "^", which matches and strips nothing.
            if (dataElementPrefixString == null) {
                dataElementPrefixString = "^";
            } else if (!dataElementPrefixString.startsWith("^")) {
                dataElementPrefixString = "^" + dataElementPrefixString;
            }
            m_dataElementPrefix = compilePattern(dataElementPrefixString);
            String dataElementPostfixString = dataMapping.getString("EB__Memento__Attribute__DataElementNamePostfix");
            // A postfix "_In" becomes "_In$", so only a trailing occurrence is removed.
            if (dataElementPostfixString == null) {
                dataElementPostfixString = "$";
            } else if (!dataElementPostfixString.endsWith("$")) {
                dataElementPostfixString += "$";
            }
            m_dataElementPostfix = compilePattern(dataElementPostfixString);
            // Mappings
            m_mappingsMemento = dataMapping.getMemento("Mappings");

            // Signal Matching
            String signalPrefixString = dataMapping.getString("EB__Memento__Attribute__SignalNamePrefix");
            if (signalPrefixString == null) {
                signalPrefixString = "^";
            } else if (!signalPrefixString.startsWith("^")) {
                signalPrefixString = "^" + signalPrefixString;
            }
            String signalPostfixString = dataMapping.getString("EB__Memento__Attribute__SignalNamePostfix");
            if (signalPostfixString == null) {
                signalPostfixString = "$";
            } else if (!signalPostfixString.endsWith("$")) {
                signalPostfixString += "$";
            }
            // Signal Table
            Memento signalsMemento = dataMapping.getMemento("Signals");

            // Signal prefix and postfix patterns are used only while building the cache and are
            // not kept as fields.
            buildSignalCache(signalsMemento, compilePattern(signalPrefixString), compilePattern(signalPostfixString));
        }

        /**
         * Case-insensitive matching affects the prefix and postfix patterns here; the compared
         * names are additionally lowercased in both places.
         */
        private Pattern compilePattern(String string) {
            return Pattern.compile(string, m_caseInsensitive ? Pattern.CASE_INSENSITIVE : 0);
        }

        /**
         * Maps across the whole tree and reports the number of new mappings in an information box
         * when a GUI is available; a missing Mappings memento returns an empty list with no
         * message.
         */
        public List<String> run() {
            m_mappingsCount = 0;
            MementoOperationHandler handler = m_backend.getMementoOperationHandler();
            if (m_mappingsMemento == null) {
                return new ArrayList<String>();
            }
            ArrayList<String> refreshPaths = new ArrayList<String>();
            for (Memento element : handler.getRows(m_mappingsMemento)) {
                refreshPaths.addAll(autoMapECUPorts(element));
            }

            if (UI.isGuiAvailable()) {
                MessageBox mb = new MessageBox(UI.getShell(), SWT.ICON_INFORMATION | SWT.OK);
                if (m_mappingsCount > 0) {
                    mb.setText(RteEditorNLS.DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS());
                    mb.setMessage(RteEditorNLS.DATAMAPPING_MSG_AUTO_MAPPER_SUCCESS_TEXT(Integer.toString(m_mappingsCount)));
                } else {
                    mb.setText(RteEditorNLS.DATAMAPPING_MSG_AUTO_MAPPER_FAIL());
                    mb.setMessage(RteEditorNLS.DATAMAPPING_MSG_AUTO_MAPPER_FAIL_TEXT());
                }
                mb.open();
            }
            return refreshPaths;
        }

        /**
         * Example: with data element prefix "DE_" and postfix "_In", "DE_Speed_In" reduces to
         * "Speed", or "speed" when case-insensitive, and is looked up in the signal cache.
         */
        private List<String> autoMapDataElement(Memento dataElement) {
            ArrayList<String> refreshPaths = new ArrayList<String>();
            String shortName = dataElement.getString("EB__Memento__Attribute__Name");
            Matcher prefixMatcher = m_dataElementPrefix.matcher(shortName);
            if (!prefixMatcher.find()) {
                return refreshPaths;
            }
            // A name lacking the prefix or postfix is skipped rather than compared unstripped.
            Matcher postfixMatcher = m_dataElementPostfix.matcher(prefixMatcher.replaceFirst(""));
            if (!postfixMatcher.find()) {
                return refreshPaths;
            }
            String compareName = postfixMatcher.replaceFirst("");
            // Lowercasing here must match the lowercasing in buildSignalCache, or case-insensitive
            // keys would never meet.
            if (m_caseInsensitive) {
                compareName = compareName.toLowerCase();
            }
            Memento signal;
            signal = m_signalCache.get(compareName);

            if (signal == null) {
                return refreshPaths;
            } else {
                String signalBaseType = signal.getString("EB__Memento__Attribute__BaseDatatype");
                PortDirectionKind signalDirection = PortDirectionKind.parse(signal.getString("EB__Memento__Attribute__SignalDirection"));
                // The data element's port gives the direction, so a signal with direction NONE or
                // the opposite direction is not mapped.
                PortDirectionKind portDirection = getRowPortDirection(dataElement, RowType.PRIMITIVE_DATA_ELEMENT);

                if (!signalDirection.isCompatibleTo(portDirection)) {
                    return refreshPaths;
                }

                // Same type rule as checkDataType, but against the data element's own base type,
                // since there is no cached selection during auto mapping.
                if (!"".equals(signalBaseType) && !signalBaseType.equals(dataElement.getString("EB__Memento__Attribute__BaseDatatype"))) {
                    return refreshPaths;
                }
            }

            // The cache is not updated after a mapping, so one signal can be mapped to several
            // data elements whose names reduce to the same key.
            refreshPaths.addAll(addMapping(signal, dataElement));
            m_mappingsCount++;

            return refreshPaths;
        }

        /**
         * Only ports whose parent row is a SOFTWARE_COMPONENT are mapped, which leaves composition
         * ports alone; any other row type is searched recursively.
         */
        private List<String> autoMapECUPorts(Memento element) {
            RowType type = getRowType(element);
            ArrayList<String> refreshPaths = new ArrayList<String>();
            if (type == RowType.PORT) {
                String parentType = element.getParent().getString("EB__Memento__Attribute__RowType");
                // Only primitive data elements without children are candidates; complex elements
                // are not auto mapped.
                if (RowType.SOFTWARE_COMPONENT.toString().equals(parentType)) {
                    for (Memento dataElement : element.getChildren()) {
                        if (getRowType(dataElement) == RowType.PRIMITIVE_DATA_ELEMENT && !isMapped(dataElement)) {
                            refreshPaths.addAll(autoMapDataElement(dataElement));
                        }
                    }
                }
            } else {
                for (Memento subElement : element.getChildren()) {
                    refreshPaths.addAll(autoMapECUPorts(subElement));
                }
            }
            return refreshPaths;
        }

        /**
         * Keys are reduced signal names. Signals without ShortName, not flagged IsSignal, or with
         * NoOfMappings other than zero are left out, so only unmapped plain signals are
         * candidates.
         */
        private void buildSignalCache(Memento tableMemento, Pattern signalPrefix, Pattern signalPostfix) {
            Set<String> blackList = new LinkedHashSet<String>();
            m_signalCache = new LinkedHashMap<String, Memento>();
            for (Memento signalMemento : tableMemento.getChildren()) {
                String shortName = signalMemento.getString("EB__Memento__Attribute__ShortName");
                if (shortName == null
                        || !signalMemento.getBoolean("EB__Memento__Attribute__IsSignal")
                        || signalMemento.getInteger("EB__Memento__Attribute__NoOfMappings") != 0) {
                    continue;
                }
                Matcher prefixMatcher = signalPrefix.matcher(shortName);
                if (!prefixMatcher.find()) {
                    continue;
                }
                Matcher postfixMatcher = signalPostfix.matcher(prefixMatcher.replaceFirst(""));
                if (!postfixMatcher.find()) {
                    continue;
                }
                String compareName = postfixMatcher.replaceFirst("");
                if (m_caseInsensitive) {
                    compareName = compareName.toLowerCase();
                }
                // If three signals reduce to "speed", the first is stored, the second removes it
                // and blacklists the key, and the third is skipped. An ambiguous name is therefore
                // never auto mapped.
                if (blackList.contains(compareName)) {
                    continue;
                }
                if (m_signalCache.containsKey(compareName)) {
                    // duplicate key detected
                    // remember compare name in black list
                    // remove from map
                    m_signalCache.remove(compareName);
                    blackList.add(compareName);
                } else {
                    // put to map
                    m_signalCache.put(compareName, signalMemento);
                }
            }
        }

        /**
         * Any child row counts as an existing mapping.
         */
        private boolean isMapped(Memento dataElement) {
            if (dataElement.getChildren().size() == 0) {
                return false;
            } else {
                return true;
            }
        }
    }
}
