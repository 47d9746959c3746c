/*
 * Holds the calculator's options as static fields shared across the app, and loads and saves them
 * in a private SharedPreferences file named by the app_package string resource. init fills each
 * field from storage and falls back to built-in defaults for keys that were never saved. update
 * writes each field back, and Reset restores the same defaults in memory only. Callers must run
 * init before reading the fields, because until then they are null or zero. They must run update
 * afterwards for any change to last.
 */
package net.talnenix.mypayenzlite;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {

	/**
	 * Boxed, so it stays null until init or Reset sets it, and unboxing it before then throws a
	 * NullPointerException.
	 */
	public static Boolean StudentLoanCalc;
	public static float StudentLoanRepayment;
	public static float StudentLoanRepaymentThreadhold;
	public static float TaxBand1;
	public static float TaxBand2;
	public static float TaxBand3;
	public static float TaxBand4;
	public static float TaxRate1;
	public static float TaxRate2;
	public static float TaxRate3;
	public static float TaxRate4;
	public static float ACCLevyRate;
	public static float ACCLevyMaxEarning;
	public static float KiwiSaverRate;
	public static float WorkHoursHoursPerDay;
	public static float WorkHoursDaysPerWeek;
	public static String CalcType;
	public static String CalcMethod;
	
	public static void init(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(mContext.getString(R.string.app_package), Context.MODE_PRIVATE);
		// Each default here equals the value Reset assigns, so a first launch and a reset give the
		// same figures; change both places together.
		CalcType = settings.getString("CalcType", "Gross");
		CalcMethod = settings.getString("CalcMethod", "Hourly");
		TaxBand1 = settings.getFloat("TaxBand1", 0);
		TaxBand2 = settings.getFloat("TaxBand2", 14000);
		TaxBand3 = settings.getFloat("TaxBand3", 48000);
		TaxBand4 = settings.getFloat("TaxBand4", 70000);
		TaxRate1 = settings.getFloat("TaxRate1", 10.5f);
		TaxRate2 = settings.getFloat("TaxRate2", 17.5f);
		TaxRate3 = settings.getFloat("TaxRate3", 30.0f);
		TaxRate4 = settings.getFloat("TaxRate4", 33.0f);
		ACCLevyRate = settings.getFloat("ACCLevyRate", 1.7f);
		ACCLevyMaxEarning = settings.getFloat("ACCLevyMaxEarning", 116089.0f);
		KiwiSaverRate = settings.getFloat("KiwiSaverRate", 4.0f);
		StudentLoanCalc = settings.getBoolean("StudentLoanCalc", true);
		StudentLoanRepayment = settings.getFloat("StudentLoanRepayment", 12.0f);
		StudentLoanRepaymentThreadhold = settings.getFloat("StudentLoanRepaymentThreadhold", 19084.0f);
		WorkHoursHoursPerDay = settings.getFloat("WorkHoursHoursPerDay",  8.0f);
		WorkHoursDaysPerWeek = settings.getFloat("WorkHoursDaysPerWeek",  5.0f);
	}
	
	public static void update(Context mContext) {
		SharedPreferences settings = mContext.getSharedPreferences(mContext.getString(R.string.app_package), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Keys must match the ones read in init exactly, otherwise the saved value is never read
		// back and init returns its default.
		editor.putString("CalcType", CalcType);
		editor.putString("CalcMethod", CalcMethod);
		editor.putFloat("TaxBand1", TaxBand1);
		editor.putFloat("TaxBand2", TaxBand2);
		editor.putFloat("TaxBand3", TaxBand3);
		editor.putFloat("TaxBand4", TaxBand4);
		editor.putFloat("TaxRate1", TaxRate1);
		editor.putFloat("TaxRate2", TaxRate2);
		editor.putFloat("TaxRate3", TaxRate3);
		editor.putFloat("TaxRate4", TaxRate4);
		editor.putFloat("ACCLevyRate", ACCLevyRate);
		editor.putFloat("ACCLevyMaxEarning", ACCLevyMaxEarning);
		editor.putFloat("KiwiSaverRate", KiwiSaverRate);
		editor.putBoolean("StudentLoanCalc", StudentLoanCalc);
		editor.putFloat("StudentLoanRepayment", StudentLoanRepayment);
		editor.putFloat("StudentLoanRepaymentThreadhold", StudentLoanRepaymentThreadhold);
		editor.putFloat("WorkHoursHoursPerDay",  WorkHoursHoursPerDay);
		editor.putFloat("WorkHoursDaysPerWeek",  WorkHoursDaysPerWeek);
		// commit writes to storage before it returns, so a later init on another screen sees these
		// values.
		editor.commit();
	}
	
	/**
	 * Changes only the static fields and leaves storage holding the old values; if init runs
	 * before update, the reset is lost.
	 */
	public static void Reset(Context mContext) {
		CalcType = "Gross";
		CalcMethod = "Hourly";
		TaxBand1 = 0;
		TaxBand2 = 14000;
		TaxBand3 = 48000;
		TaxBand4 = 70000;
		TaxRate1 = 10.5f;
		TaxRate2 = 17.5f;
		TaxRate3 = 30.0f;
		TaxRate4 = 33.0f;
		ACCLevyRate = 1.7f;
		ACCLevyMaxEarning = 116089.0f;
		KiwiSaverRate = 4.0f;
		StudentLoanCalc = true;
		StudentLoanRepayment = 12.0f;
		StudentLoanRepaymentThreadhold = 19084.0f;
		WorkHoursHoursPerDay = 8.0f;
		WorkHoursDaysPerWeek = 5.0f;
	}

}
