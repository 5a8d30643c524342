/*
 * Stand-in for the host tool (tresos model database): a port that provides and requires its interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

public interface IPRPortPrototype extends IAbstractProvidedPortPrototype, IAbstractRequiredPortPrototype
{
}
