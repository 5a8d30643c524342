/*
 * Stand-in for the host tool (tresos model database): a port that requires its interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

public interface IAbstractRequiredPortPrototype extends IPortPrototype
{
}
