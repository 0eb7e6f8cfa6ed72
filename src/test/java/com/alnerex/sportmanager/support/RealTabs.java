package com.alnerex.sportmanager.support;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's default shadows of TabHost, its TabSpec, TabActivity and ActivityGroup fake the
 * tabs (no indicators, no tab content, a TabHost of their own). These empty shadows take their
 * place (robolectric.properties "shadows"), so the real classes run: tabs show their indicators and
 * start their screens through the LocalActivityManager, as on a device.
 */
public final class RealTabs {

	private RealTabs() {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	/**
	 * A tab's screen starts through ActivityThread.startActivityNow, which asks whether the intent
	 * is one for the SDK sandbox when this flag is on; Robolectric's package manager can't answer.
	 */
	@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
	public static class SandboxFlags {
		@Implementation
		protected static boolean sandboxActivitySdkBasedContext() {
			return false;
		}
	}
}
