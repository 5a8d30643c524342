/*
 * Stand-in for the host tool (tresos model database): a BSW module entity run in an interrupt.
 */
package lorlara.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswbehavior;

public interface IBswInterruptEntity extends IBswModuleEntity
{
}
