/*
 * Stand-in for the host tool (tresos model database): a variable data prototype (data element, inter-runnable
 * variable, BSW data).
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes;

public interface IVariableDataPrototype extends IAutosarDataPrototype
{
    /** Whether it is an explicit inter-runnable variable of a component behaviour. */
    boolean isSwcInternalBehaviorOfExplicitInterRunnableVariableValid();

    /** Whether it is an implicit inter-runnable variable of a component behaviour. */
    boolean isSwcInternalBehaviorOfImplicitInterRunnableVariableValid();
}
