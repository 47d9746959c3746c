/*
 * Shows a pay calculator screen. The user enters an amount, picks the period it covers from a
 * spinner, and sees gross income, income tax, ACC levy, student loan, KiwiSaver and net pay for
 * five periods on tabs. The spinner writes the chosen period into the shared static
 * Settings.CalcMethod, which both setLayout and Salary read. calculateSalaryDetail turns the entry
 * into yearly figures through a Salary, then divides each yearly figure down for each tab. The
 * result tabs stay hidden until an amount parses as a number.
 */
package net.talnenix.mypayenzlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.NumberFormat;
import java.util.Locale;

public class MainActivity extends Activity {
    /**
     * Rebuilt on every successful calculation; it stays null until the first one.
     */
    Salary salary;

    ImageButton btnSettings;
    Button btnCalculate;
    EditText editTextSalary;
    Spinner spinnerPeriod;

    /**
     * Six result views per tab, written only by calculateSalaryDetail.
     */
    TextView
            tvHourlyGrossIncome, tvHourlyIncomeTax, tvHourlyNetIncome,
            tvHourlyACCLevy, tvHourlyStudentLoan, tvHourlyKiwiSaver,

            tvWeeklyGrossIncome, tvWeeklyIncomeTax, tvWeeklyNetIncome,
            tvWeeklyACCLevy, tvWeeklyStudentLoan, tvWeeklyKiwiSaver,

            tvFortnightlyGrossIncome, tvFortnightlyIncomeTax, tvFortnightlyNetIncome,
            tvFortnightlyACCLevy, tvFortnightlyStudentLoan, tvFortnightlyKiwiSaver,

            tvMonthlyGrossIncome, tvMonthlyIncomeTax, tvMonthlyNetIncome,
            tvMonthlyACCLevy, tvMonthlyStudentLoan, tvMonthlyKiwiSaver,

            tvYearlyGrossIncome, tvYearlyIncomeTax, tvYearlyNetIncome,
            tvYearlyACCLevy, tvYearlyStudentLoan, tvYearlyKiwiSaver;

    /**
     * Hidden while there is no valid amount, and shown after each successful calculation.
     */
    TabHost tabHost;

