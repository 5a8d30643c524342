/*
 * Drives the BSW connection pages the way a user would. A test selects a provided row and a
 * required row in two tree tables and presses a connect or unconnect button. It then checks the
 * required row's memento attributes and, after doRun, the connection containers under the Rte BSW
 * module instances. Each test reloads BswConnectionsConfig.xml through its own open. A refused
 * connection opens a dialog; closeDialogOf polls the display for it, closes it and returns its
 * title.
 */
package lorlara.tresos.rteas.backend.pagemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.rteas.backend.RteEditorBackend;
import lorlara.tresos.rteas.generated.nls.RteEditorNLS;

/**
 * Job 10: the pages BswTriggers, BswModeMappings and BswRequiredSRConnections connect the selected pair (mode groups
 * and data prototypes only when compatible), disconnect the selected required side, and Run writes the connections.
 * Module Prov (instance ProvInst) provides, module Req (instance ReqInst) requires; the configuration connects the
 * first required trigger / mode group / data prototype to TrB / MgB / DB.
 */
class BswConnectionsTest
{
    /**
     * Path segment of the providing module's row; "/_n" appended selects its n-th prototype row,
     * as in "ReleasedTriggers" + PROV + "/_1".
     */
    private static final String PROV = "/BSW_Prov__Prov_Impl";
    /**
     * Path segment of the requiring module's row, used the same way as PROV.
     */
    private static final String REQ = "/BSW_Req__Req_Impl";

    private static RteEditorBackend open(String pageId) throws URISyntaxException
    {
        // Reloading the file in each test makes it start from the configured connections, whatever
        // earlier tests connected.
        ECUConfigContext.load(new File(BswConnectionsTest.class.getResource("BswConnectionsConfig.xml").toURI()));
        RteEditorBackend backend = (RteEditorBackend) AbstractDCtxtBackend.open("RteEditor");
        // General is shown before the page under test, as every test in these classes does.
        backend.showPage("General");
        backend.showPage(pageId);
        return backend;
    }

    private static String attributes(Memento row)
    {
        // Prints the attribute map as "{Key=value, ...}" with the common prefix stripped; the
        // expected strings depend on the order of that map.
        return row.getAttributes().toString().replace("EB__Memento__Attribute__", "");
    }

    /**
     * @return the connections of all BSW module instances in the list {@code list} of the Rte configuration, each as
     *         "required <- provided of the implementation of the providing instance"
     */
    private static List<String> written(String list, String required, String provided, String instance)
    {
        // Collects every connection of the given list under any RteBswModuleInstance. Each becomes
        // "required <- provided of implementation", the implementation being read through the
        // instance reference, e.g. "ASPath:/Bsw/Req/TrIn2 <- ASPath:/Bsw/Prov/TrA of
        // ASPath:/Bsw/Prov_Impl".
        return ECUConfigContext.getInstance().getDCtxt().get("Rte").xpath
                .getAll("RteBswModuleInstance/*/" + list + "/*").stream()
                .map(c -> c.ref.getValue(required) + " <- " + c.ref.getValue(provided) + " of "
                        + c.ref.getRef(instance).ref.getValue("RteBswImplementationRef"))
                .toList();
    }

    /**
     * Runs {@code action} and closes the dialog it opens.
     *
     * @return the title of that dialog, null if it opened none
     */
    private static String closeDialogOf(Runnable action)
    {
        Display display = Display.getDefault();
        // A one-element array, because the anonymous Runnable cannot assign a local variable.
        String[] title = new String[1];
        // An anonymous class rather than a lambda, so that this refers to the Runnable and it can
        // reschedule itself.
        Runnable closer = new Runnable()
        {
            @Override
            public void run()
            {
                // Records the text of the first visible shell and closes it. If none is visible
                // yet, the closer checks again 50 ms later.
                for (Shell shell : display.getShells())
                {
                    if (shell.getVisible())
                    {
                        title[0] = shell.getText();
                        shell.close();
                        return;
                    }
                }
                display.timerExec(50, this);
            }
        };
        // Armed before the action, because pressButton does not return while the dialog stays
        // open; the timer fires only while an event loop runs the display.
        display.timerExec(50, closer);
        action.run();
        // SWT cancels a timer given a negative delay. If no dialog opened, the closer stops here
        // and the title stays null.
        display.timerExec(-1, closer);
        return title[0];
    }

