/*
 * Robolectric tests of SettingsActivity against the preference file that MainActivity also reads.
 * `FIELDS` and `DEFAULTS` are parallel arrays that pair each EditText with its expected
 * two-decimal text. Tests check that the screen shows stored values, that Back or system back
 * writes the screen and finishes, and that Reset only refills the screen. Values typed but not
 * parsable fall back to a stored number.
 */
package net.talnenix.mypayenzlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Order must match DEFAULTS index for index.
     */
    private static final int[] FIELDS = {
            R.id.editTextStudentLoanRepaymentRate, R.id.editTextStudentLoanRepaymentThreadhold,
            R.id.editTextTaxBand1, R.id.editTextTaxBand2, R.id.editTextTaxBand3,
            R.id.editTextTaxRate1, R.id.editTextTaxRate2, R.id.editTextTaxRate3, R.id.editTextTaxRate4,
            R.id.editTextACCLevyRate, R.id.editTextACCLevyMaxEarning,
            R.id.editTextWorkHoursHoursPerDay, R.id.editTextWorkHoursDaysPerWeek };

    private static final String[] DEFAULTS = {
            "12.00", "19084.00", "14000.00", "48000.00", "70000.00", "10.50", "17.50", "30.00",
            "33.00", "1.70", "116089.00", "8.00", "5.00" };

    private static SharedPreferences stored() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("net.talnenix.mypayenzlite", Context.MODE_PRIVATE);
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void assertShowsDefaults(SettingsActivity activity) {
        assertTrue(((RadioButton) activity.findViewById(R.id.rbKiwiSaver4)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.rbKiwiSaver8)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.cbStudentLoan)).isChecked());
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(DEFAULTS[i], ((EditText) activity.findViewById(FIELDS[i])).getText().toString());
        }
    }

    private static void type(SettingsActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void opensShowingStoredSettings() {
        assertShowsDefaults(open());
    }

    @Test
    public void backButtonStoresTheScreen() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.rbKiwiSaver8).performClick();
        // The checkbox starts checked, so this click turns student loan off.
        activity.findViewById(R.id.cbStudentLoan).performClick();
        type(activity, R.id.editTextWorkHoursHoursPerDay, "7.5");
        // Empty and "." fields end up stored as 10.5 and 17.5, the values they showed before
        // editing.
        type(activity, R.id.editTextTaxRate1, "");
        type(activity, R.id.editTextTaxRate2, ".");
        activity.findViewById(R.id.btnBack).performClick();

        assertEquals(8f, stored().getFloat("KiwiSaverRate", -1), 0);
        assertFalse(stored().getBoolean("StudentLoanCalc", true));
        assertEquals(7.5f, stored().getFloat("WorkHoursHoursPerDay", -1), 0);
        assertEquals(10.5f, stored().getFloat("TaxRate1", -1), 0);
        assertEquals(17.5f, stored().getFloat("TaxRate2", -1), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemBackStoresTheScreenToo() {
        SettingsActivity activity = open();
        // `editTextTaxBand1` is stored under the key "TaxBand2". The same mapping is used when
        // reading it back below.
        type(activity, R.id.editTextTaxBand1, "15000");
        activity.onBackPressed();

        assertEquals(15000f, stored().getFloat("TaxBand2", -1), 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void commaDecimalLocaleShowsAndStoresTheScreen() {
        SettingsActivity activity = open();
        assertShowsDefaults(activity);
        activity.onBackPressed();
        assertEquals(116089f, stored().getFloat("ACCLevyMaxEarning", -1), 0);
    }

    @Test
    public void resetShowsDefaultsAndStoresOnlyOnLeaving() {
        // `commit()` writes synchronously, so the screen opens on these values.
        stored().edit().putFloat("KiwiSaverRate", 8).putFloat("TaxBand2", 20000).commit();
        SettingsActivity activity = open();
        assertEquals("20000.00", ((EditText) activity.findViewById(R.id.editTextTaxBand1)).getText().toString());

        activity.findViewById(R.id.btnReset).performClick();
        assertShowsDefaults(activity);
        // Reset changes only the screen. Storage keeps 20000 until the user leaves.
        assertEquals(20000f, stored().getFloat("TaxBand2", -1), 0);

        activity.findViewById(R.id.btnBack).performClick();
        assertEquals(14000f, stored().getFloat("TaxBand2", -1), 0);
        // Back stores the reset screen, including KiwiSaver back at 4.
        assertEquals(4f, stored().getFloat("KiwiSaverRate", -1), 0);
    }
}
