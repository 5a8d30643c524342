package lorlara.tresos.rteas.backend;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTComboBox;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus;

/**
 * Opens the RTE Editor as plugin.xml declares it and shows its pages.
 */
class RteEditorBackendTest
{
    private static RteEditorBackend open(String configFile) throws URISyntaxException
    {
        ECUConfigContext.load(new File(RteEditorBackendTest.class.getResource(configFile).toURI()));
        return (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
    }

    @Test
    void showingGeneralFillsItFromTheRteConfiguration() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");
        assertNull(backend.doIsAvailable());

        backend.showPage("General");

        Memento general = backend.getMemento().getMemento("/General");
        assertEquals("Rte Only", general.getString("EB__Memento__Attribute__RteGeneratorOutput"));
        assertEquals("Vendor Mode", general.getString("EB__Memento__Attribute__GenerationMode"));
        assertEquals("/Os/Os/SystemTimer", general.getString("EB__Memento__Attribute__OsCounterRef"));
        SWTComboBox osCounter = backend.getPage().getWidget("Combo_General_OSCounter");
        assertArrayEquals(new String[] {"/Os/Os/SystemTimer"}, osCounter.getRange());
    }

    @Test
    void withoutRteModuleTheEditorIsNotAvailable() throws URISyntaxException
    {
        APIOperationStatus status = open("NoRteConfig.xml").doIsAvailable();

        assertEquals(List.of(RteEditorOperationStatus.CODE_RTE_NOT_FOUND),
                status.getChildren().stream().map(APIOperationStatus::getCode).toList());
    }

    @Test
    void implSelectionShowsEachAtomicPrototypeWithInstanceNameAndDefaultImplementation() throws URISyntaxException
    {
        RteEditorBackend backend = open("WizardConfig.xml");
        backend.showPage("General");

        backend.showPage("ImplSelection");

        SWTTable swcTable = backend.getPage().getWidget("Table_SwcImplementationSelection");
        assertEquals(List.of("Sensor_Instance /Swcs/Sensor_ImplA", "DisplayProto /Swcs/Display_Impl"),
                swcTable.getShownRows().stream()
                        .map(row -> row.getString("EB__Memento__Attribute__InstanceName") + " "
                                + row.getString("EB__Memento__Attribute__ImplementationRef"))
                        .toList());
    }
}
