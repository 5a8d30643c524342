/*
 * Stand-in for the host tool (tresos model database): a BSW module entity called directly (e.g. started by a BSW
 * operation invoked event).
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswCalledEntity extends IBswModuleEntity
{
}
