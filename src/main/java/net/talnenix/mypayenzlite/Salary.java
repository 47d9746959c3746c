/*
 * Holds one yearly gross income and the four yearly deductions taken from it, all worked out from
 * static Settings values. Callers first set the gross, which converts the entered amount to a
 * yearly figure using Settings.CalcMethod. They then call calculate to fill the deductions. Net
 * income is gross minus all four deductions; before calculate the deductions are zero, so net
 * equals gross.
 */
package net.talnenix.mypayenzlite;

public class Salary {

    private float
            GrossIncome= 0.0f;

    private float
            totalPAYE=  0.0f,
            totalACCLevy=  0.0f,
            totalStudentLoan=  0.0f,
            totalKiwiSaver= 0.0f;


    /**
     * Scales the amount by the number of periods in a year. For example, 1000 weekly becomes
     * 52000, and 30 hourly with 5 days and 8 hours becomes 30*52*5*8 = 62400. A CalcMethod
     * matching none of the six leaves GrossIncome unchanged.
     */
    public void setGrossIncome(float grossIncome)
    {
        //convert all Gross Income values to Yearly
        //NOTE: calculation methods cannot be done until User Settings filled
        //e.g.
        //work hours
        //work days
        //work weeks
        //etc

        if(Settings.CalcMethod.equals("Yearly"))
        {
            GrossIncome = grossIncome;
        }
        else if(Settings.CalcMethod.equals("Monthly"))
        {
            GrossIncome = (grossIncome*12);
        }
        else if(Settings.CalcMethod.equals("Fortnightly"))
        {
            GrossIncome = (grossIncome*26);
        }
        else if(Settings.CalcMethod.equals("Weekly"))
        {
            GrossIncome = (grossIncome*52);
        }
        else if(Settings.CalcMethod.equals("Daily"))
        {
            GrossIncome = (grossIncome*52*Settings.WorkHoursDaysPerWeek);
        }
        else if(Settings.CalcMethod.equals("Hourly"))
        {
            GrossIncome = (grossIncome*52*Settings.WorkHoursDaysPerWeek*Settings.WorkHoursHoursPerDay);
        }

    }

    public float getGrossIncome()
    {
        return GrossIncome;
    }

    public float getNetIncome()
    {
        return (GrossIncome-totalPAYE-totalACCLevy-totalStudentLoan-totalKiwiSaver);
    }

    public float getPAYE()
    {
        return totalPAYE;
    }

    public float getTotalACCLevy()
    {
        return totalACCLevy;
    }

    public float getTotalStudentLoan()
    {
        return totalStudentLoan;
    }

    public float getTotalKiwiSaver()
    {
        return totalKiwiSaver;
    }

    /**
     * Each deduction reads only GrossIncome and Settings, so the order of these calls does not
     * change the results.
     */
    public void calculate()
    {
        calcTotalPAYE();
        calcTotalACCLevy();
        calcTotalStudentLoan();
        calcTotalKiwiSaver();
    }

    /**
     * Progressive tax, checked from the top band down, so the band limits must ascend; each full
     * band below the income is taxed at its own rate. With example bands 0, 10000 and 40000 and
     * rates 10 and 20, income 25000 takes the TaxBand2 branch: 15000*20/100 + 10000*10/100 = 4000.
     * The lowest branch taxes the whole income at TaxRate1.
     */
    private void calcTotalPAYE()
    {
        float income_tax1 = 0;
        float income_tax2 = 0;
        float income_tax3 = 0;
        float income_tax4 = 0;

        if(GrossIncome>=Settings.TaxBand4)
        {
            income_tax4 = ((GrossIncome-Settings.TaxBand4)*Settings.TaxRate4)/100;
            income_tax3 = ((Settings.TaxBand4-Settings.TaxBand3)*Settings.TaxRate3)/100;
            income_tax2 = ((Settings.TaxBand3-Settings.TaxBand2)*Settings.TaxRate2)/100;
            income_tax1 = ((Settings.TaxBand2-Settings.TaxBand1)*Settings.TaxRate1)/100;
        }
        else if(GrossIncome>=Settings.TaxBand3)
        {
            income_tax3 = ((GrossIncome-Settings.TaxBand3)*Settings.TaxRate3)/100;
            income_tax2 = ((Settings.TaxBand3-Settings.TaxBand2)*Settings.TaxRate2)/100;
            income_tax1 = ((Settings.TaxBand2-Settings.TaxBand1)*Settings.TaxRate1)/100;
        }
        else if(GrossIncome>=Settings.TaxBand2)
        {
            income_tax2 = ((GrossIncome-Settings.TaxBand2)*Settings.TaxRate2)/100;
            income_tax1 = ((Settings.TaxBand2-Settings.TaxBand1)*Settings.TaxRate1)/100;
        }
        else
        {
            income_tax1 = (GrossIncome*Settings.TaxRate1)/100;
        }

        totalPAYE = income_tax1 + income_tax2 + income_tax3 + income_tax4;
    }

    /**
     * The levy is capped at ACCLevyMaxEarning. With an example cap of 100000 and a rate of 1.5,
     * income 120000 pays 1500, the same as income exactly at the cap.
     */
    private void calcTotalACCLevy()
    {
        if(GrossIncome>Settings.ACCLevyMaxEarning)
        {
            totalACCLevy = (Settings.ACCLevyMaxEarning*Settings.ACCLevyRate)/100;
        }
        else
        {
            totalACCLevy = (GrossIncome*Settings.ACCLevyRate)/100;
        }
    }

    /**
     * Repayment applies only to income above the threshold, and only when StudentLoanCalc is on.
     * For example, a threshold of 20000 at 12 percent on income 30000 gives 1200. Both other paths
     * reset the total to zero.
     */
    private void calcTotalStudentLoan()
    {
        if(Settings.StudentLoanCalc==true)
        {
            if(GrossIncome>=Settings.StudentLoanRepaymentThreadhold)
            {
                totalStudentLoan = ((GrossIncome-Settings.StudentLoanRepaymentThreadhold)*Settings.StudentLoanRepayment)/100;
            }
            else
            {
                totalStudentLoan = 0;
            }
        }
        else
        {
            totalStudentLoan = 0;
        }
    }

    private void calcTotalKiwiSaver()
    {
        // Any rate of zero or below gives no KiwiSaver deduction.
        if(Settings.KiwiSaverRate>0)
        {
            totalKiwiSaver = (GrossIncome*Settings.KiwiSaverRate)/100;
        }
        else
        {
            totalKiwiSaver = 0;
        }
    }

}
