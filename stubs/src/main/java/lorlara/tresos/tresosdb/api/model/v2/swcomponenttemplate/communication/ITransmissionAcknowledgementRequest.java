/*
 * Stand-in for the host tool (tresos model database): the transmission acknowledgement request of a sender
 * com spec.
 */
package lorlara.tresos.tresosdb.api.model.v2.swcomponenttemplate.communication;

import lorlara.tresos.tresosdb.api.model.IEntity;

public interface ITransmissionAcknowledgementRequest extends IEntity
{
    /** The timeout in seconds. */
    double getTimeout();
}
