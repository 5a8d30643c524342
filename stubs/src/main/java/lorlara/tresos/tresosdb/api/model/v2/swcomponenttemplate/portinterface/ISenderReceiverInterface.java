/*
 * Stand-in for the host tool (tresos model database): a sender-receiver interface.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.portinterface;

import java.util.List;
import java.util.Map;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IVariableDataPrototype;

public interface ISenderReceiverInterface extends IPortInterface
{
    Map<String, ? extends IVariableDataPrototype> getDataElements();

    List<? extends IInvalidationPolicy> getInvalidationPolicys();
}
