/*
 * Runs Buyer1's rate lookup against a RateServer that is started on a free local port before each
 * test and stopped after it. The first test changes the loan twice and checks that the sheet's
 * rate lands in the CONV, FHA and VA rate fields. The second keeps the closed port and checks that
 * the rates stay as they were and that one screen adds at most four Volley network threads.
 */
package com.ixvonia.geolivefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkDispatcher;
import com.ixvonia.geolivefarm.stubs.RateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatesTest {
	private RateServer server;

	@Before
	public void startServer() throws Exception {
		server = new RateServer(0);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static long networkThreads() {
		// Counts the Volley NetworkDispatcher threads alive in the JVM right now.
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
	}

	@Test
	public void theRateForTheLoanFillsTheThreeRateFields() throws Exception {
		final Buyer1 buyer = Screens.open(null);
		// Screens.open sets the closed port, so the server's URL must be set after it.
		Screens.pointRatesAt(server.getUrl());

		// Each loan amount change asks anew, so each answer is awaited before the next change.
		Screens.type(buyer.PriceView, "20000000");
		assertTrue(Screens.idleUntil(10000, () -> buyer.RateView.getText().toString().equals("6.875")));
		Screens.choose(buyer.spinner_Down, 5);
		assertTrue(Screens.idleUntil(10000, () -> buyer.RateView.getText().toString().equals("6.125")));
		assertEquals("$160,000.00", buyer.LoanAmountView.getText().toString());
		assertEquals("6.125", buyer.RateView_FHA.getText().toString());
		assertEquals("6.125", buyer.RateView_VA.getText().toString());
	}

	@Test
	public void anUnreachableServerLeavesTheRatesAsTheyWere() throws Exception {
		final Buyer1 buyer = Screens.open("FHA");
		buyer.RateView_FHA.setText("5.5");

		// The requests of one screen share one queue, so its four network threads.
		long threads = networkThreads();
		Screens.type(buyer.PriceView_FHA, "20000000");
		assertTrue(networkThreads() - threads <= 4);
		assertFalse(Screens.idleUntil(1500, () -> !buyer.RateView_FHA.getText().toString().equals("5.5")));
		assertEquals("$200,000.00", buyer.LoanAmountView_FHA.getText().toString());
		// With no answer nothing is written to CONV's rate, which stays empty.
		assertEquals("", buyer.RateView.getText().toString());
	}
}
