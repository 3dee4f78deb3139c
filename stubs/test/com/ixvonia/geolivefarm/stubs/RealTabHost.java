/*
 * Part of the Robolectric host, not of the app. Robolectric's own TabHost shadow keeps the tabs in
 * a list of its own and never fills the TabWidget, whose tabs Buyer1 paints. These two empty
 * shadows, registered in robolectric.properties, let Android's own TabHost and TabSpec run.
 */
package com.ixvonia.geolivefarm.stubs;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
