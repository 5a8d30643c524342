package lorlara.tresos.rteas.pushservice.operations;

import lorlara.tresos.guidedconfig.api.pushservice.AbstractConfigurablePushOperation;
import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;
import lorlara.tresos.rteas.pushservice.dataprovider.SystemModelDataProvider;
import lorlara.tresos.rteas.pushservice.events.PullSystemModelEvent;

/**
 * Operation for the custom service to pull the data from the XDM/ECUC model needed for the Rte Editor.
 */
public class PullSystemModelOperation extends AbstractConfigurablePushOperation
{
	@Override
	public void doInvoke(AbstractPushEvent event)
	{
		// check for correct event type
		if (!(event instanceof PullSystemModelEvent))
			return;

		PullSystemModelEvent pullEvent = (PullSystemModelEvent) event;
		// Needs a release version on the event, or getMajor() throws. For major versions other
		// than 4 no provider is set, so getDataProvider() stays null.
		if (pullEvent.getReleaseVersion().getMajor() == 4)
		{
			SystemModelDataProvider dataProvider = new SystemModelDataProvider(pullEvent);
			pullEvent.setDataProvider(dataProvider);
		}
	}
}
