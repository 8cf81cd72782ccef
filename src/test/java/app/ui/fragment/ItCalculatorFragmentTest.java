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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The income-tax calculator as a user runs it from the menu: tabs, entries, year, age, regime, filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ItCalculatorFragmentTest {

    ItCalculatorFragment it;

    @Before
    public void open() {
        AppConfig.inputAmount = AppConfig.outputAmount = AppConfig.cgstAmount = AppConfig.gstAmount = AppConfig.sgstAmount = "";
        it = (ItCalculatorFragment) Screens.openTool(Screens.start(), Screens.INCOME_TAX);
    }

    static void type(TextView field, String text) {
        field.setText(text);
        Screens.idle();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    void tab(int position) {
        ((ViewGroup) it.tabLayout.getChildAt(0)).getChildAt(position).performClick();
        Screens.idle();
    }

    void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        Screens.idle();
    }

    void assertSections(int income, int deduction, int tax) {
        assertEquals(income, it.incomeLayout.getVisibility());
        assertEquals(deduction, it.deductionLayout.getVisibility());
        assertEquals(tax, it.taxLayout.getVisibility());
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
        type(it.salaryIncomeEdit, "1000000");
        type(it.houseIncomeEdit, "200000");
        type(it.otherIncomeEdit, "50000");
        assertEquals("1250000", text(it.grossIncomeEdit));
        assertEquals("50000", text(it.standardDeductionEdit));
        assertEquals("1200000", text(it.taxableIncomeView));
        assertEquals("0 - 250000", text(it.slab1RangeLabel));
        assertEquals("12500", text(it.taxSlab2Edit));
        assertEquals("250000 × 5%", text(it.slab2CalcLabel));
        assertEquals("100000", text(it.taxSlab3Edit));
        assertEquals("60000", text(it.taxSlab4Edit));
        assertEquals("1000000 and above", text(it.slab4RangeLabel));
        assertEquals("200000 × 30%", text(it.slab4CalcLabel));
        assertEquals("172500", text(it.taxCalculatedEdit));
        assertEquals("0", text(it.taxRebateEdit));
        assertEquals("0", text(it.surchargeEdit));
        assertEquals("6900", text(it.heCessEdit));
        assertEquals("179400", text(it.totalTaxEdit));
        type(it.tdsEdit, "100000");
        assertEquals("79400", text(it.taxPayableEdit));
        assertEquals("79400", text(it.taxPayableView));

        type(it.deduction80CEdit, "150000");
        assertEquals("200000", text(it.totalDeductionEdit));
        assertEquals("1050000", text(it.taxableIncomeView));
        assertEquals("127500", text(it.taxCalculatedEdit));
    }

    @Test
    public void yearAgeAndRegimeChangeSlabsAndDeductions() {
        type(it.salaryIncomeEdit, "1250000");
        pick(it.ageSpinner, 1);
        assertEquals("0 - 300000", text(it.slab1RangeLabel));
        assertEquals("10000", text(it.taxSlab2Edit));
        assertEquals("170000", text(it.taxCalculatedEdit));
        pick(it.ageSpinner, 2);
        assertEquals(View.GONE, it.taxSlab2Layout.getVisibility());
        assertEquals("160000", text(it.taxCalculatedEdit));
        pick(it.ageSpinner, 0);

        pick(it.yearSpinner, 1);
        assertEquals(View.VISIBLE, it.regimeLayout.getVisibility());
        type(it.salaryIncomeEdit, "1100000");
        type(it.houseIncomeEdit, "-100000");
        type(it.deduction80CEdit, "100000");
        assertEquals("850000", text(it.taxableIncomeView));

        it.regimeSwitch.performClick();
        Screens.idle();
        assertEquals(View.GONE, it.ageLayout.getVisibility());
        assertEquals("", text(it.deduction80CEdit));
        assertEquals("", text(it.houseIncomeEdit));
        assertFalse(it.deduction80CEdit.isEnabled());
        assertEquals("0", text(it.standardDeductionEdit));
        assertEquals("1100000", text(it.taxableIncomeView));
        assertEquals("12500 25000 37500 20000", text(it.taxSlab2Edit) + " " + text(it.taxSlab3Edit) + " "
                + text(it.taxSlab4Edit) + " " + text(it.taxSlab5Edit));
        assertEquals("1000000 - 1250000", text(it.slab5RangeLabel));
        assertEquals("100000 × 20%", text(it.slab5CalcLabel));
        assertEquals("95000", text(it.taxCalculatedEdit));
        assertEquals("3800", text(it.heCessEdit));
        assertEquals("98800", text(it.totalTaxEdit));

        it.regimeSwitch.performClick();
        Screens.idle();
        assertEquals("100000", text(it.deduction80CEdit));
        assertEquals("-100000", text(it.houseIncomeEdit));
        assertTrue(it.deduction80CEdit.isEnabled());
        assertEquals("50000", text(it.standardDeductionEdit));
        assertEquals("850000", text(it.taxableIncomeView));
        assertEquals(View.GONE, it.taxSlab5Layout.getVisibility());
    }

    @Test
    public void outOfRangeEntriesAreRefused() {
        type(it.deduction80CEdit, "150001");
        assertEquals("", text(it.deduction80CEdit));
        type(it.deduction80CEdit, "150000");
        assertEquals("150000", text(it.deduction80CEdit));
        type(it.salaryIncomeEdit, "100000000");
        assertEquals("", text(it.salaryIncomeEdit));
        type(it.houseIncomeEdit, "-200001");
        assertEquals("", text(it.houseIncomeEdit));
        type(it.houseIncomeEdit, "-");
        assertEquals("0", text(it.grossIncomeEdit));
        it.houseIncomeEdit.append("200000");
        Screens.idle();
        assertEquals("-200000", text(it.grossIncomeEdit));
    }

    @Test
    public void rebateAndSurchargeBands() {
        pick(it.yearSpinner, 1);
        it.regimeSwitch.performClick();
        type(it.salaryIncomeEdit, "500000");
        assertEquals("12500", text(it.taxRebateEdit));
        assertEquals("0", text(it.totalTaxEdit));
        type(it.salaryIncomeEdit, "5000000");
        assertEquals("0", text(it.surchargeEdit));
        type(it.salaryIncomeEdit, "6000000");
        assertEquals("1537500", text(it.taxCalculatedEdit));
        assertEquals("153750", text(it.surchargeEdit));
        assertEquals("1537500 × 10%", text(it.surchargeCalcLabel));
        assertEquals("67650", text(it.heCessEdit));
        type(it.salaryIncomeEdit, "11000000");
        assertEquals("3037500", text(it.taxCalculatedEdit));
        assertEquals("455625", text(it.surchargeEdit));
    }
}
