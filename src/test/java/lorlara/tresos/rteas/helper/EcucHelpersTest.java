/*
 * Tests the ECUC helpers on RTE configurations loaded from test resources. loadRte returns the Rte
 * module node of a configuration file, and eventRow builds a row of the editor's event-to-task
 * mapping table. The tests pass these to the helpers and check the paths, references and counts of
 * the nodes they create or find.
 */
package lorlara.tresos.rteas.helper;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.api.model.EcuConfigFile;
import lorlara.tresos.guidedconfig.api.memento.Memento;
import lorlara.tresos.lib2.api.util.Pair;
import lorlara.tresos.rteas.helper.asr40.EcucHelpers;
import lorlara.tresos.rteas.memento.RteEditorMementoFactory;

class EcucHelpersTest
{
    private static DCtxt loadRte(String configFile) throws Exception
    {
        // Without a leading slash the resource is looked up in this test's package. get(0) takes
        // the first Rte module configuration and throws if the file has none.
        DCtxt rte = EcuConfigFile.load(new File(EcucHelpersTest.class.getResource(configFile).toURI()))
            .getRoot().getFromSchema("/AUTOSAR/EcucDefs/Rte").get(0);
        rte.opt.setExistingNodesOnly(true);
        return rte;
    }

    private static Memento eventRow(String eventRef)
    {
        // setMemento() without an id gives a row memento below the ExecutableEntities table of a
        // fresh editor memento tree.
        Memento row = new RteEditorMementoFactory().getMemento(null, "RteEditor")
            .setMemento("RteEventToTaskMapping").setMemento("ExecutableEntities").setMemento();
        row.setString("EB__Memento__Attribute__EventRef", eventRef);
        row.setString("EB__Memento__Attribute__InstanceRef", "/Top/SwcA");
        return row;
    }

    @Test
    void eventToTaskMappingIsCreatedWithItsEventRefOnceAndFoundAgain() throws Exception
    {
        DCtxt rte = loadRte("EventToTaskMappingConfig.xml");
        Memento row = eventRow("/Types/SwcA_Type/Behavior/TE_10ms");
        EcucHelpers helpers = new EcucHelpers();

        List<Pair<Memento, DCtxt>> first = helpers.addOrGetEventToTaskMapping(rte, List.of(row));
        // The same row again must give the node of the first call, not a second mapping, as the
        // assertSame and the count of 1 below check.
        List<Pair<Memento, DCtxt>> second = helpers.addOrGetEventToTaskMapping(rte, List.of(row));

        DCtxt mapping = first.get(0).getLast();
        // The mapping is named after the last segment of the event ref, TE_10ms, below the
        // instance SwcA.
        assertEquals("/Rte/Rte/SwcA/TE_10ms", mapping.getPathWithoutType("ASPath"));
        assertEquals("ASPath:/Types/SwcA_Type/Behavior/TE_10ms", mapping.ref.getValue("RteEventRef"));
        assertEquals(1, first.size());
        assertSame(mapping, second.get(0).getLast());
        assertEquals(1, rte.ctr.getEntries("RteSwComponentInstance/SwcA/RteEventToTaskMapping").size());

        // the mapping of another instance with the same instance ref is found, none is added to the first
        List<Pair<Memento, DCtxt>> other =
            helpers.addOrGetEventToTaskMapping(rte, List.of(eventRow("/Types/SwcA_Type/Behavior/TE_20ms")));
        assertEquals(List.of("/Rte/Rte/SwcA_2/TE_20ms"),
            other.stream().map(pair -> pair.getLast().getPathWithoutType("ASPath")).toList());
        assertEquals(1, rte.ctr.getEntries("RteSwComponentInstance/SwcA/RteEventToTaskMapping").size());
    }

    @Test
    void dataMappingRequestedForAnotherPortHasThatPortAsItsOnlyContext() throws Exception
    {
        DCtxt rte = loadRte("/lorlara/tresos/rteas/backend/pagemanager/DataMappingConfig.xml");

        DCtxt mapping = new EcucHelpers().addOrGetSRComplexMapping(rte, "EcuMapping_5", "/If/Out/Pos",
            "/Swcs/Sensor/PpOther", "/Swcs/Top/SensorProto");

        // There must be exactly one CONTEXT reference: the requested port, with its ASPath:
        // prefix.
        assertArrayEquals(new String[] {"ASPath:/Swcs/Sensor/PpOther"},
            mapping.get("VariableDataPrototypeInstanceRef/CONTEXT").ref.getValues());
    }
}