    @Test
    void bswTriggersConnectsTheSelectedPairAndUnconnectsTheSelectedRequiredTrigger() throws URISyntaxException
    {
        RteEditorBackend backend = open("BswTriggers");
        Memento root = backend.getMemento();
        // _1 is the first required trigger, which the configuration connects to TrB; _2 starts
        // unconnected.
        Memento required1 = root.getMemento("/BswTriggerConnections/RequiredTriggers" + REQ + "/_1");
        Memento required2 = root.getMemento("/BswTriggerConnections/RequiredTriggers" + REQ + "/_2");
        assertEquals("{TriggerRef=/Bsw/Req/TrIn1, Name=TrIn1, ConnectedReleasedTriggerRef=/Bsw/Prov/TrB, "
                + "ConnectedReleaseTriggerName=TrB, ConnectedBswmImplementationRef=/Bsw/Prov_Impl, "
                + "ConnectedBswmInstanceName=ProvInst}", attributes(required1));

        // Connect uses the current selection of both tables, so rows are selected first. Released
        // _1 (TrA) goes to required _2, then required _1 is selected alone and unconnected.
        backend.selectTreeTableRows("TreeTable_BswTriggers_ReleasedTriggers",
                root.getMemento("/BswTriggerConnections/ReleasedTriggers" + PROV + "/_1"));
        backend.selectTreeTableRows("TreeTable_BswTriggers_RequiredTriggers", required2);
        backend.pressButton("Button_BswTriggers_ConnectSingle");
        backend.selectTreeTableRows("TreeTable_BswTriggers_RequiredTriggers", required1);
        backend.pressButton("Button_BswTriggers_UnconnectSingle");

        // Unconnecting removes all four Connected attributes and leaves only the reference and the
        // name.
        assertEquals("{TriggerRef=/Bsw/Req/TrIn1, Name=TrIn1}", attributes(required1));
        assertEquals("{TriggerRef=/Bsw/Req/TrIn2, Name=TrIn2, ConnectedReleasedTriggerRef=/Bsw/Prov/TrA, "
                + "ConnectedReleaseTriggerName=TrA, ConnectedBswmImplementationRef=/Bsw/Prov_Impl, "
                + "ConnectedBswmInstanceName=ProvInst}", attributes(required2));
        backend.doRun();
        // The configured TrIn1 connection is gone from the written configuration; only TrIn2 to
        // TrA is written.
        assertEquals(List.of("ASPath:/Bsw/Req/TrIn2 <- ASPath:/Bsw/Prov/TrA of ASPath:/Bsw/Prov_Impl"),
                written("RteBswRequiredTriggerConnection", "RteBswRequiredTriggerRef", "RteBswReleasedTriggerRef",
                        "RteBswReleasedTriggerModInstRef"));
    }

