/*
 * Stand-in for the host tool (tresos model database): the implementation of a BSW module.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswimplementation;

import lorlara.tresos.tresosdb.api.model.IEntity;
import lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior.IBswInternalBehavior;

public interface IBswImplementation extends IEntity
{
    String getShortName();

    IBswInternalBehavior getBehavior();

    String getVendorApiInfix();

    Long getVendorId();
}
