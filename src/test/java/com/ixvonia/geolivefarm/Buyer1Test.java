package com.ixvonia.geolivefarm;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Buyer1Test {

	@Test
	public void opensOnTheTabThatTabNames() {
		Buyer1 buyer = Screens.open("FHA");
		TabHost tabs = buyer.findViewById(R.id.tabhost);
		assertEquals(1, tabs.getCurrentTab());
		assertEquals("Buyer", ((TextView) buyer.findViewById(R.id.titleTxt)).getText().toString());
		TabWidget widget = tabs.getTabWidget();
		assertEquals(Color.WHITE, ((ColorDrawable) widget.getChildAt(1).getBackground()).getColor());
		assertEquals(Color.BLACK, ((TextView) widget.getChildAt(1).findViewById(android.R.id.title)).getCurrentTextColor());
		assertEquals(buyer.getColor(R.color.btn_color_dark), ((ColorDrawable) widget.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.WHITE, ((TextView) widget.getChildAt(0).findViewById(android.R.id.title)).getCurrentTextColor());

		assertEquals(0, ((TabHost) Screens.open(null).findViewById(R.id.tabhost)).getCurrentTab());
		assertEquals(0, ((TabHost) Screens.open("OTHER").findViewById(R.id.tabhost)).getCurrentTab());
	}
}
