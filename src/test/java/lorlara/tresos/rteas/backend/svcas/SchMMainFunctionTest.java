/*
 * Loads SchMConfig.xml, collects the SchM main-function requests through the push service, and
 * checks the entries' names, evaluated cycle times and task prefixes. It then changes the
 * direction of a Com PDU to SEND and collects the requests again. Only the CanIf request is then
 * left, since the Com Rx main function's condition no longer holds.
 */
package lorlara.tresos.rteas.backend.svcas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import eb.tresos.svclib.api.event.SvcRequestsEvent;
import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.guidedconfig.api.context.ECUConfigContext;
import lorlara.tresos.guidedconfig.api.pushservice.PushService;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.rteas.backend.svcas.SchMMainFunction.MainFunctionEntry;

class SchMMainFunctionTest
{
    @Test
    void requestsOfTheConfigurationGiveTheMainFunctionsWhoseConditionHolds() throws Exception
    {
        ECUConfigContext context = ECUConfigContext.load(new File(getClass().getResource("SchMConfig.xml").toURI()));
        DCtxt root = context.getDCtxt();
        // A single status object is passed to getEntries and to every evaluate call; it is checked
        // once, after the entries are collected.
        APIOperationStatus status = APIOperationStatus.getOkStatus();

        // The entries are copied into a list so their order can be compared with the expected
        // names and values.
        List<MainFunctionEntry> entries = List.copyOf(requests(context).getEntries(root, status));

        assertTrue(status.isOk());
        assertEquals(List.of("CanIf_MainFunction", "Com_MainFunctionRx"),
            entries.stream().map(MainFunctionEntry::getName).collect(Collectors.toList()));
        // Cycle times evaluate to seconds as strings, so 5 ms gives "0.005" and 10 ms gives
        // "0.01".
        assertEquals(List.of("0.005", "0.01"), entries.stream()
            .map(e -> e.getCycleTime().evaluate(e.getBaseCtxt(), status)).collect(Collectors.toList()));
        assertEquals(List.of("SchM_CanIf", "SchM_Com"), entries.stream()
            .map(e -> e.getTaskPrefix().evaluate(e.getBaseCtxt(), status)).collect(Collectors.toList()));

        // Editing the data model directly; the next requests call builds a new event, so the
        // changed value is seen.
        root.get("/Com/Com/ComConfig/Pdu_Rx/ComIPduDirection").var.setValue("SEND");

        assertEquals(List.of("CanIf_MainFunction"), requests(context).getEntries(root, status).stream()
            .map(MainFunctionEntry::getName).collect(Collectors.toList()));
    }

    /** Collects the SchM main-function requests as the RTE Editor's auto-mapping does. */
    private static SchMMainFunction requests(ECUConfigContext context) throws Exception
    {
        // The event first declares the service's schema in service mode, then switches to request
        // mode and is pushed synchronously. The request object is then read back by the service's
        // name and version.
        SvcRequestsEvent event = new SvcRequestsEvent(context);
        event.setEventType(SvcRequestsEvent.EventType.service, null);
        event.addSchemaFromClass(SchMMainFunction.SERVICE_SCHM_MAINFUNCTIONS_1, SchMMainFunction.class);
        event.setEventType(SvcRequestsEvent.EventType.request, null);
        PushService.getInstance().callSync(event, false);
        return (SchMMainFunction) event.getRequestAsObject(SchMMainFunction.SERVICE_SCHM_MAINFUNCTIONS_1.getName(),
            SchMMainFunction.SERVICE_SCHM_MAINFUNCTIONS_1.getVersion(), SchMMainFunction.class);
    }
}
