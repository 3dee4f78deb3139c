package com.ixvonia.geolivefarm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * The screen that Buyer1's Continue opens. It shows each extra it was started with as a line
 * "KEY: value".
 */
public class Buyer2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyer2);

		StringBuilder lines = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : new TreeSet<>(extras.keySet()))
				lines.append(key).append(": ").append(extras.getString(key)).append("\n");
		}
		((TextView) findViewById(R.id.extrasTxt)).setText(lines);
	}
}
