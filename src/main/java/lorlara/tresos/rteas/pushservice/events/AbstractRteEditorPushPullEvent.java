/*
 * Base for the Rte Editor push and pull events, carrying the release version whose major number
 * the operations compare with 4 before they act.
 */
package lorlara.tresos.rteas.pushservice.events;

import lorlara.tresos.guidedconfig.api.pushservice.AbstractPushEvent;
import lorlara.tresos.launcher2.api.module.ModuleVersion;

public abstract class AbstractRteEditorPushPullEvent extends AbstractPushEvent
{
	private ModuleVersion m_releaseVersion = null; // XXX default version??

	public ModuleVersion getReleaseVersion()
	{
		return m_releaseVersion;
	}

	public void setReleaseVersion(ModuleVersion releaseVersion)
	{
		m_releaseVersion = releaseVersion;
	}
}
