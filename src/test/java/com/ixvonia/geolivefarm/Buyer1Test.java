/*
 * Drives Buyer1 through Robolectric with the helpers in Screens. Each test opens the screen on the
 * tab named by the TAB extra, where tabs 0 to 3 are CONV, FHA, VA and CASH. It types amounts digit
 * by digit, picks spinner items and clicks buttons, then reads the fields, the started intents and
 * the dialogs. The tests pin down tab choice and tab colours, what a tab change carries over,
 * amount entry in cents, the loan and transfer sums, Clear, Continue's check and extras,
 * recreation and the alert dialog.
 */
package com.ixvonia.geolivefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Buyer1Test {

	@Test
	public void opensOnTheTabThatTabNames() {
		Buyer1 buyer = Screens.open("FHA");
		TabHost tabs = buyer.findViewById(R.id.tabhost);
		assertEquals(1, tabs.getCurrentTab());
		assertEquals("Buyer", ((TextView) buyer.findViewById(R.id.titleTxt)).getText().toString());
		TabWidget widget = tabs.getTabWidget();
		// The selected tab is white with a black title; an unselected tab has btn_color_dark with
		// a white title.
		assertEquals(Color.WHITE, ((ColorDrawable) widget.getChildAt(1).getBackground()).getColor());
		assertEquals(Color.BLACK, ((TextView) widget.getChildAt(1).findViewById(android.R.id.title)).getCurrentTextColor());
		assertEquals(buyer.getColor(R.color.btn_color_dark), ((ColorDrawable) widget.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.WHITE, ((TextView) widget.getChildAt(0).findViewById(android.R.id.title)).getCurrentTextColor());

		// A null TAB and a name that matches no tab both fall back to tab 0.
		assertEquals(0, ((TabHost) Screens.open(null).findViewById(R.id.tabhost)).getCurrentTab());
		assertEquals(0, ((TabHost) Screens.open("OTHER").findViewById(R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void aTabChangeCarriesTheValuesAndEmptiesAddressAndCity() {
		Buyer1 buyer = Screens.open(null);
		buyer.NameView.setText("Ann Lee");
		buyer.AddressView.setText("120 Main");
		buyer.CityView.setText("Springfield");
		buyer.PrimaryView.setChecked(true);
		buyer.YearsView.setText("30");
		buyer.RateView.setText("6.5");
		// Digits are read as cents: 20000000 cents is $200,000.00.
		Screens.type(buyer.PriceView, "20000000");

		// Moving to FHA copies name, primary, years, rate and price, and the FHA loan comes out
		// equal to the carried price.
		buyer.tabMenu.setCurrentTab(1);
		assertEquals("Ann Lee", buyer.NameView_FHA.getText().toString());
		assertTrue(buyer.PrimaryView_FHA.isChecked());
		assertEquals("30", buyer.YearsView_FHA.getText().toString());
		assertEquals("6.5", buyer.RateView_FHA.getText().toString());
		assertEquals("$200,000.00", buyer.PriceView_FHA.getText().toString());
		assertEquals("$200,000.00", buyer.LoanAmountView_FHA.getText().toString());
		// Address and city are emptied on both the old tab and the new one, and FHA's suggestion
		// list is hidden.
		assertEquals("", buyer.AddressView_FHA.getText().toString() + buyer.CityView_FHA.getText() + buyer.AddressView.getText() + buyer.CityView.getText());
		assertEquals(View.GONE, buyer.findViewById(R.id.places_recycler_view1).getVisibility());
		assertEquals(Color.WHITE, ((ColorDrawable) buyer.tabMenu.getTabWidget().getChildAt(1).getBackground()).getColor());

		// An empty VA rate leaves CONV's rate as it is; the VA down payment position comes along.
		buyer.tabMenu.setCurrentTab(2);
		buyer.RateView_VA.setText("");
		Screens.choose(buyer.spinner_Down_VA, 5);
		buyer.tabMenu.setCurrentTab(0);
		assertEquals("6.5", buyer.RateView.getText().toString());
		assertEquals(5, buyer.spinner_Down.getSelectedItemPosition());

		// Opened on FHA, FHA's values are carried; back from CASH, the loan fields stay.
		Buyer1 fha = Screens.open("FHA");
		fha.NameView_FHA.setText("Bo Ray");
		fha.YearsView_FHA.setText("15");
		Screens.type(fha.PriceView_FHA, "20000000");
		fha.tabMenu.setCurrentTab(3);
		assertEquals("Bo Ray", fha.NameView_CASH.getText().toString());
		fha.tabMenu.setCurrentTab(1);
		assertEquals("15 $200,000.00", fha.YearsView_FHA.getText() + " " + fha.PriceView_FHA.getText());
	}

	@Test
	public void amountsAreReadAsCentsAndTheLoanIsPriceLessDownPayment() {
		Buyer1 buyer = Screens.open(null);
		// The field is reformatted after every digit, so it ends as currency text, not as raw
		// digits.
		Screens.type(buyer.PriceView, "20000000");
		assertEquals("$200,000.00", buyer.PriceView.getText().toString());

		// Position 5 gives a down payment of $40,000.00 on $200,000.00, which is 20%; the loan is
		// 200,000 − 40,000 = $160,000.00.
		Screens.choose(buyer.spinner_Down, 5);
		assertEquals("$40,000.00", buyer.LessView.getText().toString());
		assertEquals("$160,000.00", buyer.LoanAmountView.getText().toString());

		// A backspace shifts the cents the other way.
		buyer.LessView.getText().delete(buyer.LessView.length() - 1, buyer.LessView.length());
		// "$40,000.00" loses its last 0 and becomes "$40,000.0". Its digits 400000 read as cents
		// give $4,000.00, and the loan becomes 200,000 − 4,000 = $196,000.00.
		assertEquals("$4,000.00", buyer.LessView.getText().toString());
		assertEquals("$196,000.00", buyer.LoanAmountView.getText().toString());
	}

	@Test
	public void cashTransferIsPriceThousandthsTimesFivePointOne() {
		Buyer1 buyer = Screens.open("CASH");
		// 25000000 cents is $250,000.00, and 15000 cents gives the $150.00 inspection fee.
		Screens.type(buyer.PriceView_CASH, "25000000");
		Screens.type(buyer.InspectionView_CASH, "15000");
		assertEquals("$150.00", buyer.InspectionView_CASH.getText().toString());

		buyer.TransferCheck_CASH.performClick();
		// The price in thousands times 5.1: 250 × 5.1 = $1,275.00; next, 300 × 5.1 = $1,530.00.
		assertEquals("$1,275.00", buyer.TransferView_CASH.getText().toString());
		// Text that is already currency is read as that same amount, not as more cents.
		buyer.PriceView_CASH.setText("$300,000.00");
		assertEquals("$1,530.00", buyer.TransferView_CASH.getText().toString());
		buyer.PriceView_CASH.setText("$250,123.45");
		// Cents count too: 250.12345 × 5.1 = 1275.6296, which rounds to $1,275.63.
		assertEquals("$1,275.63", buyer.TransferView_CASH.getText().toString());
		buyer.TransferCheck_CASH.performClick();
		// Unchecking the box sets the transfer back to $0.00.
		assertEquals("$0.00", buyer.TransferView_CASH.getText().toString());
	}

	@Test
	public void clearResetsTheTab() {
		Buyer1 buyer = Screens.open(null);
		buyer.NameView.setText("Ann Lee");
		buyer.YearsView.setText("30");
		buyer.PrimaryView.setChecked(true);
		Screens.type(buyer.PriceView, "20000000");
		Screens.choose(buyer.spinner_Down, 5);

		buyer.ButtonClear.performClick();
		// Clear sets the three amounts to $0.00, empties the text fields and unchecks primary.
		assertEquals("$0.00 $0.00 $0.00", buyer.PriceView.getText() + " " + buyer.LessView.getText() + " " + buyer.LoanAmountView.getText());
		assertEquals("", buyer.NameView.getText().toString() + buyer.YearsView.getText() + buyer.RateView.getText());
		assertFalse(buyer.PrimaryView.isChecked());

		Buyer1 cash = Screens.open("CASH");
		Screens.type(cash.PriceView_CASH, "25000000");
		cash.TransferCheck_CASH.performClick();
		cash.ButtonClear_CASH.performClick();
		// On CASH, Clear also unchecks the transfer box and zeroes the transfer.
		assertEquals("$0.00 $0.00", cash.PriceView_CASH.getText() + " " + cash.TransferView_CASH.getText());
		assertFalse(cash.TransferCheck_CASH.isChecked());
	}

	@Test
	public void continueNeedsYearsThenOpensBuyer2WithTheTabsValues() {
		Buyer1 buyer = Screens.open("VA");
		Screens.type(buyer.PriceView_VA, "20000000");
		buyer.ButtonContinue_VA.performClick();
		// With years empty, Continue sets this error on the years field and starts no screen.
		assertEquals("Years is required!", buyer.YearsView_VA.getError().toString());
		assertNull(shadowOf(buyer).getNextStartedActivity());

		buyer.YearsView_VA.setText("30");
		Screens.choose(buyer.spinner_Down_VA, 3);
		buyer.ButtonContinue_VA.performClick();
		Intent intent = shadowOf(buyer).getNextStartedActivity();
		assertEquals(Buyer2.class.getName(), intent.getComponent().getClassName());
		// Extras are plain numbers with two decimals and no "$" or ","; PRIMARY is "Yes" or "No",
		// and APIKEY is passed on from Buyer1's own Intent.
		assertEquals("VA 200000.00 4 No " + Screens.APIKEY, intent.getStringExtra("TAB") + " " + intent.getStringExtra("PRICE") + " "
				+ intent.getStringExtra("LESSPERC") + " " + intent.getStringExtra("PRIMARY") + " " + intent.getStringExtra("APIKEY"));
		TextView shown = Robolectric.buildActivity(Buyer2.class, intent).setup().get().findViewById(R.id.extrasTxt);
		// Buyer2 lists the extras sorted by key, one "KEY: value" line each, so only this line is
		// checked. With down position 3 the loan on $200,000.00 is 190000.00.
		assertTrue(shown.getText().toString().contains("LOANAMOUNT: 190000.00\n"));

		Buyer1 cash = Screens.open("CASH");
		Screens.type(cash.PriceView_CASH, "25000000");
		cash.TransferCheck_CASH.performClick();
		cash.ButtonContinue_CASH.performClick();
		intent = shadowOf(cash).getNextStartedActivity();
		// An empty inspection and recording are sent as 0.00; the checked transfer on $250,000.00
		// is sent as 1275.00 with TRANSFERCHECK "Yes".
		assertEquals("0.00 0.00 1275.00 Yes", intent.getStringExtra("INSPECTION") + " " + intent.getStringExtra("RECORDING") + " "
				+ intent.getStringExtra("TRANSFER") + " " + intent.getStringExtra("TRANSFERCHECK"));
	}

	@Test
	public void aRecreatedBuyer1KeepsApikeyAndTab() {
		ActivityController<Buyer1> controller = Screens.start("CASH");
		// The rebuilt Buyer1 must still open on tab 3 (CASH) and still pass APIKEY on to Buyer2.
		Buyer1 buyer = controller.recreate().get();
		assertEquals(3, buyer.tabMenu.getCurrentTab());
		buyer.ButtonContinue_CASH.performClick();
		assertEquals(Screens.APIKEY, shadowOf(buyer).getNextStartedActivity().getStringExtra("APIKEY"));
	}

	@Test
	public void theBackImageFinishesTheScreen() {
		Buyer1 buyer = Screens.open(null);
		buyer.imgMenuBack.performClick();
		assertTrue(buyer.isFinishing());
	}

	@Test
	public void anAlertHasTheTitleAndOkClosesIt() {
		Buyer1 buyer = Screens.open(null);
		// The first argument is the message and the second the title, as the check on getTitle
		// shows.
		buyer.showAlertDialog("Price is missing", "Missing", buyer);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Missing", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click posts the dismissal to the main looper, so the looper is idled before
		// isShowing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
