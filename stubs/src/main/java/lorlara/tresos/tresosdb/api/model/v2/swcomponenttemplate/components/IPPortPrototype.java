/*
 * Stand-in for the host tool (tresos model database): a provided port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

public interface IPPortPrototype extends IAbstractProvidedPortPrototype
{
}
