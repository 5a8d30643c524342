/*
 * Stand-in for the host tool (tresos model database): a client-server interface; its operations are its
 * children.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

public interface IClientServerInterface extends IPortInterface
{
}
