/*
 * Stand-in for the host tool (tresos model database): a trigger interface; its triggers are its children.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

public interface ITriggerInterface extends IPortInterface
{
}
