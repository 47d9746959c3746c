/*
 * Screen for editing the calculator options held in Settings. onCreate loads them from storage
 * with Settings.init, binds the views and shows the values through UpdateDisplay. The back button
 * and the system back key both save through UpdateSettings, which parses the fields into Settings
 * and persists them with Settings.update before the screen closes. The reset button restores the
 * defaults in memory and shows them again. They are stored only when the screen is left by one of
 * the two back paths. It also loads an ad banner.
 */
package net.talnenix.mypayenzlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class SettingsActivity extends Activity {
	
	RadioButton rbKiwiSaver0;
	RadioButton rbKiwiSaver3;
	RadioButton rbKiwiSaver4;
	RadioButton rbKiwiSaver8;
	CheckBox cbStudentLoan;
	EditText editTextStudentLoanRepaymentRate;
	EditText editTextStudentLoanRepaymentThreadhold;
	EditText editTextTaxBand1;
	EditText editTextTaxBand2;
	EditText editTextTaxBand3;
	EditText editTextTaxRate1;
	EditText editTextTaxRate2;
	EditText editTextTaxRate3;
	EditText editTextTaxRate4;
	EditText editTextACCLevyRate;
	EditText editTextACCLevyMaxEarning;
	EditText editTextWorkHoursHoursPerDay;
	EditText editTextWorkHoursDaysPerWeek;

	Button btnBack;
	Button btnReset;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// Must come before UpdateDisplay at the end of onCreate, which reads these fields and
		// unboxes StudentLoanCalc, still null without init.
		Settings.init(this);
		// Each lookup is cast to its widget type, so the settings layout must declare these ids
		// with matching view types.
		rbKiwiSaver0 = (RadioButton) findViewById(R.id.rbKiwiSaver0);
		rbKiwiSaver3 = (RadioButton) findViewById(R.id.rbKiwiSaver3);
		rbKiwiSaver4 = (RadioButton) findViewById(R.id.rbKiwiSaver4);
		rbKiwiSaver8 = (RadioButton) findViewById(R.id.rbKiwiSaver8);
		cbStudentLoan = (CheckBox) findViewById(R.id.cbStudentLoan);
		editTextStudentLoanRepaymentRate = (EditText) findViewById(R.id.editTextStudentLoanRepaymentRate);
		editTextStudentLoanRepaymentThreadhold = (EditText) findViewById(R.id.editTextStudentLoanRepaymentThreadhold);
		editTextTaxBand1 = (EditText) findViewById(R.id.editTextTaxBand1);
		editTextTaxBand2 = (EditText) findViewById(R.id.editTextTaxBand2);
		editTextTaxBand3 = (EditText) findViewById(R.id.editTextTaxBand3);
		editTextTaxRate1 = (EditText) findViewById(R.id.editTextTaxRate1);
		editTextTaxRate2 = (EditText) findViewById(R.id.editTextTaxRate2);
		editTextTaxRate3 = (EditText) findViewById(R.id.editTextTaxRate3);
		editTextTaxRate4 = (EditText) findViewById(R.id.editTextTaxRate4);
		editTextACCLevyRate = (EditText) findViewById(R.id.editTextACCLevyRate);
		editTextACCLevyMaxEarning = (EditText) findViewById(R.id.editTextACCLevyMaxEarning);
		editTextWorkHoursHoursPerDay = (EditText) findViewById(R.id.editTextWorkHoursHoursPerDay);
		editTextWorkHoursDaysPerWeek = (EditText) findViewById(R.id.editTextWorkHoursDaysPerWeek);
		
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Saves before finish, so the next screen that runs Settings.init reads the edited
				// values.
				UpdateSettings();
				finish();
			}});
		btnReset = (Button) findViewById(R.id.btnReset);
		btnReset.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Resets memory only; UpdateDisplay then overwrites whatever the user had typed,
				// and nothing is stored until a back path runs UpdateSettings.
				Settings.Reset(getBaseContext());
				UpdateDisplay();
			}
		});
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// Keeps the keyboard closed when the screen opens, even though it has text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		UpdateDisplay();
	}
	
	@Override
	public void onBackPressed() {
		UpdateSettings();
		finish();
	}
	
	/**
	 * Copies Settings into the views with two decimals and a decimal point in every locale, so 14000
	 * shows as "14000.00", which UpdateSettings reads back.
	 */
	private void UpdateDisplay() {
		// A stored rate other than 0, 3, 4 or 8 leaves every button unchecked, and UpdateSettings
		// then keeps that rate unchanged.
		rbKiwiSaver0.setChecked(Settings.KiwiSaverRate == 0);
		rbKiwiSaver3.setChecked(Settings.KiwiSaverRate == 3);
		rbKiwiSaver4.setChecked(Settings.KiwiSaverRate == 4);
		rbKiwiSaver8.setChecked(Settings.KiwiSaverRate == 8);
		cbStudentLoan.setChecked(Settings.StudentLoanCalc);
		editTextStudentLoanRepaymentRate.setText(String.format(Locale.US, "%.2f", Settings.StudentLoanRepayment));
		editTextStudentLoanRepaymentThreadhold.setText(String.format(Locale.US, "%.2f",Settings.StudentLoanRepaymentThreadhold));
		// The band fields are offset by one: editTextTaxBand1 shows TaxBand2, editTextTaxBand2
		// shows TaxBand3 and editTextTaxBand3 shows TaxBand4. TaxBand1 is never shown or edited
		// here.
		editTextTaxBand1.setText(String.format(Locale.US, "%.2f", Settings.TaxBand2));
		editTextTaxBand2.setText(String.format(Locale.US, "%.2f", Settings.TaxBand3));
		editTextTaxBand3.setText(String.format(Locale.US, "%.2f", Settings.TaxBand4));
		editTextTaxRate1.setText(String.format(Locale.US, "%.2f",Settings.TaxRate1));
		editTextTaxRate2.setText(String.format(Locale.US, "%.2f",Settings.TaxRate2));
		editTextTaxRate3.setText(String.format(Locale.US, "%.2f",Settings.TaxRate3));
		editTextTaxRate4.setText(String.format(Locale.US, "%.2f",Settings.TaxRate4));
		editTextACCLevyRate.setText(String.format(Locale.US, "%.2f",Settings.ACCLevyRate));
		editTextACCLevyMaxEarning.setText(String.format(Locale.US, "%.2f",Settings.ACCLevyMaxEarning));
		editTextWorkHoursHoursPerDay.setText(String.format(Locale.US, "%.2f", Settings.WorkHoursHoursPerDay));
		editTextWorkHoursDaysPerWeek.setText(String.format(Locale.US, "%.2f", Settings.WorkHoursDaysPerWeek));
	}
	
	private void UpdateSettings() {
		// The else-if chain takes the first checked button; if none is checked, KiwiSaverRate
		// keeps its current value.
		if (rbKiwiSaver0.isChecked()) Settings.KiwiSaverRate = 0;
		else if (rbKiwiSaver3.isChecked()) Settings.KiwiSaverRate = 3;
		else if (rbKiwiSaver4.isChecked()) Settings.KiwiSaverRate = 4;
		else if (rbKiwiSaver8.isChecked()) Settings.KiwiSaverRate = 8;
		if (cbStudentLoan.isChecked()) Settings.StudentLoanCalc = true;
		else Settings.StudentLoanCalc = false;
		// An empty field, or text that is not a number such as a lone ".", keeps the current value.
		if (! editTextStudentLoanRepaymentRate.getText().toString().equals("")) Settings.StudentLoanRepayment = Parse(editTextStudentLoanRepaymentRate.getText().toString(), Settings.StudentLoanRepayment);
		if (! editTextStudentLoanRepaymentThreadhold.getText().toString().equals("")) Settings.StudentLoanRepaymentThreadhold = Parse(editTextStudentLoanRepaymentThreadhold.getText().toString(), Settings.StudentLoanRepaymentThreadhold);
		// Matches the display offset: each band field writes to the next-numbered band, so
		// TaxBand1 keeps its stored value.
		if (! editTextTaxBand1.getText().toString().equals("")) Settings.TaxBand2 = Parse(editTextTaxBand1.getText().toString(), Settings.TaxBand2);
		if (! editTextTaxBand2.getText().toString().equals("")) Settings.TaxBand3 = Parse(editTextTaxBand2.getText().toString(), Settings.TaxBand3);
		if (! editTextTaxBand3.getText().toString().equals("")) Settings.TaxBand4 = Parse(editTextTaxBand3.getText().toString(), Settings.TaxBand4);
		if (! editTextTaxRate1.getText().toString().equals("")) Settings.TaxRate1 = Parse(editTextTaxRate1.getText().toString(), Settings.TaxRate1);
		if (! editTextTaxRate2.getText().toString().equals("")) Settings.TaxRate2 = Parse(editTextTaxRate2.getText().toString(), Settings.TaxRate2);
		if (! editTextTaxRate3.getText().toString().equals("")) Settings.TaxRate3 = Parse(editTextTaxRate3.getText().toString(), Settings.TaxRate3);
		if (! editTextTaxRate4.getText().toString().equals("")) Settings.TaxRate4 = Parse(editTextTaxRate4.getText().toString(), Settings.TaxRate4);
		if (! editTextACCLevyRate.getText().toString().equals("")) Settings.ACCLevyRate = Parse(editTextACCLevyRate.getText().toString(), Settings.ACCLevyRate);
		if (! editTextACCLevyMaxEarning.getText().toString().equals("")) Settings.ACCLevyMaxEarning = Parse(editTextACCLevyMaxEarning.getText().toString(), Settings.ACCLevyMaxEarning);
		if (! editTextWorkHoursHoursPerDay.getText().toString().equals("")) Settings.WorkHoursHoursPerDay = Parse(editTextWorkHoursHoursPerDay.getText().toString(), Settings.WorkHoursHoursPerDay);
		if (! editTextWorkHoursDaysPerWeek.getText().toString().equals("")) Settings.WorkHoursDaysPerWeek = Parse(editTextWorkHoursDaysPerWeek.getText().toString(), Settings.WorkHoursDaysPerWeek);
		// Persists every field, including those that empty or unparsable text left unchanged.
		Settings.update(getBaseContext());
	}

	/**
	 * Returns the parsed number, or current when Float.valueOf throws NumberFormatException. For
	 * example, "14000.00" gives 14000.0, while "12,5" throws and so returns current.
	 */
	private static float Parse(String text, float current) {
		try {
			return Float.valueOf(text);
		} catch (NumberFormatException e) {
			return current;
		}
	}

}
