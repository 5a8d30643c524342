/*
 * Tests the DataMapping page on DataMappingConfig.xml. The constructor opens a backend for each
 * test and shows General, then DataMapping. The helpers reach tree rows under
 * /DataMapping/Mappings/Top/SensorProto and signal rows under /DataMapping/Signals by memento
 * path. map selects one row and one signal and presses MapSingle. The tests then check together
 * the row's children, its IsConnected flag and the signal's NoOfMappings count.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;

/**
 * Job 7, the DataMapping page: Com signals and the data elements of the SWC ports listed, map one signal and unmap
 * it, auto-map by name, and the validation of incomplete complex mappings (DataMappingConfig.xml).
 */
class DataMappingPageManagerTest
{
    private static final String TREE = "TreeTable_DataMapping_Mappings";
    /**
     * Number of mappings that use a signal, shown as the last column of the signal table.
     */
    private static final String COUNT = "EB__Memento__Attribute__NoOfMappings";
    private static final String CONNECTED = "EB__Memento__Attribute__IsConnected";
    private static final String REFERENCE = "EB__Memento__Attribute__Reference";

    /**
     * JUnit 5 creates a new instance for each test, so each test gets its own backend and loaded
     * configuration.
     */
    private final RteEditorBackend m_backend;

    DataMappingPageManagerTest() throws URISyntaxException
    {
        ECUConfigContext.load(new File(getClass().getResource("DataMappingConfig.xml").toURI()));
        m_backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        m_backend.showPage("General");
        m_backend.showPage("DataMapping");
    }

    @Test
    void listsTheComSignalsAndThePortDataElementsWithTheConfiguredMapping()
    {
        // Each row reads "name direction type count". Signal groups have no base type, hence the
        // two spaces; Grp_Pos counts 1 because PpOut/Pos is mapped to it.
        assertEquals(List.of("Sig_Rx IN unsigned char 0", "Sig_Speed OUT unsigned short 0",
                "Sig_Level OUT unsigned short 0", "Sig_Temp OUT unsigned char 0", "Grp_In IN  0", "Grp_Pos OUT  1"),
                shownSignals());
        // The group signal GSig_X counts 1 because element x of Pos is mapped to it.
        assertEquals(1, signal("Grp_Pos_GSig_X").getInteger(COUNT));

        // Depth-first paths: port, its data elements, Pos's mapping row EcuMapping_5, and the
        // element rows x and y below that.
        assertEquals(List.of("PpOut", "PpOut/Speed", "PpOut/Level", "PpOut/Pos", "PpOut/Pos/EcuMapping_5",
                "PpOut/Pos/EcuMapping_5/x", "PpOut/Pos/EcuMapping_5/y", "RpIn", "RpIn/Temp"),
                names(m_backend.getMemento().getMemento("/DataMapping/Mappings/Top/SensorProto"), ""));
        assertEquals("IN", row("RpIn").getString("EB__Memento__Attribute__Direction"));
        assertEquals("unsigned short", row("PpOut/Speed").getString("EB__Memento__Attribute__BaseDatatype"));
        assertEquals("x;y;", row("PpOut/Pos").getString("EB__Memento__Attribute__Elements"));
        Memento mapping = row("PpOut/Pos").getChildren().get(0);
        assertEquals("/Com/Com/C0/Grp_Pos", mapping.getString(REFERENCE));
        assertEquals("/Com/Com/C0/Grp_Pos/GSig_X", mapping.getMemento("x").getString(REFERENCE));
        // y has no reference: it is the unmapped element of the complex mapping.
        assertNull(mapping.getMemento("y").getString(REFERENCE));
    }

    @Test
    void mapsTheSelectedSignalToTheSelectedDataElementAndUnmapsIt()
    {
        Memento speed = row("PpOut/Speed");

        // Speed is a sent unsigned short, and so is Sig_Speed, so the mapping is accepted.
        map(speed, "Sig_Speed");

        assertEquals(1, speed.getNumberOfChildren());
        Memento mapping = speed.getChildren().get(0);
        // The new row is named EcuMapping_6, while the configured one is EcuMapping_5.
        assertEquals("EcuMapping_6 PRIMITIVE_MAPPING /Com/Com/C0/Sig_Speed",
                mapping.getString("EB__Memento__Attribute__Name") + " "
                        + mapping.getString("EB__Memento__Attribute__RowType") + " " + mapping.getString(REFERENCE));
        assertTrue(speed.getBoolean(CONNECTED));
        assertEquals(1, signal("Sig_Speed").getInteger(COUNT));

        // Unmapping selects the mapping row, not the data element.
        m_backend.selectTreeTableRows(TREE, mapping);
        m_backend.pressButton("Button_DataMapping_UnmapSingle");

        // Removing the mapping also clears the flag and brings the signal count back to 0.
        assertEquals(0, speed.getNumberOfChildren());
        assertFalse(speed.getBoolean(CONNECTED));
        assertEquals(0, signal("Sig_Speed").getInteger(COUNT));
    }

