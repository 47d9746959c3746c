/*
 * Robolectric tests drive MainActivity only through its widgets and check the formatted figures it
 * shows. `launch` builds and resumes the activity and then drains the main looper. `choose` picks
 * a spinner entry by its label, and `enter` only sets the income text. Each test then clicks,
 * sends editor actions, or moves the lifecycle, and reads TextViews and the tabHost visibility.
 * Expected figures follow from the default settings: 8 hours a day, 5 days a week, KiwiSaver at 4%
 * and student loan on.
 */
package net.talnenix.mypayenzlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        // Runs every task queued on the main looper, so posted work such as the spinner's
        // selection callback has finished before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MainActivity> launch() {
        // `setup()` takes the activity through create, start, resume and visible in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Matches entries by their `toString()`. A label that is not in the list leaves the selection
     * unchanged without failing.
     */
    private static void choose(MainActivity activity, String label) {
        Spinner spinner = activity.findViewById(R.id.spinner_period);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(label)) spinner.setSelection(i);
        }
        idle();
    }

    /**
     * Only sets the text. A calculation needs a click, the Done action, or a period change.
     */
    private static void enter(MainActivity activity, String income) {
        ((EditText) activity.findViewById(R.id.editTextSalary)).setText(income);
    }

    private static String shown(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Whether results are shown is judged by the tabHost's visibility alone.
     */
    private static boolean resultsShown(MainActivity activity) {
        return activity.findViewById(R.id.tabHost).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startOpensOnStoredPeriodWithResultsHidden() {
        MainActivity activity = launch().get();
        // With nothing stored yet, the period opens on "Per Hour".
        assertEquals("Per Hour", ((Spinner) activity.findViewById(R.id.spinner_period)).getSelectedItem());
        assertFalse(resultsShown(activity));
    }

    @Test
    public void calculateFillsEveryTab() {
        MainActivity activity = launch().get();
        // Worked figures for 52000 a year: PAYE is 14000×10.5% + 34000×17.5% + 4000×30% = 8620.
        // ACC is 1.7% = 884, student loan is 12% of (52000−19084) = 3949.92, KiwiSaver is 4% =
        // 2080, and net is 36466.08.
        choose(activity, "Per Year");
        enter(activity, "52000");
        activity.findViewById(R.id.btnCalculate).performClick();

        assertTrue(resultsShown(activity));
        assertEquals("$52,000.00", shown(activity, R.id.tvYearlyGrossIncome));
        assertEquals("$8,620.00", shown(activity, R.id.tvYearlyIncomeTax));
        assertEquals("$884.00", shown(activity, R.id.tvYearlyACCLevy));
        assertEquals("$3,949.92", shown(activity, R.id.tvYearlyStudentLoan));
        assertEquals("$2,080.00", shown(activity, R.id.tvYearlyKiwiSaver));
        assertEquals("$36,466.08", shown(activity, R.id.tvYearlyNetIncome));
        assertEquals("$4,333.33", shown(activity, R.id.tvMonthlyGrossIncome));
        assertEquals("$2,000.00", shown(activity, R.id.tvFortnightlyGrossIncome));
        assertEquals("$1,000.00", shown(activity, R.id.tvWeeklyGrossIncome));
        // 52000/52 weeks = 1000 a week, and 1000/(5 days × 8 hours) = 25 an hour.
        assertEquals("$25.00", shown(activity, R.id.tvHourlyGrossIncome));
    }

    @Test
    public void onlyTheKeyboardsDoneActionCalculates() {
        MainActivity activity = launch().get();
        EditText income = activity.findViewById(R.id.editTextSalary);
        // On the default Per Hour period, 25 × 8 × 5 × 52 gives the 52000 checked below.
        enter(activity, "25");

        // Any action other than Done leaves the results hidden.
        income.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertFalse(resultsShown(activity));

        income.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(resultsShown(activity));
        assertEquals("$52,000.00", shown(activity, R.id.tvYearlyGrossIncome));
    }

    @Test
    public void emptyOrInvalidIncomeAsksForOneAndHidesResults() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Please enter your income", ShadowToast.getTextOfLatestToast());
        assertFalse(resultsShown(activity));

        // Clears the recorded toast so the next check cannot pass on the first toast.
        ShadowToast.reset();
        // A lone "." is rejected the same way as empty text.
        enter(activity, ".");
        activity.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Please enter your income", ShadowToast.getTextOfLatestToast());
        assertFalse(resultsShown(activity));
    }

    @Test
    public void choosingAPeriodStoresItAndRecalculates() {
        MainActivity activity = launch().get();
        enter(activity, "1500");

        // Changing the period both stores it and recalculates, with no click needed. The label
        // "Per Week" is stored as "Weekly".
        choose(activity, "Per Week");
        assertEquals("Weekly", RuntimeEnvironment.getApplication()
                .getSharedPreferences("net.talnenix.mypayenzlite", Context.MODE_PRIVATE)
                .getString("CalcMethod", null));
        assertEquals("$78,000.00", shown(activity, R.id.tvYearlyGrossIncome));
        // 1500 × 52 = 78000 a year. Net is 78000 − 16660 − 1326 − 7069.92 − 3120 = 49824.08, and
        // /52 gives 958.16.
        assertEquals("$958.16", shown(activity, R.id.tvWeeklyNetIncome));

        choose(activity, "Per Fortnight");
        assertEquals("$39,000.00", shown(activity, R.id.tvYearlyGrossIncome));

        // A fresh launch reads the stored period back.
        MainActivity relaunched = launch().get();
        assertEquals("Per Fortnight", ((Spinner) relaunched.findViewById(R.id.spinner_period)).getSelectedItem());
    }

    @Test
    public void settingsButtonAndMenuOpenSettings() {
        MainActivity activity = launch().get();
        activity.findViewById(R.id.btnSettings).performClick();
        // `getNextStartedActivity` consumes the intent, so the second check sees only the menu's
        // launch.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuCloseFinishes() {
        MainActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_close);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyFinishes() {
        MainActivity activity = launch().get();
        // A back key-down alone is enough to finish the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningFromSettingsRecalculates() {
        ActivityController<MainActivity> main = launch();
        MainActivity activity = main.get();
        choose(activity, "Per Year");
        enter(activity, "52000");
        activity.findViewById(R.id.btnCalculate).performClick();
        // Stops the main screen so that resuming it below reruns its restart/start/resume path.
        main.pause().stop();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The settings screen shares the same preferences, so picking 0% and pressing Back stores
        // it for MainActivity.
        settings.findViewById(R.id.rbKiwiSaver0).performClick();
        settings.findViewById(R.id.btnBack).performClick();

        main.restart().start().resume();
        assertEquals("$0.00", shown(activity, R.id.tvYearlyKiwiSaver));
        // Net without KiwiSaver: 36466.08 + 2080 = 38546.08.
        assertEquals("$38,546.08", shown(activity, R.id.tvYearlyNetIncome));
    }
}
