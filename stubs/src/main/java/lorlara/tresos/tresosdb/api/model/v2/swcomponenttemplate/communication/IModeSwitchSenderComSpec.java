/*
 * Stand-in for the host tool (tresos model database): the mode switch sender communication specification of a
 * mode group.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication;

public interface IModeSwitchSenderComSpec extends IPPortComSpec
{
    /** The mode switched acknowledgement request (its timeout as text), null if none. */
    Object getModeSwitchedAck();
}