    @Test
    void bswModeMappingsConnectsACompatiblePairAndUnconnectsTheSelectedRequiredModeGroup() throws URISyntaxException
    {
        RteEditorBackend backend = open("BswModeMappings");
        Memento root = backend.getMemento();
        // Same layout as the trigger page: _1 is connected to MgB, and _2 is unconnected and
        // compatible with provided _1, MgA.
        Memento required1 = root.getMemento("/BswModeMapping/RequiredModeGroups" + REQ + "/_1");
        Memento required2 = root.getMemento("/BswModeMapping/RequiredModeGroups" + REQ + "/_2");
        assertEquals("{ModeGroupRef=/Bsw/Req/MgIn1, Name=MgIn1, ConnectedProvidedModeGroupRef=/Bsw/Prov/MgB, "
                + "ConnectedProvidedModeGroupName=MgB, ConnectedBswmImplementationRef=/Bsw/Prov_Impl, "
                + "ConnectedBswmInstanceName=ProvInst}", attributes(required1));

        backend.selectTreeTableRows("TreeTable_BswModeMapping_Provided",
                root.getMemento("/BswModeMapping/ProvidedModeGroups" + PROV + "/_1"));
        backend.selectTreeTableRows("TreeTable_BswModeMapping_Required", required2);
        backend.pressButton("Button_BswModeMapping_ConnectSingle");
        backend.selectTreeTableRows("TreeTable_BswModeMapping_Required", required1);
        backend.pressButton("Button_BswModeMapping_UnconnectSingle");

        assertEquals("{ModeGroupRef=/Bsw/Req/MgIn1, Name=MgIn1}", attributes(required1));
        assertEquals("{ModeGroupRef=/Bsw/Req/MgIn2, Name=MgIn2, ConnectedProvidedModeGroupRef=/Bsw/Prov/MgA, "
                + "ConnectedProvidedModeGroupName=MgA, ConnectedBswmImplementationRef=/Bsw/Prov_Impl, "
                + "ConnectedBswmInstanceName=ProvInst}", attributes(required2));
        backend.doRun();
        // Only the new MgIn2 to MgA mapping is written.
        assertEquals(List.of("ASPath:/Bsw/Req/MgIn2 <- ASPath:/Bsw/Prov/MgA of ASPath:/Bsw/Prov_Impl"),
                written("RteBswRequiredModeGroupConnection", "RteBswRequiredModeGroupRef",
                        "RteBswProvidedModeGroupRef", "RteBswProvidedModeGrpModInstRef"));
    }

    @Test
    void bswRequiredSRConnectionsAddsACompatibleConnectionAndRemovesTheSelectedOne() throws URISyntaxException
    {
        RteEditorBackend backend = open("BswRequiredSRConnections");
        Memento root = backend.getMemento();
        Memento required = root.getMemento("/BswRequiredSRConnections/RequiredVariableDataPrototypes" + REQ + "/_1");
        // Sender-receiver connections are child mementos of the required row, one per provided
        // prototype. The configured one to DB is the child "BswProvDB".
        Memento loaded = required.getMemento("BswProvDB");
        assertEquals("{RteBswRequiredVariableDataPrototypeName=ProvInst.DB, "
                + "ConnectedProvidedVariableDataPrototypeRef=/Bsw/Prov/DB, "
                + "ConnectedProvidedVariableDataPrototypeName=DB, "
                + "ConnectedBswmImplementationRef=/Bsw/Prov_Impl, ConnectedBswmInstanceName=ProvInst}",
                attributes(loaded));

        backend.selectTreeTableRows("TreeTable_BswRequiredSRConnection_Provided",
                root.getMemento("/BswRequiredSRConnections/ProvidedVariableDataPrototypes" + PROV + "/_1"));
        backend.selectTreeTableRows("TreeTable_BswRequiredSRConnection_Required", required);
        backend.pressButton("Button_BswRequiredSRConnection_ConnectSingle");
        // Connecting adds BswProvDA after the existing child instead of replacing it, so one
        // required prototype can hold several connections.
        assertEquals(List.of("BswProvDB", "BswProvDA"), required.getChildren().stream().map(Memento::getId).toList());
        // Disconnect acts on the selected connection child, not on the required prototype row.
        backend.selectTreeTableRows("TreeTable_BswRequiredSRConnection_Required", loaded);
        backend.pressButton("Button_BswRequiredSRConnection_DisconnectSingle");

        assertEquals(List.of("BswProvDA"), required.getChildren().stream().map(Memento::getId).toList());
        assertEquals("{RteBswRequiredVariableDataPrototypeName=ProvInst.DA, "
                + "ConnectedProvidedVariableDataPrototypeRef=/Bsw/Prov/DA, "
                + "ConnectedProvidedVariableDataPrototypeName=DA, "
                + "ConnectedBswmImplementationRef=/Bsw/Prov_Impl, ConnectedBswmInstanceName=ProvInst}",
                attributes(required.getMemento("BswProvDA")));
        backend.doRun();
        // DB is no longer written; DIn is connected to DA only.
        assertEquals(List.of("ASPath:/Bsw/Req/DIn <- ASPath:/Bsw/Prov/DA of ASPath:/Bsw/Prov_Impl"),
                written("RteBswRequiredSenderReceiverConnection", "RteBswRequiredVariableDataPrototypeRef",
                        "RteBswProvidedVariableDataPrototypeRef", "RteBswProvidedDataModInstRef"));
    }

