/*
 * Stand-in for the host tool (tresos model database): an AUTOSAR package.
 */
package lorlara.tresos.tresosdb.api.model.v2.genericstructure;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.ISwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.ISwcImplementation;

public interface IARPackage extends IEntity
{
    void removeSwComponentType(ISwComponentType type);

    void removeImplementation(ISwcImplementation implementation);
}
