package com.ixvonia.geolivefarm;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens Buyer1 the way the screen before it does: an Intent with APIKEY and, where given, TAB.
 */
class Screens {
	static final String APIKEY = "key-17";

	static Buyer1 open(String tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buyer1.class);
		intent.putExtra("APIKEY", APIKEY);
		if (tab != null)
			intent.putExtra("TAB", tab);
		return Robolectric.buildActivity(Buyer1.class, intent).setup().get();
	}
}
