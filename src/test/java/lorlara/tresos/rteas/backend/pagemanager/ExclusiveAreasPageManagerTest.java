/*
 * Tests drive the RTE editor backend on the MiscConfig.xml resource, with the generation mode read
 * as Full. Each test first calls showExclusiveAreas, which loads the configuration, opens the
 * backend, shows General and then ExclusiveAreas, and sets m_backend, which edit and results
 * depend on. The exclusive-area table is flattened to one string per row, so a whole table can be
 * compared at once. One test switches the generator output on General and checks which rows stay
 * shown. The other edits row attributes and compares the validation results kept under
 * /ExclusiveAreas/.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_SWC_USING_SPINLOCK;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FIELDS;
import static lorlara.tresos.rteas.generated.operationstatus.RteEditorOperationStatus.CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FUNC_NAMES;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.gui.form.SWTTable;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;

/**
 * Job 8: the ExclusiveAreas page lists the exclusive areas of the SWC and BSW instances with their configured
 * implementation, shows those of the generation mode, and validates the user callouts.
 */
class ExclusiveAreasPageManagerTest
{
    /**
     * Prefix of every memento attribute key; an attribute's full path is the row path, "/", this
     * prefix and the attribute name.
     */
    private static final String A = "EB__Memento__Attribute__";
    /**
     * Expected rows in the column order that shown joins; in BSW_ROW the trailing "null null" is
     * how String.join writes two absent callout attributes.
     */
    private static final String SWC_ROW =
            "SwcInstance /Top/Comp/SensorProto /Swcs/Sensor/Beh/EaData User Callout Sensor_Lock Sensor_Unlock";
    private static final String BSW_ROW = "BswInstance /Bsw/Dem_Impl /Bsw/Dem/DemBeh/EaDem Os Resource null null";

    /**
     * Set only by showExclusiveAreas; edit and results fail with a NullPointerException if it has
     * not run.
     */
    private RteEditorBackend m_backend;

    /** Opens the editor on MiscConfig.xml (Full) and shows the ExclusiveAreas page; returns its table. */
    private SWTTable showExclusiveAreas() throws URISyntaxException
    {
        // The configuration is loaded before the backend is opened, and General is shown before
        // ExclusiveAreas, in the same order every test in this package uses.
        ECUConfigContext.load(new File(getClass().getResource("MiscConfig.xml").toURI()));
        m_backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        m_backend.showPage("General");
        m_backend.showPage("ExclusiveAreas");
        return m_backend.getPage().getWidget("Table_ExclusiveAreas");
    }

    private static List<String> shown(SWTTable table)
    {
        // Joins six attributes with single spaces in a fixed order; StringJoiner writes an absent
        // attribute as "null".
        return table.getShownRows().stream().map(row -> String.join(" ", row.getString(A + "InstanceType"),
                row.getString(A + "InstanceRef"), row.getString(A + "ExclusiveAreaRef"),
                row.getString(A + "ImplementationMechanism"), row.getString(A + "UserCalloutEnter"),
                row.getString(A + "UserCalloutExit"))).toList();
    }

    private void edit(Memento row, String attribute, String value)
    {
        // Edits through the backend rather than on the memento, so the change goes through the
        // same path a user edit takes.
        m_backend.editAttribute(row.getPath() + "/" + A + attribute, value);
    }

    /** @return the validation results on exclusive area rows: path, code and parameters */
    private List<String> results()
    {
        // doValidate runs validation now, and only results on paths under /ExclusiveAreas/ are
        // kept. Arrays.toString renders the parameters, so an empty parameter array appears as
        // "[]".
        return m_backend.doValidate().stream().filter(r -> r.getMementoPath().startsWith("/ExclusiveAreas/"))
                .map(r -> r.getMementoPath() + " " + r.getStatus().getCode() + " "
                        + Arrays.toString(r.getStatus().getParameters()))
                .toList();
    }

    @Test
    void swcAndBswExclusiveAreasAreListedForTheirGenerationMode() throws URISyntaxException
    {
        SWTTable table = showExclusiveAreas();

        // In Full mode both kinds of row are shown, the SWC row first.
        assertEquals(List.of(SWC_ROW, BSW_ROW), shown(table));
        m_backend.editAttribute("/General/" + A + "RteGeneratorOutput", "Rte Only");
        // The same table object reflects the mode change without the widget being fetched again:
        // "Rte Only" keeps only the SWC row and "Bsw Scheduler Only" keeps only the BSW row.
        assertEquals(List.of(SWC_ROW), shown(table));
        m_backend.editAttribute("/General/" + A + "RteGeneratorOutput", "Bsw Scheduler Only");
        assertEquals(List.of(BSW_ROW), shown(table));
    }

    @Test
    void userCalloutsAreValidatedForSwcAndBswRows() throws URISyntaxException
    {
        // Indices 0 and 1 rely on the SWC-then-BSW order checked in the other test.
        List<Memento> rows = showExclusiveAreas().getShownRows();
        Memento swc = rows.get(0);
        Memento bsw = rows.get(1);
        // The unedited fixture validates without any exclusive-area result.
        assertEquals(List.of(), results());

        // a user callout must be a C identifier; callouts of another mechanism are ignored with a warning
        edit(swc, "UserCalloutExit", "9Unlock");
        // The BSW row uses the Os Resource mechanism, so an enter callout draws the fields result;
        // its parameters carry the still-unset exit callout as null.
        edit(bsw, "UserCalloutEnter", "Dem_Enter");
        assertEquals(List.of(
                swc.getPath() + " " + CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FUNC_NAMES
                        + " [/Swcs/Sensor/Beh/EaData, Sensor_Lock, 9Unlock]",
                bsw.getPath() + " " + CODE_VALIDATE_USER_CALLOUT_ENTER_EXIT_FIELDS
                        + " [/Bsw/Dem/DemBeh/EaDem, Dem_Enter, null]"), results());

        // blank callouts are empty; only SWC instances may not use an OS spinlock
        edit(swc, "ImplementationMechanism", "Os Spinlock");
        edit(swc, "UserCalloutEnter", "  ");
        edit(swc, "UserCalloutExit", "");
        // With both rows on Os Spinlock, the BSW row draws no result.
        edit(bsw, "ImplementationMechanism", "Os Spinlock");
        edit(bsw, "UserCalloutEnter", "");
        // The whitespace-only enter callout "  " counts as empty, so no function-name result
        // appears, and the spinlock result carries no parameters ("[]").
        assertEquals(List.of(swc.getPath() + " " + CODE_SWC_USING_SPINLOCK + " []"), results());
    }
}
