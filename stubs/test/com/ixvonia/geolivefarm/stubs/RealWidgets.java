/*
 * Part of the Robolectric host, not of the app: empty shadows, registered in
 * robolectric.properties, that let Android's own classes run in place of Robolectric's fakes.
 * Robolectric's TabHost keeps the tabs in a list of its own and never fills the TabWidget, whose
 * tabs Buyer1 paints. Robolectric's Filter filters on the calling thread, where the places
 * adapter may not wait for its answer; Android's filters on a thread of its own.
 */
package com.ixvonia.geolivefarm.stubs;

import android.widget.Filter;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

public class RealWidgets {

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(Filter.class)
	public static class RealFilter {
	}
}