    /**
     * Builds the screen and wires its listeners and tabs. setLayout is called only after every
     * view field is assigned, because setLayout and calculateSalaryDetail read editTextSalary,
     * tabHost and the result views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before the spinner listener and setLayout, which read Settings.CalcMethod and the
        // work-hour settings.
        Settings.init(MainActivity.this);

        // Initialise the Spinner with the pay period list

        spinnerPeriod = (Spinner) findViewById(R.id.spinner_period);
        // Labels are compared as plain strings. A label matching none of the six keeps the
        // previous CalcMethod, but the update and relayout still run.
        spinnerPeriod.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedPeriod = spinnerPeriod.getItemAtPosition(position).toString();
                if (selectedPeriod.equals("Per Hour")) {
                    Settings.CalcMethod = "Hourly";
                }
                if (selectedPeriod.equals("Per Day")) {
                    Settings.CalcMethod = "Daily";
                }
                if (selectedPeriod.equals("Per Week")) {
                    Settings.CalcMethod = "Weekly";
                }
                if (selectedPeriod.equals("Per Fortnight")) {
                    Settings.CalcMethod = "Fortnightly";
                }
                if (selectedPeriod.equals("Per Month")) {
                    Settings.CalcMethod = "Monthly";
                }
                if (selectedPeriod.equals("Per Year")) {
                    Settings.CalcMethod = "Yearly";
                }

                // Settings.update gets the new method before setLayout, which then recalculates
                // with it if the salary field has text.
                Settings.update(getBaseContext());
                setLayout();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the stored CalcMethod is applied to the spinner again.
                setLayout();
            }
        });

        btnCalculate = (Button) findViewById(R.id.btnCalculate);
        btnSettings = (ImageButton) findViewById(R.id.btnSettings);

        editTextSalary = (EditText) findViewById(R.id.editTextSalary);
        editTextSalary.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action triggers a calculation and is reported handled; other
                // actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateSalaryDetail();
                    handled = true;
                }
                return handled;
            }
        });
        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();

        FrameLayout tabContent = tabHost.getTabContentView();
        // Every tab page starts hidden, and the TabHost makes a page visible when its tab becomes
        // current.
        for (int i = 0; i < tabContent.getChildCount(); i++) {
            tabContent.getChildAt(i).setVisibility(View.GONE);
        }

        // Tab indices 0 to 4 follow the order the tabs are added, so tab 0 is the hourly page.
        // There is no daily tab, so a daily entry appears only through these five periods.
        TabHost.TabSpec spec1 = tabHost.newTabSpec("tag1");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("HR");
        tabHost.addTab(spec1);

        TabHost.TabSpec spec2 = tabHost.newTabSpec("tag2");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("WK");
        tabHost.addTab(spec2);

        TabHost.TabSpec spec3 = tabHost.newTabSpec("tag3");
        spec3.setContent(R.id.tab3);
        spec3.setIndicator("FTN");
        tabHost.addTab(spec3);

        TabHost.TabSpec spec4 = tabHost.newTabSpec("tag4");
        spec4.setContent(R.id.tab4);
        spec4.setIndicator("MTH");
        tabHost.addTab(spec4);

        TabHost.TabSpec spec5 = tabHost.newTabSpec("tag5");
        spec5.setContent(R.id.tab5);
        spec5.setIndicator("YR");
        tabHost.addTab(spec5);

        tabHost.setCurrentTab(0);
        // Results stay hidden until calculateSalaryDetail parses an amount.
        tabHost.setVisibility(View.GONE);

        tvHourlyGrossIncome = (TextView) findViewById(R.id.tvHourlyGrossIncome);
        tvHourlyIncomeTax = (TextView) findViewById(R.id.tvHourlyIncomeTax);
        tvHourlyNetIncome = (TextView) findViewById(R.id.tvHourlyNetIncome);
        tvHourlyACCLevy = (TextView) findViewById(R.id.tvHourlyACCLevy);
        tvHourlyStudentLoan = (TextView) findViewById(R.id.tvHourlyStudentLoan);
        tvHourlyKiwiSaver = (TextView) findViewById(R.id.tvHourlyKiwiSaver);

        tvWeeklyGrossIncome = (TextView) findViewById(R.id.tvWeeklyGrossIncome);
        tvWeeklyIncomeTax = (TextView) findViewById(R.id.tvWeeklyIncomeTax);
        tvWeeklyNetIncome = (TextView) findViewById(R.id.tvWeeklyNetIncome);
        tvWeeklyACCLevy = (TextView) findViewById(R.id.tvWeeklyACCLevy);
        tvWeeklyStudentLoan = (TextView) findViewById(R.id.tvWeeklyStudentLoan);
        tvWeeklyKiwiSaver = (TextView) findViewById(R.id.tvWeeklyKiwiSaver);

        tvFortnightlyGrossIncome = (TextView) findViewById(R.id.tvFortnightlyGrossIncome);
        tvFortnightlyIncomeTax = (TextView) findViewById(R.id.tvFortnightlyIncomeTax);
        tvFortnightlyNetIncome = (TextView) findViewById(R.id.tvFortnightlyNetIncome);
        tvFortnightlyACCLevy = (TextView) findViewById(R.id.tvFortnightlyACCLevy);
        tvFortnightlyStudentLoan = (TextView) findViewById(R.id.tvFortnightlyStudentLoan);
        tvFortnightlyKiwiSaver = (TextView) findViewById(R.id.tvFortnightlyKiwiSaver);

        tvMonthlyGrossIncome = (TextView) findViewById(R.id.tvMonthlyGrossIncome);
        tvMonthlyIncomeTax = (TextView) findViewById(R.id.tvMonthlyIncomeTax);
        tvMonthlyNetIncome = (TextView) findViewById(R.id.tvMonthlyNetIncome);
        tvMonthlyACCLevy = (TextView) findViewById(R.id.tvMonthlyACCLevy);
        tvMonthlyStudentLoan = (TextView) findViewById(R.id.tvMonthlyStudentLoan);
        tvMonthlyKiwiSaver = (TextView) findViewById(R.id.tvMonthlyKiwiSaver);

        tvYearlyGrossIncome = (TextView) findViewById(R.id.tvYearlyGrossIncome);
        tvYearlyIncomeTax = (TextView) findViewById(R.id.tvYearlyIncomeTax);
        tvYearlyNetIncome = (TextView) findViewById(R.id.tvYearlyNetIncome);
        tvYearlyACCLevy = (TextView) findViewById(R.id.tvYearlyACCLevy);
        tvYearlyStudentLoan = (TextView) findViewById(R.id.tvYearlyStudentLoan);
        tvYearlyKiwiSaver = (TextView) findViewById(R.id.tvYearlyKiwiSaver);

        setLayout();

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculateSalaryDetail();
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplaySettingsActivity();
            }
        });

        // Requests an ad with default settings for the banner in the layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for any other item so the framework can handle it.
        if (item.getItemId() == R.id.action_settings) {
            DisplaySettingsActivity();
        } else if (item.getItemId() == R.id.action_close) {
            CloseApp();
        } else {
            return false;
        }

        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recalculates on return so the figures pick up any Settings values changed while another
        // activity was in front. An empty field is skipped because calculateSalaryDetail would
        // show the prompt toast for it.
        if (!(editTextSalary.getText().toString().equals(""))) {
            calculateSalaryDetail();
        }
    }

    @Override
    public void onBackPressed() {
        CloseApp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on key down and finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CloseApp();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Syncs the spinner to Settings.CalcMethod, using positions 0 for Hourly through 5 for Yearly;
     * any other value falls to Yearly. It then hides the results when the field is empty, or
     * recalculates otherwise. Because empty text is checked first, this path never shows the
     * prompt toast.
     */
    public void setLayout() {

        if (Settings.CalcMethod.equals("Hourly")) {
            spinnerPeriod.setSelection(0);
        } else if (Settings.CalcMethod.equals("Daily")) {
            spinnerPeriod.setSelection(1);
        } else if (Settings.CalcMethod.equals("Weekly")) {
            spinnerPeriod.setSelection(2);
        } else if (Settings.CalcMethod.equals("Fortnightly")) {
            spinnerPeriod.setSelection(3);
        } else if (Settings.CalcMethod.equals("Monthly")) {
            spinnerPeriod.setSelection(4);
        } else {
            spinnerPeriod.setSelection(5);
        }

        if (editTextSalary.getText().toString().equals("")) {
            tabHost.setVisibility(View.GONE);
        } else {
            calculateSalaryDetail();
        }
    }

