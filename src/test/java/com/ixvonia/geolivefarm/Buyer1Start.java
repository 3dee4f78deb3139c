package com.ixvonia.geolivefarm;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Buyer1 built from an Intent as the screen that opens it would, with APIKEY and TAB
 * taken from -Dapikey and -Dtab. It prints the current tab and each field of that tab with its
 * label or hint and its text. The default test run leaves it out; run it with
 * mvn -q test -Dtest=Buyer1Start -Dtab=FHA
 */
@RunWith(RobolectricTestRunner.class)
public class Buyer1Start {

	@Test
	public void start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Buyer1.class);
		intent.putExtra("APIKEY", System.getProperty("apikey", ""));
		if (System.getProperty("tab") != null)
			intent.putExtra("TAB", System.getProperty("tab"));
		Buyer1 buyer = Robolectric.buildActivity(Buyer1.class, intent).setup().get();

		TabHost tabs = buyer.findViewById(R.id.tabhost);
		System.out.println(((TextView) buyer.findViewById(R.id.titleTxt)).getText() + ", tab " + tabs.getCurrentTabTag());
		SparseArray<CharSequence> labels = new SparseArray<>();
		collectLabels(tabs.getCurrentView(), labels);
		printFields(tabs.getCurrentView(), labels);
	}

	private static void collectLabels(View view, SparseArray<CharSequence> labels) {
		if (view instanceof TextView && view.getLabelFor() != View.NO_ID)
			labels.put(view.getLabelFor(), ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectLabels(((ViewGroup) view).getChildAt(i), labels);
		}
	}

	private static void printFields(View view, SparseArray<CharSequence> labels) {
		if (view.getVisibility() != View.VISIBLE || view.getId() == View.NO_ID || view.getLabelFor() != View.NO_ID) {
			// Labels and hidden lists are not fields.
		} else if (view instanceof CheckBox) {
			System.out.println("  " + ((CheckBox) view).getText() + ": " + (((CheckBox) view).isChecked() ? "Yes" : "No"));
		} else if (view instanceof Spinner) {
			System.out.println("  " + labels.get(view.getId()) + ": " + ((Spinner) view).getSelectedItem());
		} else if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView) {
			TextView field = (TextView) view;
			System.out.println("  " + labels.get(view.getId(), field.getHint()) + ": " + field.getText());
		}
		if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printFields(((ViewGroup) view).getChildAt(i), labels);
		}
	}
}
