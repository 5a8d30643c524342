/*
 * Declares the push operations a data provider offers, one for each configuration area, such as
 * general options, partitioning, runnable mapping, NVRAM mapping and trigger configuration. Every
 * method takes no arguments and returns nothing, so implementations must keep their source and
 * target as their own state.
 */
package lorlara.tresos.rteas.pushservice.dataprovider;

/**
 * Common interface for all data providers.
 *
 */
public interface IDataProvider {

	public abstract void pushGeneralOptionsData();

	public abstract void pushRteImplSelectionData();

	public abstract void pushBswSchedImplSelectionData();

	public abstract void pushRtePartitioningData();

	public abstract void pushBswSchedPartitioningSelectionData();

	public abstract void pushOptimizationsData();

	public abstract void pushRunnableMappingData();

	public abstract void pushBswSchedulableMappingData();

	public abstract void pushDataMappingData();

	public abstract void pushRteExclusiveAreasData();

	public abstract void pushBswSchedExclusiveAreasData();

	public abstract void pushMMCalData();

	public abstract void pushNvmMappingData();

	public abstract void pushVfbTraceData();

	public abstract void pushRteTriggerConfigData();
}
