/*
 * Stand-in for the host tool (tresos model database): an entry (function) of a BSW module.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IBswModuleEntry extends IEntity
{
    String getShortName();

    boolean getIsReentrant();
}
