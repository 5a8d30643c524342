/*
 * Stand-in for the host tool (tresos model database): the sender communication specification of a data
 * element.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication;

import lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.datatype.dataprototypes.IAutosarDataPrototype;

public interface ISenderComSpec extends IPPortComSpec
{
    IAutosarDataPrototype getDataElement();

    ITransmissionAcknowledgementRequest getTransmissionAcknowledge();
}
