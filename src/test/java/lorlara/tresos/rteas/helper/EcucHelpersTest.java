package lorlara.tresos.rteas.helper;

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
    @Test
    void eventToTaskMappingIsCreatedWithItsEventRefOnceAndFoundAgain() throws Exception
    {
        DCtxt rte = EcuConfigFile.load(new File(getClass().getResource("EventToTaskMappingConfig.xml").toURI()))
            .getRoot().getFromSchema("/AUTOSAR/EcucDefs/Rte").get(0);
        rte.opt.setExistingNodesOnly(true);
        Memento row = new RteEditorMementoFactory().getMemento(null, "RteEditor")
            .setMemento("RteEventToTaskMapping").setMemento("ExecutableEntities").setMemento();
        row.setString("EB__Memento__Attribute__EventRef", "/Types/SwcA_Type/Behavior/TE_10ms");
        row.setString("EB__Memento__Attribute__InstanceRef", "/Top/SwcA");
        EcucHelpers helpers = new EcucHelpers();

        List<Pair<Memento, DCtxt>> first = helpers.addOrGetEventToTaskMapping(rte, List.of(row));
        List<Pair<Memento, DCtxt>> second = helpers.addOrGetEventToTaskMapping(rte, List.of(row));

        DCtxt mapping = first.get(0).getLast();
        assertEquals("/Rte/Rte/SwcA/TE_10ms", mapping.getPathWithoutType("ASPath"));
        assertEquals("ASPath:/Types/SwcA_Type/Behavior/TE_10ms", mapping.ref.getValue("RteEventRef"));
        assertSame(mapping, second.get(0).getLast());
        assertEquals(1, rte.ctr.getEntries("RteSwComponentInstance/SwcA/RteEventToTaskMapping").size());
    }
}
