/*
 * Gives a PullEcuConfigEvent an EcuConfigDataProvider built from that same event; other event
 * types are ignored.
 */
package lorlara.tresos.rteas.pushservice.operations;

import lorlara.tresos.guidedconfig.api.pushservice.AbstractConfigurablePushOperation;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;
import lorlara.tresos.rteas.pushservice.dataprovider.asr40.EcuConfigDataProvider;
import lorlara.tresos.rteas.pushservice.events.PullEcuConfigEvent;

public class PullEcuConfigOperation extends AbstractConfigurablePushOperation
{
	@Override
	public void doInvoke(AbstractPushEvent event)
	{
		// check for correct event type
		if (!(event instanceof PullEcuConfigEvent))
			return;

		PullEcuConfigEvent pullEvent = (PullEcuConfigEvent) event;

		// Only major 4 is handled; for any other major the event's provider stays as it was.
		if (pullEvent.getReleaseVersion().getMajor() == 4)
			pullEvent.setDataProvider(new EcuConfigDataProvider(pullEvent));
	}
}