    @Test
    void refusesASignalOfAnotherTypeDirectionOrKind()
    {
        map(row("PpOut/Level"), "Sig_Level"); // unsigned char element, unsigned short signal
        map(row("RpIn/Temp"), "Sig_Temp"); // received element, sent signal
        map(row("PpOut/Pos"), "Sig_Speed"); // a structure needs a signal group

        assertEquals(0, row("PpOut/Level").getNumberOfChildren());
        assertEquals(0, row("RpIn/Temp").getNumberOfChildren());
        // Pos keeps only its configured mapping.
        assertEquals(1, row("PpOut/Pos").getNumberOfChildren());
        // 0L because getInteger yields long values, and Integer 0 would not equal Long 0 inside a
        // list.
        assertEquals(List.of(0L, 0L, 0L), List.of(signal("Sig_Level").getInteger(COUNT),
                signal("Sig_Temp").getInteger(COUNT), signal("Sig_Speed").getInteger(COUNT)));
    }

    @Test
    void autoMapMapsUnmappedElementsToTheSignalOfTheSameNameIfDirectionAndTypeFit()
    {
        // matching ignores the case by default: "sig_" strips "Sig_"
        m_backend.editAttribute("/DataMapping/EB__Memento__Attribute__SignalNamePrefix", "sig_");

        // Only unmapped elements are auto-mapped, matched to signals whose names without the
        // prefix equal theirs.
        m_backend.pressButton("Button_DataMapping_AutoMap");

        assertEquals("/Com/Com/C0/Sig_Speed", row("PpOut/Speed").getChildren().get(0).getString(REFERENCE));
        assertEquals(1, signal("Sig_Speed").getInteger(COUNT));
        // Sig_Level has another type, Sig_Temp is sent while Temp is received
        assertEquals(0, row("PpOut/Level").getNumberOfChildren());
        assertEquals(0, row("RpIn/Temp").getNumberOfChildren());
    }

    @Test
    void reportsEachUnmappedElementOfAComplexMappingUntilItIsMapped()
    {
        // y is the element row below the first mapping of Pos.
        Memento y = row("PpOut/Pos").getChildren().get(0).getMemento("y");
        // validate fills the results that notMappedResults then filters.
        m_backend.validate();
        assertEquals(List.of(y.getPath() + "/EB__Memento__Attribute__Name "
                + "Element y of data element Pos is not mapped to a group signal."), notMappedResults());

        m_backend.selectTreeTableRows(TREE, y);
        // With y selected, the table lists only the group signals of Grp_Pos; GSig_X is already
        // used once.
        assertEquals(List.of("GSig_X OUT unsigned char 1", "GSig_Y OUT unsigned char 0"), shownSignals());
        // Group signals are keyed by group name, underscore and signal name.
        map(y, "Grp_Pos_GSig_Y");

        assertEquals("/Com/Com/C0/Grp_Pos/GSig_Y", y.getString(REFERENCE));
        assertEquals(1, signal("Grp_Pos_GSig_Y").getInteger(COUNT));
        // The result disappears without another validate call.
        assertEquals(List.of(), notMappedResults());
    }

    /** Selects the row in the mappings tree and the signal in the signal table, then presses MapSingle. */
    private void map(Memento row, String signal)
    {
        m_backend.selectTreeTableRows(TREE, row);
        SWTTable signals = m_backend.getPage().getWidget("Table_DataMapping_Signals");
        signals.setSelection(new Memento[] {signal(signal)});
        // Ensures exactly one signal is selected, so MapSingle acts on that signal alone.
        assertEquals(1, signals.getSelectionCount());
        m_backend.pressButton("Button_DataMapping_MapSingle");
    }

    private Memento row(String path)
    {
        return m_backend.getMemento().getMemento("/DataMapping/Mappings/Top/SensorProto/" + path);
    }

    private Memento signal(String name)
    {
        // Signal keys are the signal's configuration path with '/' replaced by '_', e.g.
        // /Com/Com/C0/Sig_Speed becomes _Com_Com_C0_Sig_Speed.
        return m_backend.getMemento().getMemento("/DataMapping/Signals/_Com_Com_C0_" + name);
    }

    private List<String> shownSignals()
    {
        SWTTable signals = m_backend.getPage().getWidget("Table_DataMapping_Signals");
        return signals.getShownRows().stream()
                .map(s -> s.getString("EB__Memento__Attribute__ShortName") + " "
                        + s.getString("EB__Memento__Attribute__SignalDirection") + " "
                        + s.getString("EB__Memento__Attribute__BaseDatatype") + " " + s.getInteger(COUNT))
                .toList();
    }

    /** The names of the rows below {@code parent}, depth first, as paths. */
    private static List<String> names(Memento parent, String prefix)
    {
        List<String> names = new ArrayList<>();
        for (Memento child : parent.getChildren())
        {
            String name = prefix + child.getString("EB__Memento__Attribute__Name");
            names.add(name);
            // A child is added before its descendants, and the prefix grows by name plus "/",
            // which gives paths like "PpOut/Pos/EcuMapping_5/x".
            names.addAll(names(child, name + "/"));
        }
        return names;
    }

    private List<String> notMappedResults()
    {
        // Keeps only not-mapped results and prints each as memento path, a space and the status
        // message.
        return m_backend.getValidationResults().stream()
                .filter(r -> r.getStatus().getCode().equals(RteEditorOperationStatus.CODE_VALIDATE_ELEMENT_NOT_MAPPED))
                .map(r -> r.getMementoPath() + " " + r.getStatus().getMessage())
                .toList();
    }
}
