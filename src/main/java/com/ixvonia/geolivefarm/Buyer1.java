/*
 * Collects a home buyer's purchase details on four tabs (CONV, FHA, VA and CASH) and starts Buyer2
 * with them as string extras. Text watchers chain the money fields together. A price or
 * down-payment edit recomputes the loan amount, and a change to the loan amount requests a current
 * rate from a web service, which then fills the rate field of all three loan tabs. A tab-change
 * listener uses globaltab, the index of the tab last shown, to copy entered values into the tab
 * being opened. One shared Places suggestion adapter serves the address field of every tab.
 */
package com.ixvonia.geolivefarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.ixvonia.geolivefarm.adapters.PlacesAutoCompleteAdapter;
import com.ixvonia.geolivefarm.utils.G;
import com.ixvonia.geolivefarm.webservices.IWsdl2CodeEvents;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unsuffixed view fields belong to the CONV tab, and the _FHA, _VA and _CASH fields belong to the
 * matching tab. All of them are looked up once in onCreate before any listener that uses them is
 * attached.
 */
public class Buyer1 extends Activity  implements IWsdl2CodeEvents{
	protected EditText PriceView;
	protected EditText LessView;
	/**
	 * Holds the price minus the down payment. It is written by the price and down-payment
	 * watchers, and its own watcher formats it and triggers loadInterest.
	 */
	protected TextView LoanAmountView;
	protected EditText CityView;
	protected EditText NameView;
	protected EditText AddressView;
	/**
	 * Interest rate of the CONV tab. loadInterest writes the fetched rate here and into the FHA
	 * and VA rate fields, and the tab-change listener carries a non-zero value to the next tab.
	 */
	protected EditText RateView;
	/**
	 * Picks the down payment as a percentage of the price; the chosen position is kept in
	 * globalpos_down.
	 */
	protected Spinner spinner_Down;
	protected EditText YearsView;
	protected CheckBox PrimaryView;
	protected Button ButtonClear;
	protected Button ButtonContinue;
	protected int globalpos;
	protected EditText PriceView_FHA;
	protected EditText LessView_FHA;
	protected TextView LoanAmountView_FHA;
	protected EditText CityView_FHA;
	protected EditText NameView_FHA;
	protected EditText AddressView_FHA;
	protected EditText RateView_FHA;
	protected Spinner spinner_Down_FHA;
	protected EditText YearsView_FHA;
	protected CheckBox PrimaryView_FHA;
	protected Button ButtonClear_FHA;
	protected Button ButtonContinue_FHA;
	protected int globalpos_fha;
	protected EditText PriceView_VA;
	protected EditText LessView_VA;
	protected TextView LoanAmountView_VA;
	protected EditText CityView_VA;
	protected EditText NameView_VA;
	protected EditText AddressView_VA;
	protected EditText RateView_VA;
	protected Spinner spinner_Down_VA;
	protected EditText YearsView_VA;
	protected CheckBox PrimaryView_VA;
	protected Button ButtonClear_VA;
	protected Button ButtonContinue_VA;
	protected int globalpos_va;
	protected EditText CityView_CASH;
	protected EditText NameView_CASH;
	protected EditText AddressView_CASH;
	protected CheckBox PrimaryCheck_CASH;
	protected CheckBox TransferCheck_CASH;
	protected EditText PriceView_CASH;
	protected EditText InspectionView_CASH;
	protected EditText RecordingView_CASH;
	protected TextView TransferView_CASH;

	protected Button ButtonClear_CASH;
	protected Button ButtonContinue_CASH;

	
	protected TabHost tabMenu;
    protected ImageView imgMenuBack;
    /**
     * Index of the tab whose fields were shown last: 0 CONV, 1 FHA, 2 VA, 3 CASH. The tab-change
     * listener reads values from this tab before overwriting the index with the new one.
     */
    protected int globaltab = 0;
    /**
     * Last position picked in each down-payment spinner. The price watchers use it to redo the
     * down payment, and the continue buttons send it plus one as LESSPERC.
     */
    protected int globalpos_down = 0;
    protected int globalpos_down_fha = 0;
    protected int globalpos_down_va = 0;
    
