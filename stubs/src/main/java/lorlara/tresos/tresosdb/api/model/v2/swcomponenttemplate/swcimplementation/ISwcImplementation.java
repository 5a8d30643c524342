/*
 * Stand-in for the host tool (tresos model database): the implementation of an atomic component type (through
 * its behaviour).
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.genericstructure.IARPackage;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;

public interface ISwcImplementation extends IEntity
{
    IARPackage getARPackage();

    ISwcInternalBehavior getBehavior();
}