    @Test
    void connectRefusesIncompatiblePrototypesWithAnErrorAndIgnoresInstanceRows() throws URISyntaxException
    {
        RteEditorBackend backend = open("BswModeMappings");
        Memento root = backend.getMemento();
        // Required _2 is unconnected; provided _3 is incompatible with it.
        Memento modeGroup = root.getMemento("/BswModeMapping/RequiredModeGroups" + REQ + "/_2");
        backend.selectTreeTableRows("TreeTable_BswModeMapping_Provided",
                root.getMemento("/BswModeMapping/ProvidedModeGroups" + PROV + "/_3"));
        backend.selectTreeTableRows("TreeTable_BswModeMapping_Required", modeGroup);
        // The refusal shows a dialog with the not-compatible title, and the row gets no Connected
        // attributes.
        assertEquals(RteEditorNLS.BSWMODEGROUPS_MSG_TITLE_NOT_COMPATIBLE(),
                closeDialogOf(() -> backend.pressButton("Button_BswModeMapping_ConnectSingle")));
        assertEquals("{ModeGroupRef=/Bsw/Req/MgIn2, Name=MgIn2}", attributes(modeGroup));

        backend.showPage("BswRequiredSRConnections");
        Memento data = root.getMemento("/BswRequiredSRConnections/RequiredVariableDataPrototypes" + REQ + "/_1");
        backend.selectTreeTableRows("TreeTable_BswRequiredSRConnection_Provided",
                root.getMemento("/BswRequiredSRConnections/ProvidedVariableDataPrototypes" + PROV + "/_3"));
        backend.selectTreeTableRows("TreeTable_BswRequiredSRConnection_Required", data);
        assertEquals(RteEditorNLS.BSW_REQUIRED_SR_CONNECTIONS_MSG_TITLE_NOT_COMPATIBLE(),
                closeDialogOf(() -> backend.pressButton("Button_BswRequiredSRConnection_ConnectSingle")));
        // The refused data prototype adds no child; only the configured BswProvDB remains.
        assertEquals(List.of("BswProvDB"), data.getChildren().stream().map(Memento::getId).toList());

        // a BSW module instance row is no trigger: nothing is connected, no dialog
        backend.showPage("BswTriggers");
        Memento trigger = root.getMemento("/BswTriggerConnections/RequiredTriggers" + REQ + "/_2");
        // PROV without "/_n" is the provider's module instance row, not a trigger. Connect does
        // nothing and opens no dialog, so closeDialogOf returns null.
        backend.selectTreeTableRows("TreeTable_BswTriggers_ReleasedTriggers",
                root.getMemento("/BswTriggerConnections/ReleasedTriggers" + PROV));
        backend.selectTreeTableRows("TreeTable_BswTriggers_RequiredTriggers", trigger);
        assertNull(closeDialogOf(() -> backend.pressButton("Button_BswTriggers_ConnectSingle")));
        assertEquals("{TriggerRef=/Bsw/Req/TrIn2, Name=TrIn2}", attributes(trigger));
    }
}
