/*
 * Stand-in for the host tool (tresos model database): an atomic software component type (an application
 * component type is written as AtomicSwComponentType).
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components;

import lorlara.tresos.tresosdb.api.model.v2.genericstructure.IARPackage;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;

public interface IAtomicSwComponentType extends ISwComponentType
{
    IARPackage getARPackage();

    ISwcInternalBehavior getInternalBehavior();
}
