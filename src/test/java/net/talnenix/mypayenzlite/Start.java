/*
 * Launches MainActivity and applies the optional `period` and `income` system properties, then
 * clicks Calculate. It prints the selected period, any toast, and every figure on each tab as its
 * resource entry name and text.
 */
package net.talnenix.mypayenzlite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches MainActivity in Robolectric as a launcher would, then acts as the user.
 * Run it with: mvn -q test -Dtest=Start -Dperiod="Per Year" -Dincome=52000
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Spinner spinner = activity.findViewById(R.id.spinner_period);
        String period = System.getProperty("period");
        if (period != null) {
            SpinnerAdapter adapter = spinner.getAdapter();
            // A period that matches no entry leaves the stored one selected.
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i).toString().equals(period)) spinner.setSelection(i);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        String income = System.getProperty("income");
        if (income != null) {
            ((EditText) activity.findViewById(R.id.editTextSalary)).setText(income);
        }
        // Calculates even when no income was given, in which case the toast printed below reports
        // it.
        activity.findViewById(R.id.btnCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Period: " + spinner.getSelectedItem());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        ViewGroup tabContent = ((TabHost) activity.findViewById(R.id.tabHost)).getTabContentView();
        for (int t = 0; t < tabContent.getChildCount(); t++) {
            // Assumes each tab's content is a ViewGroup whose children are all TextViews with ids.
            // Any other child would fail the casts or the name lookup.
            ViewGroup tab = (ViewGroup) tabContent.getChildAt(t);
            for (int i = 0; i < tab.getChildCount(); i++) {
                TextView figure = (TextView) tab.getChildAt(i);
                System.out.println(activity.getResources().getResourceEntryName(figure.getId())
                        + ": " + figure.getText());
            }
        }
    }
}
