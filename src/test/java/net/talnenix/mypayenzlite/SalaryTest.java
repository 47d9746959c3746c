/*
 * Plain JUnit tests of the Salary arithmetic, driven by the static Settings fields. Settings is
 * shared static state, so `@Before` resets it and sets a yearly period. Fields changed inside a
 * test then carry on to later lines of that test. `setGrossIncome` converts the entered amount to
 * a year by CalcMethod, and `calculate()` fills the deductions that the getters return.
 */
package net.talnenix.mypayenzlite;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class SalaryTest {

    @Before
    public void defaults() {
        Settings.Reset(null);
        Settings.CalcMethod = "Yearly";
    }

    /**
     * The deduction getters are read only after `calculate()` has run.
     */
    private static Salary calculated(float income) {
        Salary salary = new Salary();
        salary.setGrossIncome(income);
        salary.calculate();
        return salary;
    }

    @Test
    public void payeTakesEachBandAtItsRate() {
        // 10000 × 10.5% = 1050. For 20000: 1470 + 6000 × 17.5% = 2520.
        assertEquals(1050f, calculated(10000).getPAYE(), 0.01);
        assertEquals(2520f, calculated(20000).getPAYE(), 0.01);
        assertEquals(8620f, calculated(52000).getPAYE(), 0.01);
        assertEquals(16660f, calculated(78000).getPAYE(), 0.01);
    }

    @Test
    public void accLevyStopsAtTheMaximumEarning() {
        assertEquals(884f, calculated(52000).getTotalACCLevy(), 0.01);
        // The levy is capped at the maximum earning: 116089 × 1.7% = 1973.51.
        assertEquals(1973.51f, calculated(200000).getTotalACCLevy(), 0.01);
    }

    @Test
    public void studentLoanChargesOnlyAboveTheThresholdAndOnlyWhenOn() {
        // Income exactly at the 19084 threshold pays nothing.
        assertEquals(0f, calculated(19084).getTotalStudentLoan(), 0);
        assertEquals(0f, calculated(15000).getTotalStudentLoan(), 0);
        assertEquals(3949.92f, calculated(52000).getTotalStudentLoan(), 0.01);
        Settings.StudentLoanCalc = false;
        assertEquals(0f, calculated(52000).getTotalStudentLoan(), 0);
    }

    @Test
    public void kiwiSaverAtZeroDeductsNothing() {
        Settings.KiwiSaverRate = 0;
        Salary salary = calculated(52000);
        assertEquals(0f, salary.getTotalKiwiSaver(), 0);
        assertEquals(38546.08f, salary.getNetIncome(), 0.01);
    }

    @Test
    public void incomeIsConvertedToAYear() {
        // An unrecognised method converts to 0. Daily is 1000 × 5 × 52, and hourly is 1000 × 8 × 5
        // × 52.
        String[] methods = { "Monthly", "Fortnightly", "Weekly", "Daily", "Hourly", "Unknown" };
        float[] yearly = { 12000, 26000, 52000, 260000, 2080000, 0 };
        for (int i = 0; i < methods.length; i++) {
            Settings.CalcMethod = methods[i];
            Salary salary = new Salary();
            salary.setGrossIncome(1000);
            assertEquals(methods[i], yearly[i], salary.getGrossIncome(), 0);
        }
        Settings.CalcMethod = "Daily";
        Settings.WorkHoursDaysPerWeek = 4;
        Salary daily = new Salary();
        daily.setGrossIncome(200);
        assertEquals(41600f, daily.getGrossIncome(), 0);
        Settings.CalcMethod = "Hourly";
        // DaysPerWeek is still 4 from above, so 20 × 7.5 × 4 × 52 = 31200.
        Settings.WorkHoursHoursPerDay = 7.5f;
        Salary hourly = new Salary();
        hourly.setGrossIncome(20);
        assertEquals(31200f, hourly.getGrossIncome(), 0);
    }
}
