/*
 * Stand-in for the host tool (tresos model database): a BSW module entity called by the BSW scheduler.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswSchedulableEntity extends IBswModuleEntity
{
}
