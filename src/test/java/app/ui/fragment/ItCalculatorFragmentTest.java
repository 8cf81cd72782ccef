/*
 * Robolectric tests for the income-tax calculator opened from the menu. It recomputes every figure
 * as the user types, and the year spinner, age spinner and regime switch change the slabs and
 * deductions. Each test first clears the amounts shared through AppConfig, then opens the screen.
 * The helpers type into a field, tap a tab or pick a spinner position, then idle so the recompute
 * finishes before values are read. The worked figures check the slab arithmetic, the 4% health and
 * education cess, the rebate and surcharge bands, and the refusal of out-of-range entries.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.AppConfig;
import net.jalvilio.indgstcalc.Screens;
import net.logicacademy.indgstcalc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The income-tax calculator as a user runs it from the menu: tabs, entries, year, age, regime, filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ItCalculatorFragmentTest {

    View it;

    @Before
    public void open() {
        // These AppConfig amounts are static, so they are cleared to keep a value left by another
        // test from reaching this screen.
        AppConfig.inputAmount = AppConfig.outputAmount = AppConfig.cgstAmount = AppConfig.gstAmount = AppConfig.sgstAmount = "";
        it = Screens.openTool(Screens.start(), Screens.INCOME_TAX);
    }

    <T extends View> T v(int id) {
        // The return type comes from the caller, so one helper serves TextView, Spinner and
        // ViewGroup lookups.
        return it.findViewById(id);
    }

    static void type(TextView field, String text) {
        field.setText(text);
        Screens.idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    void tab(int position) {
        ViewGroup tabs = v(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        Screens.idle();
    }

    void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        Screens.idle();
    }

    void assertSections(int income, int deduction, int tax) {
        // Each tab shows one section and hides the other two with GONE.
        assertEquals(income, v(R.id.llIncome).getVisibility());
        assertEquals(deduction, v(R.id.llDeduction).getVisibility());
        assertEquals(tax, v(R.id.llTax).getVisibility());
    }

    @Test
    public void tabsShowOneSectionEach() {
        assertSections(View.VISIBLE, View.GONE, View.GONE);
        tab(1);
        assertSections(View.GONE, View.VISIBLE, View.GONE);
        tab(2);
        assertSections(View.GONE, View.GONE, View.VISIBLE);
        tab(0);
        assertSections(View.VISIBLE, View.GONE, View.GONE);
    }

    @Test
    public void entriesRecomputeEveryFigure() {
        type(v(R.id.edtIncomeSalary), "1000000");
        type(v(R.id.edtIncomeHouse), "200000");
        type(v(R.id.edtIncomeOther), "50000");
        assertEquals("1250000", text(v(R.id.edtIncomeGross)));
        assertEquals("50000", text(v(R.id.edtDedStandard)));
        // Gross is 1,250,000, less the 50,000 standard deduction, giving 1,200,000 taxable.
        assertEquals("1200000", text(v(R.id.txtOutTaxableIncome)));
        assertEquals("0 - 250000", text(v(R.id.txtLblTaxSlab1)));
        assertEquals("12500", text(v(R.id.edtTaxSlab2)));
        assertEquals("250000 × 5%", text(v(R.id.txtLblTaxSlab2Cal)));
        assertEquals("100000", text(v(R.id.edtTaxSlab3)));
        assertEquals("60000", text(v(R.id.edtTaxSlab4)));
        assertEquals("1000000 and above", text(v(R.id.txtLblTaxSlab4)));
        assertEquals("200000 × 30%", text(v(R.id.txtLblTaxSlab4Cal)));
        // Old regime: 0 + 250,000 × 5% + 500,000 × 20% + 200,000 × 30% = 12,500 + 100,000 + 60,000
        // = 172,500.
        assertEquals("172500", text(v(R.id.edtTaxCalculated)));
        assertEquals("0", text(v(R.id.edtTaxRebate)));
        assertEquals("0", text(v(R.id.edtTaxSurcharge)));
        // The cess is 4% of 172,500, so the total is 179,400.
        assertEquals("6900", text(v(R.id.edtTaxHECess)));
        assertEquals("179400", text(v(R.id.edtTaxTotal)));
        type(v(R.id.edtTaxTDS), "100000");
        // Payable is total less TDS: 179,400 − 100,000 = 79,400.
        assertEquals("79400", text(v(R.id.edtTaxPayable)));
        assertEquals("79400", text(v(R.id.txtOutTaxPayable)));

        type(v(R.id.edtDed80C), "150000");
        assertEquals("200000", text(v(R.id.edtDedTotal)));
        assertEquals("1050000", text(v(R.id.txtOutTaxableIncome)));
        // With 80C, taxable falls to 1,050,000, and the top slab taxes 50,000 × 30% = 15,000, so
        // the tax is 127,500.
        assertEquals("127500", text(v(R.id.edtTaxCalculated)));
    }

    @Test
    public void yearAgeAndRegimeChangeSlabsAndDeductions() {
        type(v(R.id.edtIncomeSalary), "1250000");
        pick(v(R.id.spinnerAge), 1);
        assertEquals("0 - 300000", text(v(R.id.txtLblTaxSlab1)));
        assertEquals("10000", text(v(R.id.edtTaxSlab2)));
        // Age 1 lifts the nil slab to 300,000, so slab 2 is 200,000 × 5% = 10,000, and the tax is
        // 170,000.
        assertEquals("170000", text(v(R.id.edtTaxCalculated)));
        pick(v(R.id.spinnerAge), 2);
        assertEquals(View.GONE, v(R.id.llTaxSlab2).getVisibility());
        // Age 2 removes slab 2, so only 100,000 + 60,000 = 160,000 remains.
        assertEquals("160000", text(v(R.id.edtTaxCalculated)));
        pick(v(R.id.spinnerAge), 0);

        type(v(R.id.edtDed80C), "100000");
        pick(v(R.id.spinnerYear), 1);
        // Only year 1 offers the regime switch, and changing the year keeps the 80C entry.
        assertEquals(View.VISIBLE, v(R.id.llRegime).getVisibility());
        assertEquals("100000", text(v(R.id.edtDed80C)));
        type(v(R.id.edtIncomeSalary), "1100000");
        type(v(R.id.edtIncomeHouse), "-100000");
        // 1,100,000 − 100,000 house loss − 50,000 standard − 100,000 80C = 850,000.
        assertEquals("850000", text(v(R.id.txtOutTaxableIncome)));

        v(R.id.switchRegime).performClick();
        Screens.idle();
        assertEquals(View.GONE, v(R.id.llAge).getVisibility());
        // The new regime hides age, clears and disables 80C and house income, and drops the
        // standard deduction.
        assertEquals("", text(v(R.id.edtDed80C)));
        assertEquals("", text(v(R.id.edtIncomeHouse)));
        assertFalse(v(R.id.edtDed80C).isEnabled());
        assertEquals("0", text(v(R.id.edtDedStandard)));
        assertEquals("1100000", text(v(R.id.txtOutTaxableIncome)));
        assertEquals("12500 25000 37500 20000", text(v(R.id.edtTaxSlab2)) + " " + text(v(R.id.edtTaxSlab3)) + " "
                + text(v(R.id.edtTaxSlab4)) + " " + text(v(R.id.edtTaxSlab5)));
        assertEquals("1000000 - 1250000", text(v(R.id.txtLblTaxSlab5)));
        assertEquals("100000 × 20%", text(v(R.id.txtLblTaxSlab5Cal)));
        // The new-regime slabs are 5%, 10%, 15% and 20% on 250,000-wide bands above 250,000:
        // 12,500 + 25,000 + 37,500 + 20,000 = 95,000, plus 3,800 cess = 98,800.
        assertEquals("95000", text(v(R.id.edtTaxCalculated)));
        assertEquals("3800", text(v(R.id.edtTaxHECess)));
        assertEquals("98800", text(v(R.id.edtTaxTotal)));

        v(R.id.switchRegime).performClick();
        Screens.idle();
        // Switching back restores the cleared entries and the old-regime figures.
        assertEquals("100000", text(v(R.id.edtDed80C)));
        assertEquals("-100000", text(v(R.id.edtIncomeHouse)));
        assertTrue(v(R.id.edtDed80C).isEnabled());
        assertEquals("50000", text(v(R.id.edtDedStandard)));
        assertEquals("850000", text(v(R.id.txtOutTaxableIncome)));
        assertEquals(View.GONE, v(R.id.llTaxSlab5).getVisibility());
    }

    @Test
    public void outOfRangeEntriesAreRefused() {
        type(v(R.id.edtDed80C), "150001");
        // An entry out of range is cleared: 80C accepts up to 150,000.
        assertEquals("", text(v(R.id.edtDed80C)));
        type(v(R.id.edtDed80C), "150000");
        assertEquals("150000", text(v(R.id.edtDed80C)));
        type(v(R.id.edtIncomeSalary), "100000000");
        // Salary of 100,000,000 is refused.
        assertEquals("", text(v(R.id.edtIncomeSalary)));
        type(v(R.id.edtIncomeHouse), "-200001");
        // House income goes down to −200,000, so −200,001 is refused.
        assertEquals("", text(v(R.id.edtIncomeHouse)));
        type(v(R.id.edtIncomeHouse), "-");
        // A lone minus sign counts as 0 in the gross.
        assertEquals("0", text(v(R.id.edtIncomeGross)));
        this.<TextView>v(R.id.edtIncomeHouse).append("200000");
        Screens.idle();
        // Appending to the minus gives −200,000, which is the lower limit and is kept.
        assertEquals("-200000", text(v(R.id.edtIncomeGross)));
    }

    @Test
    public void rebateAndSurchargeBands() {
        pick(v(R.id.spinnerYear), 1);
        v(R.id.switchRegime).performClick();
        type(v(R.id.edtIncomeSalary), "500000");
        // The new-regime tax on 500,000 is 12,500, and the rebate cancels all of it.
        assertEquals("12500", text(v(R.id.edtTaxRebate)));
        assertEquals("0", text(v(R.id.edtTaxTotal)));
        type(v(R.id.edtIncomeSalary), "5000000");
        // At exactly 5,000,000 there is still no surcharge.
        assertEquals("0", text(v(R.id.edtTaxSurcharge)));
        type(v(R.id.edtIncomeSalary), "6000000");
        // 187,500 up to 1,500,000 (adding 25% on the 1,250,000 to 1,500,000 band), then 4,500,000
        // × 30% = 1,350,000, gives 1,537,500.
        assertEquals("1537500", text(v(R.id.edtTaxCalculated)));
        assertEquals("153750", text(v(R.id.edtTaxSurcharge)));
        assertEquals("1537500 × 10%", text(v(R.id.txtLblTaxSurchargeCal)));
        // The cess is 4% of tax plus surcharge: 1,691,250 × 4% = 67,650.
        assertEquals("67650", text(v(R.id.edtTaxHECess)));
        type(v(R.id.edtIncomeSalary), "11000000");
        assertEquals("3037500", text(v(R.id.edtTaxCalculated)));
        // 187,500 + 9,500,000 × 30% = 3,037,500, and a 15% surcharge on it is 455,625.
        assertEquals("455625", text(v(R.id.edtTaxSurcharge)));

        // Old regime, over 80: 550000 taxable is above the rebate's limit though its tax is below 12500.
        v(R.id.switchRegime).performClick();
        pick(v(R.id.spinnerAge), 2);
        type(v(R.id.edtIncomeSalary), "600000");
        // 600,000 − 50,000 = 550,000 taxable; past the 500,000 nil slab, 50,000 × 20% = 10,000.
        assertEquals("10000", text(v(R.id.edtTaxCalculated)));
        assertEquals("0", text(v(R.id.edtTaxRebate)));
        type(v(R.id.edtIncomeSalary), "40000");
        // 40,000 less the 50,000 standard deduction would be negative, so the taxable income shows
        // 0.
        assertEquals("0", text(v(R.id.txtOutTaxableIncome)));
    }
}
