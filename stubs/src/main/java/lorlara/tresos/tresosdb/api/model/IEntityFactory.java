/*
 * Stand-in for the host tool (tresos model database): the factory of a model database; tells the type of its
 * root element.
 */
package lorlara.tresos.tresosdb.api.model;

public interface IEntityFactory
{
    Class<? extends IEntity> getRootEntityType();
}
