/*
 * Checks getConnectedClientRunnablesApplication on a client-server model loaded from a test
 * resource. Started from the requester side of an assembly connector, it must fill the first set
 * with the events of synchronously calling client runnables and the second with those of
 * asynchronously calling ones.
 */
package lorlara.tresos.rteas.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import lorlara.tresos.tresosdb.api.model.DataModelAccess;
import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.IAssemblySwConnector;
import lorlara.tresos.tresosdb.internal.Model;

class SystemModelHelpersTest
{
    @Test
    void connectedClientRunnablesAreTheEventsOfTheCallingRunnablesBySyncOrAsyncCall() throws Exception
    {
        IEntity root = Model.load(new File(getClass().getResource("ClientServerModel.xml").toURI()))
            .load(IAUTOSAR.class);
        IAssemblySwConnector connector =
            (IAssemblySwConnector) DataModelAccess.getEntityByASPath(root, "/Swcs/Root/ClientToServer");
        Set<String> sync = new LinkedHashSet<>();
        Set<String> async = new LinkedHashSet<>();

        SystemModelHelpers.getConnectedClientRunnablesApplication("Add", sync, async, connector.getRequester());

        // Set equality ignores order, so the insertion order of the LinkedHashSets is not checked.
        assertEquals(Set.of("/ClientInst/Te10ms;", "/ClientInst/Te100ms;"), sync);
        assertEquals(Set.of("/ClientInst/Init;"), async);
    }
}
