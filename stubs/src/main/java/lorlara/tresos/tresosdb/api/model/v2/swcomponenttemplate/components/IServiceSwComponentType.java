/*
 * Stand-in for the host tool (tresos model database): a service component type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

public interface IServiceSwComponentType extends IAtomicSwComponentType
{
}
