/*
 * Checks which mementos of the RTE editor tree are persistent and the defaults the General memento
 * starts with.
 */
package lorlara.tresos.rteas.memento;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import lorlara.tresos.guidedconfig.api.memento.Memento;

class RteEditorMementoFactoryTest
{
    @Test
    void generalIsPersistentWithDefaultsOtherMementosAreNot()
    {
        Memento root = new RteEditorMementoFactory().getMemento(null, "RteEditor");
        Memento general = root.setMemento(IGeneralMementoConstants.MEMENTOID_GENERAL);

        assertTrue(general.isPersistent());
        assertEquals("/General", general.getPath());
        // The root reads General's defaults by absolute path: relative schedule table activation
        // and 5000 maximum expiry points.
        assertEquals(IGeneralMementoConstants.VALUE_SCHEDULE_TABLE_ACTIVATION_RELATIVE,
            root.getString("/General/" + IGeneralMementoConstants.ATTRID_OS_SCHEDULE_TABLE_ACTIVATION));
        assertEquals(5000, root.getInteger("/General/" + IGeneralMementoConstants.ATTRID_OS_SCHEDULE_TABLE_MAX_EXPIRY_POINTS));
        // assertEquals on doubles with no delta, so the default offset must be exactly the double
        // nearest 0.00000005.
        assertEquals(0.00000005, general.getFloat(IGeneralMementoConstants.ATTRID_OS_SCHEDULE_TABLE_OFFSET));

        Memento mapping = root.setMemento(IRteEventToTaskMappingMementoConstants.MEMENTOID_EVENT_TO_TASK_MAPPING);
        Memento table = mapping.setMemento(IRteEventToTaskMappingMementoConstants.MEMENTOID_EXECUTABLE_ENTITIES);
        // Persistence stops at the table: the event-to-task mapping memento is persistent, while
        // its table and the rows below it are not.
        assertTrue(mapping.isPersistent());
        assertFalse(table.isPersistent());
        assertFalse(table.setMemento().isPersistent());
    }
}
