/*
 * Stand-in for the host tool (tresos model database): a mode declaration group: its modes and its initial mode;
 * read by the swcutils.
 */
package lorlara.tresos.tresosdb.api.model.v2.commonstructure.modedeclaration;

import java.util.Map;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface IModeDeclarationGroup extends IEntity
{
    String getShortName();

    Map<String, ? extends IModeDeclaration> getModeDeclarations();

    IModeDeclaration getInitialMode();
}
