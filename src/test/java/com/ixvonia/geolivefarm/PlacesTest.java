/*
 * Checks Buyer1's address suggestions against the place list behind the Places stub. Typing an
 * address fills the suggestion list, and emptying the field hides it again. Picking a place writes
 * its address to every tab and its city to each city field. The suggestion lists and the bottom
 * bars swap places: while suggestions show, all four lists are visible and all four bars are gone,
 * and after a pick or an emptied field it is the other way round.
 */
package com.ixvonia.geolivefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
	/**
	 * Entry i of each array belongs to tab i, CONV through CASH.
	 */
	private static final int[] LISTS = {R.id.places_recycler_view, R.id.places_recycler_view1, R.id.places_recycler_view2, R.id.places_recycler_view3};
	private static final int[] BARS = {R.id.lytBottom, R.id.lytBottom1, R.id.lytBottom2, R.id.lytBottom3};

	private static void assertShown(Buyer1 buyer, int lists, int bars) {
		for (int i = 0; i < 4; i++) {
			assertEquals(lists, buyer.findViewById(LISTS[i]).getVisibility());
			assertEquals(bars, buyer.findViewById(BARS[i]).getVisibility());
		}
	}

	@Test
	public void typingAnAddressListsTheMatchingPlaces() throws Exception {
		final Buyer1 buyer = Screens.open(null);
		buyer.AddressView.setText("main street");
		// Filtering runs on a worker thread, so the looper is idled until the adapter holds the
		// two places that match "main street".
		assertTrue(Screens.idleUntil(5000, () -> buyer.recyclerView.getAdapter().getItemCount() == 2));
		assertShown(buyer, View.VISIBLE, View.GONE);

		buyer.AddressView.setText("");
		assertShown(buyer, View.GONE, View.VISIBLE);
	}

	@Test
	public void pickingAPlaceFillsAddressAndCityOnEveryTab() throws Exception {
		final Buyer1 buyer = Screens.open("FHA");
		buyer.AddressView_FHA.setText("Peoria");
		assertTrue(Screens.idleUntil(5000, () -> buyer.recyclerView1.getChildCount() == 1));

		buyer.recyclerView1.getChildAt(0).performClick();
		String address = "45 Main Street, Peoria, IL 61602";
		// The tapped row's place comes back through the main looper, so the test waits until
		// CONV's address shows it.
		assertTrue(Screens.idleUntil(5000, () -> buyer.AddressView.getText().toString().equals(address)));
		assertEquals(address + address + address, buyer.AddressView_FHA.getText().toString()
				+ buyer.AddressView_VA.getText() + buyer.AddressView_CASH.getText());
		assertEquals("PeoriaPeoriaPeoriaPeoria", buyer.CityView.getText().toString() + buyer.CityView_FHA.getText()
				+ buyer.CityView_VA.getText() + buyer.CityView_CASH.getText());
		assertShown(buyer, View.GONE, View.VISIBLE);

		// No address near the buoy: the city fields stay as they were.
		buyer.AddressView_FHA.setText("Buoy");
		assertTrue(Screens.idleUntil(5000, () -> buyer.recyclerView1.getChildCount() == 1));
		buyer.recyclerView1.getChildAt(0).performClick();
		assertTrue(Screens.idleUntil(5000, () -> buyer.AddressView.getText().toString().startsWith("Buoy")));
		assertEquals("Peoria", buyer.CityView_VA.getText().toString());
		assertShown(buyer, View.GONE, View.VISIBLE);
	}
}
