/*
 * Stand-in for the host tool (tresos model database): a required port.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

public interface IRPortPrototype extends IAbstractRequiredPortPrototype
{
}