    /**
     * APIKEY is passed unchanged to Buyer2. TAB only chooses which tab opens first.
     */
    String APIKEY = "", TAB = "";
    Context ctx;
    private ProgressDialog dialog;
    /**
     * Created by the first loadInterest call and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    
    /**
     * A single adapter is set on all four suggestion lists, so one filter run updates the list on
     * every tab at once.
     */
    private PlacesAutoCompleteAdapter mAutoCompleteAdapter;
    RecyclerView recyclerView, recyclerView1, recyclerView2, recyclerView3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buyer1);
        ctx = this;
        // Only dismissed in the shown code, from both the success and the error callback of
        // loadInterest.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading Interest...");
        
        // Every view must come from the buyer1 layout set above. The listeners attached later in
        // this method dereference these fields without null checks.
        PriceView = findViewById(R.id.textPriceView);
		LessView = findViewById(R.id.textLessView);
		LoanAmountView = findViewById(R.id.textLoanAmountView);
		CityView = findViewById(R.id.textCityView);
		NameView = findViewById(R.id.txtNameView);
		AddressView = findViewById(R.id.textAddressView);
		RateView = findViewById(R.id.percentage_spinner);
		spinner_Down = findViewById(R.id.percentage_spinnerdown);
		PriceView_FHA = findViewById(R.id.textPriceView_FHA);
		LessView_FHA = findViewById(R.id.textLessView_FHA);
		LoanAmountView_FHA = findViewById(R.id.textLoanAmountView_FHA);
		CityView_FHA = findViewById(R.id.textCityView_FHA);
		NameView_FHA = findViewById(R.id.txtNameView_FHA);
		AddressView_FHA = findViewById(R.id.textAddressView_FHA);
		RateView_FHA = findViewById(R.id.percentage_spinner_FHA);
		YearsView_FHA = findViewById(R.id.textYearsView_FHA);
		PrimaryView_FHA = findViewById(R.id.checkBox1Yes_FHA);
		ButtonClear_FHA = findViewById(R.id.btnclear_fha);
		ButtonContinue_FHA = findViewById(R.id.btncontinue_fha);
		spinner_Down_FHA = findViewById(R.id.percentage_spinnerdown_FHA);
		PriceView_VA = findViewById(R.id.textPriceView_VA);
		LessView_VA = findViewById(R.id.textLessView_VA);
		LoanAmountView_VA = findViewById(R.id.textLoanAmountView_VA);
		CityView_VA = findViewById(R.id.textCityView_VA);
		NameView_VA = findViewById(R.id.txtNameView_VA);
		AddressView_VA = findViewById(R.id.textAddressView_VA);
		RateView_VA = findViewById(R.id.percentage_spinner_VA);
		YearsView_VA = findViewById(R.id.textYearsView_VA);
		PrimaryView_VA = findViewById(R.id.checkBox1Yes_VA);
		ButtonClear_VA = findViewById(R.id.btnclear_va);
		ButtonContinue_VA = findViewById(R.id.btncontinue_va);
		spinner_Down_VA = findViewById(R.id.percentage_spinnerdown_VA);
		CityView_CASH = findViewById(R.id.textCityView_CASH);
		NameView_CASH = findViewById(R.id.txtNameView_CASH);
		AddressView_CASH = findViewById(R.id.textAddressView_CASH);
		ButtonClear_CASH = findViewById(R.id.btnclear_CASH);
		ButtonContinue_CASH = findViewById(R.id.btncontinue_CASH);
		PrimaryCheck_CASH = findViewById(R.id.checkBox1Yes_CASH);
		TransferCheck_CASH = findViewById(R.id.transferCheck_CASH);
		PriceView_CASH = findViewById(R.id.textPriceView_CASH);
		InspectionView_CASH = findViewById(R.id.textInspectionView_CASH);
		RecordingView_CASH = findViewById(R.id.textRecordingView_CASH);
		TransferView_CASH = findViewById(R.id.textTransferView_CASH);

		YearsView = findViewById(R.id.textYearsView);
		PrimaryView = findViewById(R.id.checkBox1Yes);
		ButtonClear = findViewById(R.id.btnclear);
		ButtonContinue = findViewById(R.id.btncontinue);
        imgMenuBack = findViewById(R.id.back_btn);
        TextView titleTxt = findViewById(R.id.titleTxt);
        titleTxt.setText("Buyer");

        // On first launch both values come from the starting intent's extras; a recreated activity
        // takes them from the bundle instead, so a rotation keeps the key and the chosen tab.
        if(savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            APIKEY = extras.getString("APIKEY");
            TAB = extras.getString("TAB");
        } else {
            APIKEY = (String) savedInstanceState.getSerializable("APIKEY");
            TAB = (String) savedInstanceState.getSerializable("TAB");
        }
        
        tabMenu = findViewById(R.id.tabhost);
        
        // A TabHost found by id has to be set up before tabs can be added to it.
        tabMenu.setup();
        
        // The order of addTab calls fixes the indices 0 to 3 that setCurrentTab, globaltab and the
        // listener's switch depend on; reordering these blocks would shift them all. Each tag
        // doubles as the tabId the listener compares against.
        TabHost.TabSpec spec = tabMenu.newTabSpec("CONV");
        spec.setContent(R.id.CONV);
        spec.setIndicator("CONV");
        tabMenu.addTab(spec);
        
        spec = tabMenu.newTabSpec("FHA");
        spec.setContent(R.id.FHA);
        spec.setIndicator("FHA");
        tabMenu.addTab(spec);
        
        spec = tabMenu.newTabSpec("VA");
        spec.setContent(R.id.VA);
        spec.setIndicator("VA");
        tabMenu.addTab(spec);
        
        spec = tabMenu.newTabSpec("CASH");
        spec.setContent(R.id.CASH);
        spec.setIndicator("CASH");
        tabMenu.addTab(spec);

        // Maps the TAB extra to a tab index, for example "VA" to 2; null or any other text opens
        // CONV. This runs before the change listener is attached, so opening the first tab copies
        // no values.
        if (TAB == null) {
            tabMenu.setCurrentTab(0);
        } else {
            switch (TAB) {
                case "FHA":
                    tabMenu.setCurrentTab(1);
                    break;
                case "VA":
                    tabMenu.setCurrentTab(2);
                    break;
                case "CASH":
                    tabMenu.setCurrentTab(3);
                    break;
                default:
                    tabMenu.setCurrentTab(0);
                    break;
            }
        }

        setTabColor(tabMenu);
        // Seeds the carry-over source with the tab actually shown, so the first switch copies from
        // it.
        globaltab = tabMenu.getCurrentTab();
        
        tabMenu.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                setTabColor(tabMenu);

                // Any suggestion list left open on the old tab is hidden before the new tab
                // appears.
                findViewById(R.id.places_recycler_view).setVisibility(View.GONE);
                findViewById(R.id.places_recycler_view1).setVisibility(View.GONE);
                findViewById(R.id.places_recycler_view2).setVisibility(View.GONE);
                findViewById(R.id.places_recycler_view3).setVisibility(View.GONE);

                // Every address and city field is cleared here, before the switch below reads
                // them, so the Address and City values carried into the new tab are empty.
                // Clearing an address also fires filterTextWatcher, which hides the suggestion
                // lists if they are showing.
                AddressView.setText("");
                CityView.setText("");

                AddressView_VA.setText("");
                CityView_VA.setText("");

                AddressView_FHA.setText("");
                CityView_FHA.setText("");

                AddressView_CASH.setText("");
                CityView_CASH.setText("");

                // Carry the entered values over from the previously shown tab
                String name = "", LessPrice = "", Address="", City="",
                        Price="", LoanAmount = "", Years = "";
                boolean PrimaryHome = false;
                // Zero means "do not copy": the target blocks apply Percentage and LessPercentage
                // only when they are greater than zero.
                float Percentage = 0.0f;
                int LessPercentage = 0;

                // Reads from the previous tab (globaltab), not from tabId, which names the tab
                // being opened.
                switch (globaltab) {
                    case 0:
                        name = NameView.getText().toString();
                        Address = AddressView.getText().toString();
                        City = CityView.getText().toString();
                        PrimaryHome = PrimaryView.isChecked();

                        Years = YearsView.getText().toString();
                        Price = PriceView.getText().toString();
                        LoanAmount = LoanAmountView.getText().toString();
                        LessPrice = LessView.getText().toString();

                        // An empty rate is skipped, so Percentage stays 0 and the target keeps its
                        // own rate. A rate of "3.5" parses to 3.5f.
                        if (RateView.getText().toString().length() > 0)
                            Percentage = Float.parseFloat(RateView.getText().toString());
                        break;
                    case 1:
                        name = NameView_FHA.getText().toString();
                        Address = AddressView_FHA.getText().toString();
                        City = CityView_FHA.getText().toString();
                        PrimaryHome = PrimaryView_FHA.isChecked();

                        Years = YearsView_FHA.getText().toString();
                        Price = PriceView_FHA.getText().toString();
                        LoanAmount = LoanAmountView_FHA.getText().toString();
                        LessPrice = LessView_FHA.getText().toString();
                        // Only the FHA and VA cases read a spinner position. Leaving CONV keeps
                        // LessPercentage at 0, so the CONV down-payment choice is not carried.
                        LessPercentage = spinner_Down_FHA.getSelectedItemPosition();

                        if (RateView_FHA.getText().toString().length() > 0)
                            Percentage = Float.parseFloat(RateView_FHA.getText().toString());
                        break;
                    case 2:
                        name = NameView_VA.getText().toString();
                        Address = AddressView_VA.getText().toString();
                        City = CityView_VA.getText().toString();
                        PrimaryHome = PrimaryView_VA.isChecked();

                        Years = YearsView_VA.getText().toString();
                        Price = PriceView_VA.getText().toString();
                        LoanAmount = LoanAmountView_VA.getText().toString();
                        LessPrice = LessView_VA.getText().toString();
                        LessPercentage = spinner_Down_VA.getSelectedItemPosition();

                        if (RateView_VA.getText().toString().length() > 0)
                            Percentage = Float.parseFloat(RateView_VA.getText().toString());
                        break;
                    case 3:
                        // CASH has no loan fields, so only name, primary, address and city can come
                        // from it; the loan tab keeps its own loan fields.
                        name = NameView_CASH.getText().toString();
                        PrimaryHome = PrimaryCheck_CASH.isChecked();
                        Address = AddressView_CASH.getText().toString();
                        City = CityView_CASH.getText().toString();
                        break;
                }

                // The tags are distinct, so only one of the four target blocks runs. Setting the
                // price here fires that field's watcher, which reformats the text; already
                // formatted text such as "$250,000.00" comes out unchanged.
                if (tabId.equals("FHA")) {
                    NameView_FHA.setText(name);
                    AddressView_FHA.setText(Address);
                    CityView_FHA.setText(City);
                    PrimaryView_FHA.setChecked(PrimaryHome);

                    // String concatenation of the float writes, for example, 3.5f as "3.5".
                    if (Percentage > 0)
                        RateView_FHA.setText("" + Percentage);
                    // The price is set before the down payment. The price watcher first computes
                    // the loan from the target's old down payment, and the down-payment watcher
                    // then recomputes it from the new pair, so the final loan amount matches the
                    // copied values.
                    if (globaltab != 3) {
                        YearsView_FHA.setText(Years);
                        PriceView_FHA.setText(Price);
                        LoanAmountView_FHA.setText(LoanAmount);
                        LessView_FHA.setText(LessPrice);
                    }

                    // Position 0 is never carried, because 0 also means "not read".
                    if (LessPercentage > 0)
                        spinner_Down_FHA.setSelection(LessPercentage);

                    // Updated last so the next switch reads from this tab.
                    globaltab = 1;
                }

                if (tabId.equals("CONV")) {
                    NameView.setText(name);
                    AddressView.setText(Address);
                    CityView.setText(City);
                    PrimaryView.setChecked(PrimaryHome);

                    if (Percentage > 0)
                        RateView.setText("" + Percentage);
                    if (globaltab != 3) {
                        YearsView.setText(Years);
                        PriceView.setText(Price);
                        LoanAmountView.setText(LoanAmount);
                        LessView.setText(LessPrice);
                    }

                    if (LessPercentage > 0)
                        spinner_Down.setSelection(LessPercentage);

                    globaltab = 0;
                }

                if (tabId.equals("VA")) {
                    NameView_VA.setText(name);
                    AddressView_VA.setText(Address);
                    CityView_VA.setText(City);
                    PrimaryView_VA.setChecked(PrimaryHome);

                    if (Percentage > 0)
                        RateView_VA.setText("" + Percentage);
                    if (globaltab != 3) {
                        YearsView_VA.setText(Years);
                        PriceView_VA.setText(Price);
                        LoanAmountView_VA.setText(LoanAmount);
                        LessView_VA.setText(LessPrice);
                    }

                    if (LessPercentage > 0)
                        spinner_Down_VA.setSelection(LessPercentage);

                    globaltab = 2;
                }

                // CASH takes only name, address and city. Its primary and transfer boxes keep
                // their own state.
                if (tabId.equals("CASH")) {
                    NameView_CASH.setText(name);
                    AddressView_CASH.setText(Address);
                    CityView_CASH.setText(City);

                    globaltab = 3;
                }
            }
        });

        // Styles every tab indicator once: dark background and a white, centred title that fills
        // the indicator height. setTabColor repeats the colours on each switch but not these
        // layout sizes.
        for (int i = 0; i < tabMenu.getTabWidget().getChildCount(); i++) {
            tabMenu.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.btn_color_dark)); //unselected
            final TextView tv = tabMenu.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER);
            tv.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        // Marks the opening tab as selected with a white background and black title, matching what
        // setTabColor does later.
        tabMenu.getTabWidget().getChildAt(tabMenu.getCurrentTab()).setBackgroundColor(Color.WHITE);

        TextView textView = tabMenu.getCurrentTabView().findViewById(android.R.id.title);
        textView.setTextColor(Color.BLACK);
        
        imgMenuBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever activity started it.
                finish();
            }
        });
        
        // All three down-payment spinners use the same string array and item layout, each through
        // its own adapter.
        ArrayAdapter<CharSequence> dAdapter = ArrayAdapter.createFromResource(
				this, R.array.percentage_array_andempty,
				R.layout.spinner_item2);
		dAdapter.setDropDownViewResource(R.layout.spinner_item2);
        spinner_Down.setAdapter(dAdapter);
        spinner_Down
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// An empty item leaves the down payment as it is. Otherwise the down
						// payment is the price times the item divided by 100: "$250,000.00" with
						// an item reading "20" gives 250000 × 0.2 = 50000, shown as "$50,000.00".
						// Setting LessView fires its watcher, which updates the loan amount.
						if(parent.getItemAtPosition(position).toString().length() > 0){
							float perc = Float.parseFloat(PriceView.getText().toString().replaceAll("[$,]", ""));
							perc = perc * (Float.parseFloat((String) parent.getItemAtPosition(position)) / 100);
							String newAmount = NumberFormat.getCurrencyInstance().format(perc);
							LessView.setText(newAmount);
						}
						// The position is recorded even for the empty item, so later price edits
						// know no percentage applies.
						globalpos_down = position;
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
        // Starts each spinner at its first item.
        spinner_Down.setSelection(0);
        
        ArrayAdapter<CharSequence> dAdapter_FHA = ArrayAdapter.createFromResource(
				this, R.array.percentage_array_andempty,
				R.layout.spinner_item2);
		dAdapter_FHA.setDropDownViewResource(R.layout.spinner_item2);
        spinner_Down_FHA.setAdapter(dAdapter_FHA);
        spinner_Down_FHA
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if(parent.getItemAtPosition(position).toString().length() > 0){
							float perc = Float.parseFloat(PriceView_FHA.getText().toString().replaceAll("[$,]", ""));
							perc = perc * (Float.parseFloat((String) parent.getItemAtPosition(position)) / 100);
							String newAmount = NumberFormat.getCurrencyInstance().format(perc);
							LessView_FHA.setText(newAmount);
						}
						globalpos_down_fha = position;
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
        spinner_Down_FHA.setSelection(0);
        
        ArrayAdapter<CharSequence> dAdapter_VA = ArrayAdapter.createFromResource(
				this, R.array.percentage_array_andempty,
				R.layout.spinner_item2);
		dAdapter_VA.setDropDownViewResource(R.layout.spinner_item2);
        spinner_Down_VA.setAdapter(dAdapter_VA);
        spinner_Down_VA
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if(parent.getItemAtPosition(position).toString().length() > 0){
							float perc = Float.parseFloat(PriceView_VA.getText().toString().replaceAll("[$,]", ""));
							perc = perc * (Float.parseFloat((String) parent.getItemAtPosition(position)) / 100);
							String newAmount = NumberFormat.getCurrencyInstance().format(perc);
							LessView_VA.setText(newAmount);
						}
						globalpos_down_va = position;
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
        spinner_Down_VA.setSelection(0);

        ButtonClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Currency fields are reset to "$0.00", the form the cents watchers produce for
            	// zero, and text fields to empty. The down-payment spinner keeps its position.
            	// Because the price is reset before the down payment, the loan amount briefly
            	// shows a negative value until the next line zeroes it.
            	PriceView.setText("$0.00");
        		LessView.setText("$0.00");
        		LoanAmountView.setText("$0.00");
        		NameView.setText("");
        		AddressView.setText("");
        		CityView.setText("");
        		YearsView.setText("");
        		RateView.setText("");
        		PrimaryView.setChecked(false);
            }
        });

        ButtonClear_FHA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	PriceView_FHA.setText("$0.00");
        		LessView_FHA.setText("$0.00");
        		LoanAmountView_FHA.setText("$0.00");
        		NameView_FHA.setText("");
        		AddressView_FHA.setText("");
        		CityView_FHA.setText("");
        		YearsView_FHA.setText("");
        		RateView_FHA.setText("");
        		PrimaryView_FHA.setChecked(false);
            }
        });
        
        ButtonClear_VA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	PriceView_VA.setText("$0.00");
        		LessView_VA.setText("$0.00");
        		LoanAmountView_VA.setText("$0.00");
        		NameView_VA.setText("");
        		AddressView_VA.setText("");
        		CityView_VA.setText("");
        		YearsView_VA.setText("");
        		RateView_VA.setText("");
        		PrimaryView_VA.setChecked(false);
            }
        });
        
        ButtonClear_CASH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Clears the CASH tab, including both check boxes. Setting the transfer field to
            	// "$0.00" goes through its watcher and stays "$0.00".
            	PriceView_CASH.setText("$0.00");
            	InspectionView_CASH.setText("$0.00");
            	RecordingView_CASH.setText("$0.00");
        		NameView_CASH.setText("");
        		AddressView_CASH.setText("");
        		CityView_CASH.setText("");
        		PrimaryCheck_CASH.setChecked(false);
        		TransferCheck_CASH.setChecked(false);
        		TransferView_CASH.setText("$0.00");
            }
        });

        
        ButtonContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only blank text fails, and the price is checked before the years. A price of
                // "$0.00" passes. When a check fails, only that field shows an error and no screen
                // is started.
                if (PriceView.getText().toString().trim().equals(""))
                    PriceView.setError("Sales Price is required!");
                else if (YearsView.getText().toString().trim().equals(""))
                    YearsView.setError("Years is required!");
                else {
                    // Money extras have "$" and "," removed, so "$250,000.00" is sent as
                    // "250000.00". Years, rate, name, address and city are sent as typed. An empty
                    // TAB marks the conventional loan.
                    Intent intent = new Intent(ctx, Buyer2.class);
                    intent.putExtra("APIKEY", APIKEY);
                    intent.putExtra("TAB", "");
                    intent.putExtra("PRICE", PriceView.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("LESS", LessView.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("LOANAMOUNT", LoanAmountView.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("YEARS", YearsView.getText().toString());
                    intent.putExtra("PERC", RateView.getText().toString());
                    intent.putExtra("NAME", NameView.getText().toString());
                    intent.putExtra("ADDRESS", AddressView.getText().toString());
                    intent.putExtra("CITY", CityView.getText().toString());

                    // Sends the spinner position plus one, so the first item (position 0) becomes
                    // "1".
                    intent.putExtra("LESSPERC", String.valueOf(globalpos_down + 1));
                    // Whether the home is the primary home is sent as the text "Yes" or "No".
                    if (PrimaryView.isChecked() == true)
                        intent.putExtra("PRIMARY", "Yes");
                    else
                        intent.putExtra("PRIMARY", "No");

                    startActivity(intent);
                }
            }
        });

        ButtonContinue_FHA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same checks and extras as the CONV button, read from the FHA views and tagged
                // "FHA", with LESSPERC taken from globalpos_down_fha.
                if (PriceView_FHA.getText().toString().trim().equals(""))
                    PriceView_FHA.setError("Sales Price is required!");
                else if (YearsView_FHA.getText().toString().trim().equals(""))
                    YearsView_FHA.setError("Years is required!");
                else {
                    Intent intent = new Intent(ctx, Buyer2.class);
                    intent.putExtra("APIKEY", APIKEY);
                    intent.putExtra("TAB", "FHA");
                    intent.putExtra("PRICE", PriceView_FHA.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("LESS", LessView_FHA.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("LOANAMOUNT", LoanAmountView_FHA.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("YEARS", YearsView_FHA.getText().toString());
                    intent.putExtra("PERC", RateView_FHA.getText().toString());
                    intent.putExtra("NAME", NameView_FHA.getText().toString());
                    intent.putExtra("ADDRESS", AddressView_FHA.getText().toString());
                    intent.putExtra("CITY", CityView_FHA.getText().toString());

                    intent.putExtra("LESSPERC", String.valueOf(globalpos_down_fha + 1));
                    if (PrimaryView_FHA.isChecked() == true)
                        intent.putExtra("PRIMARY", "Yes");
                    else
                        intent.putExtra("PRIMARY", "No");

                    startActivity(intent);
                }
            }
        });
        
        ButtonContinue_VA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same checks and extras as the CONV button, read from the VA views and tagged
                // "VA", with LESSPERC taken from globalpos_down_va.
                if (PriceView_VA.getText().toString().trim().equals(""))
                    PriceView_VA.setError("Sales Price is required!");
                else if (YearsView_VA.getText().toString().trim().equals(""))
                    YearsView_VA.setError("Years is required!");
                else {
                    Intent intent = new Intent(ctx, Buyer2.class);
                    intent.putExtra("APIKEY", APIKEY);
                    intent.putExtra("TAB", "VA");
                    intent.putExtra("PRICE", PriceView_VA.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("LESS", LessView_VA.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("LOANAMOUNT", LoanAmountView_VA.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("YEARS", YearsView_VA.getText().toString());
                    intent.putExtra("PERC", RateView_VA.getText().toString());
                    intent.putExtra("NAME", NameView_VA.getText().toString());
                    intent.putExtra("ADDRESS", AddressView_VA.getText().toString());
                    intent.putExtra("CITY", CityView_VA.getText().toString());

                    intent.putExtra("LESSPERC", String.valueOf(globalpos_down_va + 1));
                    if (PrimaryView_VA.isChecked() == true)
                        intent.putExtra("PRIMARY", "Yes");
                    else
                        intent.putExtra("PRIMARY", "No");

                    startActivity(intent);
                }
            }
        });
        
        ButtonContinue_CASH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A cash purchase needs only a price. It sends the inspection, recording and
                // transfer amounts and TRANSFERCHECK, with no years, rate or LESSPERC.
                if (PriceView_CASH.getText().toString().trim().equals(""))
                    PriceView_CASH.setError("Sales Price is required!");
                else {
                    Intent intent = new Intent(ctx, Buyer2.class);
                    intent.putExtra("APIKEY", APIKEY);
                    intent.putExtra("TAB", "CASH");
                    intent.putExtra("PRICE", PriceView_CASH.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("INSPECTION", InspectionView_CASH.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("RECORDING", RecordingView_CASH.getText().toString().replaceAll("[$,]", ""));
                    intent.putExtra("TRANSFER", TransferView_CASH.getText().toString().replaceAll("[$,]", ""));
                    if (PrimaryCheck_CASH.isChecked() == true)
                        intent.putExtra("PRIMARY", "Yes");
                    else
                        intent.putExtra("PRIMARY", "No");
                    if (TransferCheck_CASH.isChecked() == true)
                        intent.putExtra("TRANSFERCHECK", "Yes");
                    else
                        intent.putExtra("TRANSFERCHECK", "No");
                    intent.putExtra("NAME", NameView_CASH.getText().toString());
                    intent.putExtra("ADDRESS", AddressView_CASH.getText().toString());
                    intent.putExtra("CITY", CityView_CASH.getText().toString());
                    
                    startActivity(intent);
                }
            }
        });
        
        PriceView.addTextChangedListener(new TextWatcher() {

			private String current = "";

			// Loan amount is the price minus the down payment, computed as floats and written
			// unformatted, for example 250000 − 50000 gives "200000.0". LoanAmountView's watcher
			// then formats it. If either field is empty, the empty one is filled with "0.0" and
			// the loan is set to "0.0". Filling an empty price fires this watcher again, which
			// turns the price into "$0.00".
			public void afterTextChanged(Editable s) {
				if(PriceView.getText().toString().length() > 0 && LessView.getText().toString().length() > 0){
					float a = Float.parseFloat(PriceView.getText().toString().replaceAll("[$,]", ""));
					float b = Float.parseFloat(LessView.getText().toString().replaceAll("[$,]", ""));
					LoanAmountView.setText(Float.toString(a - b));
				}
				else {
					if(PriceView.getText().toString().length() == 0)
						PriceView.setText("0.0");
					if(LessView.getText().toString().length() == 0)
						LessView.setText("0.0");
					LoanAmountView.setText("0.0");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Treats the typed digits as cents. The equals test compares a String with an
			// Editable, which String.equals treats as unequal, so the branch runs whenever the
			// text is non-empty. For example, "$12.34" followed by a typed 5 becomes "$12.345",
			// which is stripped to "12345", parsed as 123.45 and shown as "$123.45". The watcher
			// is removed around setText so its own rewrite does not re-enter it.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(PriceView.getText()) && s.toString().length() > 0) {
					PriceView.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					PriceView.setText(formatted);
					// Puts the cursor at the end, so the next digit appends to the cents.
					PriceView.setSelection(formatted.length());

					PriceView.addTextChangedListener(this);
					// After a price change, the down payment is re-derived from the current
					// spinner item, so it stays a fixed percentage of the price: "$300,000.00" at
					// an item reading "10" gives "$30,000.00". An empty item leaves a hand-entered
					// down payment alone.
					if(spinner_Down.getItemAtPosition(globalpos_down).toString().length() > 0){
						float perc = Float.parseFloat(PriceView.getText().toString().replaceAll("[$,]", ""));
						perc = perc * (Float.parseFloat((String) spinner_Down.getItemAtPosition(globalpos_down)) / 100);
						String newAmount = NumberFormat.getCurrencyInstance().format(perc);
						LessView.setText(newAmount);
					}
				}
			}
			
		});
        
        // Same as the CONV price watcher, on the FHA views, using globalpos_down_fha for the
        // down-payment percentage.
        PriceView_FHA.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
				if(PriceView_FHA.getText().toString().length() > 0 && LessView_FHA.getText().toString().length() > 0){
					float a = Float.parseFloat(PriceView_FHA.getText().toString().replaceAll("[$,]", ""));
					float b = Float.parseFloat(LessView_FHA.getText().toString().replaceAll("[$,]", ""));
					LoanAmountView_FHA.setText(Float.toString(a - b));
				}
				else {
					if(PriceView_FHA.getText().toString().length() == 0)
						PriceView_FHA.setText("0.0");
					if(LessView_FHA.getText().toString().length() == 0)
						LessView_FHA.setText("0.0");
					LoanAmountView_FHA.setText("0.0");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(PriceView_FHA.getText()) && s.toString().length() > 0) {
					PriceView_FHA.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					PriceView_FHA.setText(formatted);
					PriceView_FHA.setSelection(formatted.length());

					PriceView_FHA.addTextChangedListener(this);
					if(spinner_Down_FHA.getItemAtPosition(globalpos_down_fha).toString().length() > 0){
						float perc = Float.parseFloat(PriceView_FHA.getText().toString().replaceAll("[$,]", ""));
						perc = perc * (Float.parseFloat((String) spinner_Down_FHA.getItemAtPosition(globalpos_down_fha)) / 100);
						String newAmount = NumberFormat.getCurrencyInstance().format(perc);
						LessView_FHA.setText(newAmount);
					}
				}
			}
			
		});
        
        // Same as the CONV price watcher, on the VA views, using globalpos_down_va for the
        // down-payment percentage.
        PriceView_VA.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
				if(PriceView_VA.getText().toString().length() > 0 && LessView_VA.getText().toString().length() > 0){
					float a = Float.parseFloat(PriceView_VA.getText().toString().replaceAll("[$,]", ""));
					float b = Float.parseFloat(LessView_VA.getText().toString().replaceAll("[$,]", ""));
					LoanAmountView_VA.setText(Float.toString(a - b));
				}
				else {
					if(PriceView_VA.getText().toString().length() == 0)
						PriceView_VA.setText("0.0");
					if(LessView_VA.getText().toString().length() == 0)
						LessView_VA.setText("0.0");
					LoanAmountView_VA.setText("0.0");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(PriceView_VA.getText()) && s.toString().length() > 0) {
					PriceView_VA.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					PriceView_VA.setText(formatted);
					PriceView_VA.setSelection(formatted.length());

					PriceView_VA.addTextChangedListener(this);
					if(spinner_Down_VA.getItemAtPosition(globalpos_down_va).toString().length() > 0){
						float perc = Float.parseFloat(PriceView_VA.getText().toString().replaceAll("[$,]", ""));
						perc = perc * (Float.parseFloat((String) spinner_Down_VA.getItemAtPosition(globalpos_down_va)) / 100);
						String newAmount = NumberFormat.getCurrencyInstance().format(perc);
						LessView_VA.setText(newAmount);
					}
				}
			}
		});
        
        // The CASH price only gets the cents formatting and, when the transfer box is checked, a
        // new transfer amount. There is no loan to compute.
        PriceView_CASH.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(PriceView_CASH.getText()) && s.toString().length() > 0) {
					PriceView_CASH.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					PriceView_CASH.setText(formatted);
					PriceView_CASH.setSelection(formatted.length());

					PriceView_CASH.addTextChangedListener(this);
					if(TransferCheck_CASH.isChecked()){
						float a = Float.parseFloat(PriceView_CASH.getText().toString().replaceAll("[$,]", ""));
						// Transfer amount is price divided by 1000, times 5.1. A price of
						// $250,000.00 gives 250 × 5.1 = 1275.0, set as "$1,275.00". It is
						// recalculated only while the transfer box is checked.
						a = a / 1000;
						a = a * 5.1f;
						TransferView_CASH.setText(NumberFormat.getCurrencyInstance().format(a));
					}
				}
			}
		});
        
        // Formats a hand-typed down payment as cents, the same way as the price, without touching
        // the spinner. A later price change overwrites it again whenever the spinner's item is
        // non-empty.
        LessView.addTextChangedListener(new TextWatcher() {

			private String current = "";

			// Uses the same loan calculation as the price watcher, so changing either field
			// updates the loan amount.
			public void afterTextChanged(Editable s) {
				if(PriceView.getText().toString().length() > 0 && LessView.getText().toString().length() > 0){
					float a = Float.parseFloat(PriceView.getText().toString().replaceAll("[$,]", ""));
					float b = Float.parseFloat(LessView.getText().toString().replaceAll("[$,]", ""));
					LoanAmountView.setText(Float.toString(a - b));
				}
				else {
					if(PriceView.getText().toString().length() == 0)
						PriceView.setText("0.0");
					if(LessView.getText().toString().length() == 0)
						LessView.setText("0.0");
					LoanAmountView.setText("0.0");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(LessView.getText()) && s.toString().length() > 0) {
					LessView.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					LessView.setText(formatted);
					LessView.setSelection(formatted.length());

					LessView.addTextChangedListener(this);
				}
			}
			
		});
        
        // Same as the CONV down-payment watcher, on the FHA views.
        LessView_FHA.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
				if(PriceView_FHA.getText().toString().length() > 0 && LessView_FHA.getText().toString().length() > 0){
					float a = Float.parseFloat(PriceView_FHA.getText().toString().replaceAll("[$,]", ""));
					float b = Float.parseFloat(LessView_FHA.getText().toString().replaceAll("[$,]", ""));
					LoanAmountView_FHA.setText(Float.toString(a - b));
				}
				else {
					if(PriceView_FHA.getText().toString().length() == 0)
						PriceView_FHA.setText("0.0");
					if(LessView_FHA.getText().toString().length() == 0)
						LessView_FHA.setText("0.0");
					LoanAmountView_FHA.setText("0.0");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(LessView_FHA.getText()) && s.toString().length() > 0) {
					LessView_FHA.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					LessView_FHA.setText(formatted);
					LessView_FHA.setSelection(formatted.length());

					LessView_FHA.addTextChangedListener(this);
				}
			}			
		});
        
        // Same as the CONV down-payment watcher, on the VA views.
        LessView_VA.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
				if(PriceView_VA.getText().toString().length() > 0 && LessView_VA.getText().toString().length() > 0){
					float a = Float.parseFloat(PriceView_VA.getText().toString().replaceAll("[$,]", ""));
					float b = Float.parseFloat(LessView_VA.getText().toString().replaceAll("[$,]", ""));
					LoanAmountView_VA.setText(Float.toString(a - b));
				}
				else {
					if(PriceView_VA.getText().toString().length() == 0)
						PriceView_VA.setText("0.0");
					if(LessView_VA.getText().toString().length() == 0)
						LessView_VA.setText("0.0");
					LoanAmountView_VA.setText("0.0");
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(LessView_VA.getText()) && s.toString().length() > 0) {
					LessView_VA.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					LessView_VA.setText(formatted);
					LessView_VA.setSelection(formatted.length());

					LessView_VA.addTextChangedListener(this);
				}
			}			
		});
        
        // Each change to the loan text is reformatted through G.getCurrencyString. If that throws,
        // the exception is printed and the text is left as it was; the watcher is re-added in both
        // cases. A rate is then requested when the price is above zero, so each price or
        // down-payment edit that rewrites the loan amount starts a new request.
        LoanAmountView.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(LoanAmountView.getText()) && s.toString().length() > 0) {
					LoanAmountView.removeTextChangedListener(this);

					try {
						LoanAmountView.setText(G.getCurrencyString(LoanAmountView.getText().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					LoanAmountView.addTextChangedListener(this);
					
					if(G.toFloat(PriceView.getText().toString()) > 0){
						// The int casts drop any fraction, so a value of 200000.5 is sent as
						// 200000.
						loadInterest((int) G.toFloat(PriceView.getText().toString()), (int) G.toFloat(LoanAmountView.getText().toString()));
					}
				}
			}

		});
        
        // Same as the CONV loan watcher, on the FHA views. The rate that comes back fills the rate
        // field of all three loan tabs.
        LoanAmountView_FHA.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(LoanAmountView_FHA.getText()) && s.toString().length() > 0) {
					LoanAmountView_FHA.removeTextChangedListener(this);

					try {
						LoanAmountView_FHA.setText(G.getCurrencyString(LoanAmountView_FHA.getText().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					LoanAmountView_FHA.addTextChangedListener(this);
					if(G.toFloat(PriceView_FHA.getText().toString()) > 0){
						loadInterest((int) G.toFloat(PriceView_FHA.getText().toString()), (int) G.toFloat(LoanAmountView_FHA.getText().toString()));
					}
				}
			}

		});
        
        // Same as the CONV loan watcher, on the VA views. The rate that comes back fills the rate
        // field of all three loan tabs.
        LoanAmountView_VA.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(LoanAmountView_VA.getText()) && s.toString().length() > 0) {
					LoanAmountView_VA.removeTextChangedListener(this);

					try {
						LoanAmountView_VA.setText(G.getCurrencyString(LoanAmountView_VA.getText().toString()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					LoanAmountView_VA.addTextChangedListener(this);
					if(G.toFloat(PriceView_VA.getText().toString()) > 0){
						loadInterest((int) G.toFloat(PriceView_VA.getText().toString()), (int) G.toFloat(LoanAmountView_VA.getText().toString()));
					}
				}
			}

		});
        
        // Inspection fee entered as cents, formatted like the price. It is not used in any
        // calculation on this screen.
        InspectionView_CASH.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(InspectionView_CASH.getText()) && s.toString().length() > 0) {
					InspectionView_CASH.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					InspectionView_CASH.setText(formatted);
					InspectionView_CASH.setSelection(formatted.length());

					InspectionView_CASH.addTextChangedListener(this);
				}
			}
		});
        
        // Recording fee entered as cents, formatted like the price and only passed on to Buyer2.
        RecordingView_CASH.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(RecordingView_CASH.getText()) && s.toString().length() > 0) {
					RecordingView_CASH.removeTextChangedListener(this);

					String cleanString = s.toString().replaceAll("[$,.]", "");
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));

					RecordingView_CASH.setText(formatted);
					RecordingView_CASH.setSelection(formatted.length());

					RecordingView_CASH.addTextChangedListener(this);
				}
			}			
		});
        
        TransferView_CASH.addTextChangedListener(new TextWatcher() {

			private String current = "";

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(TransferView_CASH.getText()) && s.toString().length() > 0) {
					TransferView_CASH.removeTextChangedListener(this);

					// Text with a single decimal, for example "1275.0", is shorter than three
					// characters after the dot, so a zero is appended: "12750" becomes "127500"
					// and is shown as "$1,275.00". Already formatted text such as "$1,275.00",
					// which is what the price watcher and the Transfer box set, stays the same.
					String cleanString = s.toString().replaceAll("[$,.]", "");
					// Pad to two decimal places before converting cents
					if(s.toString().substring(s.toString().indexOf(".")).length() < 3){
						cleanString = cleanString + "0";
					}
					cleanString = cleanString.replaceAll("[^\\d]", "");

					double parsed = Double.parseDouble(cleanString);
					String formatted = NumberFormat.getCurrencyInstance().format((parsed / 100));
					
					TransferView_CASH.setText(formatted);
					// Unlike the other cents watchers, this one does not move the cursor after
					// rewriting the text.
					TransferView_CASH.addTextChangedListener(this);
				}
			}
			
		});
        
        TransferCheck_CASH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Checking the box applies the same price-based formula as the CASH price watcher.
            	// Unchecking writes "$0.00", which the transfer watcher keeps as "$0.00".
            	if(((CheckBox) v).isChecked()) {
            		float a = Float.parseFloat(PriceView_CASH.getText().toString().replaceAll("[$,]", ""));
					a = a / 1000;
					a = a * 5.1f;
					TransferView_CASH.setText(NumberFormat.getCurrencyInstance().format(a));
				} else {
					TransferView_CASH.setText("$0.00");
				}
            		
            }
        });
        // Runs last, after every address field and suggestion list it uses has been looked up.
        setAutoComplete();

    }

    // Saves what onCreate reads back from the saved state when the activity is recreated.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("APIKEY", APIKEY);
        outState.putSerializable("TAB", TAB);
    }

    public void loadInterest(int propertyValue, int loanAmount) {
        // Builds the rate query from whole-dollar property value and loan amount, for example
        // 200000 and 160000. The loan type is always Conventional, whichever tab triggered the
        // call.
        // The scheme and host come from the RATES_URL setting, so the rate server can be moved.
        String url = getSharedPreferences("settings", MODE_PRIVATE).getString("RATES_URL", "https://mortgageapi.zillow.com") + "/getCurrentRates?partnerId=YOUR_PARTNER_ID&queries.1.propertyBucket.propertyValue="+propertyValue+"&queries.1.loanType=Conventional&queries.1.propertyBucket.loanAmount="+loanAmount;
        // On success, the rate is read from rates → "1" → rate and written to all three loan tabs'
        // rate fields, whichever tab asked. A response without those keys throws JSONException,
        // which is printed and leaves the fields unchanged. Volley delivers responses on the main
        // thread, and overlapping requests are not cancelled, so the last response to arrive sets
        // the rate.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = response.getJSONObject("rates");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("1");
                    String apr = jsonObject1.getString("rate");
                    RateView.setText(apr);
                    RateView_VA.setText(apr);
                    RateView_FHA.setText(apr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves every rate field as it was.
                dialog.dismiss();
            }
        });
        // Adding request to the queue, made on the first request and shared by the later ones
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsObjRequest);
    }

    // Stops the request queue's threads with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null)
            requestQueue.stop();
    }
    
    private void setAutoComplete(){
        // Places is initialized with the key from the string resources before the suggestion
        // adapter is built.
        Places.initialize(Buyer1.this, getResources().getString(R.string.google_search_key));

        // The same watcher serves all four address fields, so typing on any tab filters the one
        // shared adapter.
        AddressView.addTextChangedListener(filterTextWatcher);
        AddressView_FHA.addTextChangedListener(filterTextWatcher);
        AddressView_VA.addTextChangedListener(filterTextWatcher);
        AddressView_CASH.addTextChangedListener(filterTextWatcher);

        recyclerView = findViewById(R.id.places_recycler_view);
        recyclerView1 = findViewById(R.id.places_recycler_view1);
        recyclerView2 = findViewById(R.id.places_recycler_view2);
        recyclerView3 = findViewById(R.id.places_recycler_view3);

        mAutoCompleteAdapter= new PlacesAutoCompleteAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(Buyer1.this));
        recyclerView1.setLayoutManager(new LinearLayoutManager(Buyer1.this));
        recyclerView2.setLayoutManager(new LinearLayoutManager(Buyer1.this));
        recyclerView3.setLayoutManager(new LinearLayoutManager(Buyer1.this));

        // The chosen place's address is written to every tab before the lists are hidden. Each
        // write fires filterTextWatcher, which would show the lists again if they were already
        // hidden, so the hiding must come after the writes.
        mAutoCompleteAdapter.setClickListener(new PlacesAutoCompleteAdapter.ClickListener() {
            @Override
            public void click(Place place) {
                AddressView.setText(place.getAddress());
                AddressView_FHA.setText(place.getAddress());
                AddressView_VA.setText(place.getAddress());
                AddressView_CASH.setText(place.getAddress());

                Geocoder geoCoder = new Geocoder(Buyer1.this);
                try {
                    // Reverse-geocodes the chosen place and takes the locality of the first match
                    // as the city for all four tabs. No match or an IOException leaves the city
                    // fields as they were.
                    List<Address> matches = geoCoder.getFromLocation(place.getLatLng().latitude, place.getLatLng ().longitude, 1);
                    if (matches != null && !matches.isEmpty()) {
                        String cityName = matches.get(0).getLocality();
                        CityView.setText(cityName);
                        CityView_FHA.setText(cityName);
                        CityView_VA.setText(cityName);
                        CityView_CASH.setText(cityName);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Clearing focus and showing the bottom layouts again puts the tabs back into
                // their normal state once a suggestion has been picked.
                AddressView.clearFocus();
                AddressView_FHA.clearFocus();
                AddressView_VA.clearFocus();
                AddressView_CASH.clearFocus();

                recyclerView.setVisibility(View.GONE);
                recyclerView1.setVisibility(View.GONE);
                recyclerView2.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);

                findViewById(R.id.lytBottom).setVisibility(View.VISIBLE);
                findViewById(R.id.lytBottom1).setVisibility(View.VISIBLE);
                findViewById(R.id.lytBottom2).setVisibility(View.VISIBLE);
                findViewById(R.id.lytBottom3).setVisibility(View.VISIBLE);
            }
        });

        // The same adapter is set on all four lists, so filter results appear on every tab.
        recyclerView.setAdapter(mAutoCompleteAdapter);
        recyclerView1.setAdapter(mAutoCompleteAdapter);
        recyclerView2.setAdapter(mAutoCompleteAdapter);
        recyclerView3.setAdapter(mAutoCompleteAdapter);
        mAutoCompleteAdapter.notifyDataSetChanged();
    }
    
    /**
     * Uses recyclerView's visibility as the state for all four lists. Non-empty text filters the
     * adapter and, if the lists are hidden, shows every list and hides every bottom layout. Empty
     * text reverses that only when the lists are showing, so clearing an address that has no open
     * lists changes nothing.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            if(!s.toString().equals("")){
                mAutoCompleteAdapter.getFilter().filter(s.toString());
                if (recyclerView.getVisibility() == View.GONE) {
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.lytBottom).setVisibility(View.GONE);

                    recyclerView1.setVisibility(View.VISIBLE);
                    findViewById(R.id.lytBottom1).setVisibility(View.GONE);

                    recyclerView2.setVisibility(View.VISIBLE);
                    findViewById(R.id.lytBottom2).setVisibility(View.GONE);

                    recyclerView3.setVisibility(View.VISIBLE);
                    findViewById(R.id.lytBottom3).setVisibility(View.GONE);
                }
            }
            else if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.lytBottom).setVisibility(View.VISIBLE);

                recyclerView1.setVisibility(View.GONE);
                findViewById(R.id.lytBottom1).setVisibility(View.VISIBLE);

                recyclerView2.setVisibility(View.GONE);
                findViewById(R.id.lytBottom2).setVisibility(View.VISIBLE);

                recyclerView3.setVisibility(View.GONE);
                findViewById(R.id.lytBottom3).setVisibility(View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };


    /**
     * Resets every indicator to the dark background with a white title, then marks the current tab
     * with a white background and a black title. Called from onCreate and on every tab change.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            tabhost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.btn_color_dark)); //unselected

            TextView tv = tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(Color.WHITE);
        }

        if(tabhost.getCurrentTab() == 0) {
        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.WHITE); //selected

        } else {
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundColor(Color.WHITE); //selected

        }

        ((TextView)tabhost.getCurrentTabView().findViewById(android.R.id.title)).setTextColor(Color.BLACK);
    }
    
    /**
     * Builds a one-button dialog with the given title and message; Ok only cancels it.
     */
    public void showAlertDialog(String message, String title, Context ctx) {
        // The builder uses the passed Context, not necessarily this activity.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
 
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
 
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
 
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * The interface's callbacks are implemented empty, so any such events reaching this activity
     * are ignored.
     */
    @Override
    public void Wsdl2CodeFinishedWithException(Exception ex) {

    }

    @Override
    public void Wsdl2CodeFinished(final String methodName, final Object Data) {

    }

    @Override
    public void Wsdl2CodeEndedRequest() {

    }

    @Override
    public void Wsdl2CodeStartedRequest() {

    }
}
