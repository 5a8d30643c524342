/*
 * Stand-in for the host tool (tresos model database): the internal behaviour of an atomic component type.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior;

import java.util.Map;
import java.util.Set;

import lorlara.tresos.tresosdb.api.model.v2.commonstructure.internalbehavior.IInternalBehavior;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAtomicSwComponentType;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.datatypes.IDataTypeMappingSet;
import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.ISwcServiceDependency;

public interface ISwcInternalBehavior extends IInternalBehavior
{
    IAtomicSwComponentType getAtomicSwComponentType();

    Set<? extends IDataTypeMappingSet> getDataTypeMappings();

    Map<String, ? extends IRunnableEntity> getRunnables();

    Map<String, ? extends ISwcServiceDependency> getServiceDependencys();
}