    /**
     * Parses the entry and converts it to yearly figures through Salary. It then formats each
     * figure per period into the tabs, and hides the keyboard whatever the outcome.
     */
    public void calculateSalaryDetail() {
        // Text that is not a number, such as a lone ".", gets the same prompt as an empty field.
        Float grossIncome = null;
        try {
            grossIncome = Float.valueOf(editTextSalary.getText().toString());
        } catch (NumberFormatException e) {
        }

        if (grossIncome == null) {
            Toast.makeText(MainActivity.this, "Please enter your income", Toast.LENGTH_LONG).show();
            tabHost.setVisibility(View.GONE);
        } else {
            // A fresh Salary each time. setGrossIncome must come before calculate, because the
            // deductions are computed from the yearly gross it stores.
            salary = new Salary();
            salary.setGrossIncome(grossIncome);
            salary.calculate();
            tabHost.setVisibility(View.VISIBLE);
            // The currency symbol and two-decimal rounding come from the NZ locale.
            NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(new Locale("en", "NZ", "NZD"));

            //Hourly
            String hourlyGrossIncome = currencyFormatter.format((salary.getGrossIncome()/52)/Settings.WorkHoursDaysPerWeek/Settings.WorkHoursHoursPerDay);
            // Hourly figures divide the yearly value by 52 weeks, then by days per week, then by
            // hours per day. For example, yearly 52000 with 5 days and 8 hours gives 52000/52/5/8
            // = 25.00. Since the dividend is a float, a zero setting gives infinity or NaN rather
            // than an exception.
            String hourlyIncomeTax = currencyFormatter.format((salary.getPAYE()/52)/Settings.WorkHoursDaysPerWeek/Settings.WorkHoursHoursPerDay);
            String hourlyNetIncome = currencyFormatter.format((salary.getNetIncome()/52)/Settings.WorkHoursDaysPerWeek/Settings.WorkHoursHoursPerDay);
            String hourlyACCLevy = currencyFormatter.format((salary.getTotalACCLevy()/52)/Settings.WorkHoursDaysPerWeek/Settings.WorkHoursHoursPerDay);
            String hourlyStudentLoan = currencyFormatter.format((salary.getTotalStudentLoan()/52)/Settings.WorkHoursDaysPerWeek/Settings.WorkHoursHoursPerDay);
            String hourlyKiwiSaver = currencyFormatter.format((salary.getTotalKiwiSaver()/52)/Settings.WorkHoursDaysPerWeek/Settings.WorkHoursHoursPerDay);

            //Weekly
            String weeklyGrossIncome = currencyFormatter.format(salary.getGrossIncome()/52);
            // Every period is derived from the yearly figure, not the typed amount. A monthly
            // entry of 5000 becomes 60000 a year and shows as 60000/52 = 1153.85 a week.
            String weeklyIncomeTax = currencyFormatter.format(salary.getPAYE()/52);
            String weeklyNetIncome = currencyFormatter.format(salary.getNetIncome()/52);
            String weeklyACCLevy = currencyFormatter.format(salary.getTotalACCLevy()/52);
            String weeklyStudentLoan = currencyFormatter.format(salary.getTotalStudentLoan()/52);
            String weeklyKiwiSaver = currencyFormatter.format(salary.getTotalKiwiSaver()/52);

            //Fortnightly
            String fortnightlyGrossIncome = currencyFormatter.format(salary.getGrossIncome()/26);
            // The year is split into 26 fortnights, so each fortnightly value is exactly twice the
            // weekly one.
            String fortnightlyIncomeTax = currencyFormatter.format(salary.getPAYE()/26);
            String fortnightlyNetIncome = currencyFormatter.format(salary.getNetIncome()/26);
            String fortnightlyACCLevy = currencyFormatter.format(salary.getTotalACCLevy()/26);
            String fortnightlyStudentLoan = currencyFormatter.format(salary.getTotalStudentLoan()/26);
            String fortnightlyKiwiSaver = currencyFormatter.format(salary.getTotalKiwiSaver()/26);

            //Monthly
            String monthlyGrossIncome = currencyFormatter.format(salary.getGrossIncome()/12);
            // The year is split into 12 months, so monthly is not a whole number of weeks: 52000 a
            // year shows as 4333.33 a month.
            String monthlyIncomeTax = currencyFormatter.format(salary.getPAYE()/12);
            String monthlyNetIncome = currencyFormatter.format(salary.getNetIncome()/12);
            String monthlyACCLevy = currencyFormatter.format(salary.getTotalACCLevy()/12);
            String monthlyStudentLoan = currencyFormatter.format(salary.getTotalStudentLoan()/12);
            String monthlyKiwiSaver = currencyFormatter.format(salary.getTotalKiwiSaver()/12);

            //Yearly
            String yearlyGrossIncome = currencyFormatter.format(salary.getGrossIncome());
            // Yearly figures are shown unscaled.
            String yearlyIncomeTax = currencyFormatter.format(salary.getPAYE());
            String yearlyNetIncome = currencyFormatter.format(salary.getNetIncome());
            String yearlyACCLevy = currencyFormatter.format(salary.getTotalACCLevy());
            String yearlyStudentLoan = currencyFormatter.format(salary.getTotalStudentLoan());
            String yearlyKiwiSaver = currencyFormatter.format(salary.getTotalKiwiSaver());

            //Hourly
            tvHourlyGrossIncome.setText(hourlyGrossIncome);
            tvHourlyIncomeTax.setText(hourlyIncomeTax);
            tvHourlyNetIncome.setText(hourlyNetIncome);
            tvHourlyACCLevy.setText(hourlyACCLevy);
            tvHourlyStudentLoan.setText(hourlyStudentLoan);
            tvHourlyKiwiSaver.setText(hourlyKiwiSaver);
            //Weekly
            tvWeeklyGrossIncome.setText(weeklyGrossIncome);
            tvWeeklyIncomeTax.setText(weeklyIncomeTax);
            tvWeeklyNetIncome.setText(weeklyNetIncome);
            tvWeeklyACCLevy.setText(weeklyACCLevy);
            tvWeeklyStudentLoan.setText(weeklyStudentLoan);
            tvWeeklyKiwiSaver.setText(weeklyKiwiSaver);

            //Fortnightly
            tvFortnightlyGrossIncome.setText(fortnightlyGrossIncome);
            tvFortnightlyIncomeTax.setText(fortnightlyIncomeTax);
            tvFortnightlyNetIncome.setText(fortnightlyNetIncome);
            tvFortnightlyACCLevy.setText(fortnightlyACCLevy);
            tvFortnightlyStudentLoan.setText(fortnightlyStudentLoan);
            tvFortnightlyKiwiSaver.setText(fortnightlyKiwiSaver);

            //Monthly
            tvMonthlyGrossIncome.setText(monthlyGrossIncome);
            tvMonthlyIncomeTax.setText(monthlyIncomeTax);
            tvMonthlyNetIncome.setText(monthlyNetIncome);
            tvMonthlyACCLevy.setText(monthlyACCLevy);
            tvMonthlyStudentLoan.setText(monthlyStudentLoan);
            tvMonthlyKiwiSaver.setText(monthlyKiwiSaver);

            //Yearly
            tvYearlyGrossIncome.setText(yearlyGrossIncome);
            tvYearlyIncomeTax.setText(yearlyIncomeTax);
            tvYearlyNetIncome.setText(yearlyNetIncome);
            tvYearlyACCLevy.setText(yearlyACCLevy);
            tvYearlyStudentLoan.setText(yearlyStudentLoan);
            tvYearlyKiwiSaver.setText(yearlyKiwiSaver);
        }

        // Runs in both branches, so the keyboard closes after the prompt as well as after a
        // result.
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextSalary.getWindowToken(), 0);

    }

    public void DisplaySettingsActivity() {
        // Opens the settings screen on top of this one; onResume recalculates when this screen
        // returns to the front.
        Intent myIntent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(myIntent);
    }

    public void CloseApp() {
        // The back key, the back press and the close menu item all end here.
        finish();
    }


}
