package com.ixvonia.geolivefarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens Buyer1 the way the screen before it does: an Intent with APIKEY and, where given, TAB.
 * The rate setting first points at a closed port on 127.0.0.1, so that no run reaches an outside
 * host.
 */
class Screens {
	static final String APIKEY = "key-17";

	static Buyer1 open(String tab) {
		return start(tab).get();
	}

	static ActivityController<Buyer1> start(String tab) {
		pointRatesAt(closedPortUrl());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buyer1.class);
		intent.putExtra("APIKEY", APIKEY);
		if (tab != null)
			intent.putExtra("TAB", tab);
		return Robolectric.buildActivity(Buyer1.class, intent).setup();
	}

	/** Types the digits one by one at the end of the field, as a user does. */
	static void type(TextView field, String digits) {
		for (char digit : digits.toCharArray())
			field.append(String.valueOf(digit));
	}

	/** Chooses a spinner item and lets its listener run. */
	static void choose(Spinner spinner, int position) {
		spinner.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pointRatesAt(String url) {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
				.edit().putString("RATES_URL", url).commit();
	}

	static String closedPortUrl() {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until done holds, for the given time at most; tells whether it held. */
	static boolean idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
		}
		return false;
	}
}
