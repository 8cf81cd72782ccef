/*
 * Computes income tax for a chosen financial year, age band and, for one of the years, a regime
 * switch, and shows every step of the working in read-only fields. onCreateView binds the views,
 * puts one shared TextWatcher on the user-entered amounts, and wires the year spinner, the age
 * spinner, the regime switch and three tabs that swap the income, deduction and tax panels. Every
 * input change ends in recalculate, which derives gross income, deductions, taxable income, slab
 * tax, rebate, surcharge, cess and payable tax in that order. Each stage reads the previous stage
 * back from the field it just filled. Slab tax comes either from calculateLegacyTax or from the
 * inline new-regime table. clearDeductions and restoreDeductions lock or bring back the deduction
 * entries, keeping them in static AppConfig fields in between.
 */
package app.ui.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.DecimalRangeFilter;
import app.ads.InHouseAdBinder;
import app.ads.RobotoFontProvider;
import app.common.text.util.AmountText;
import app.config.AppConfig;
import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.app.AppController;

/**
 * Every view is held in a public field filled in onCreateView. The static helpers clearDeductions,
 * restoreDeductions and recalculate reach those fields through the fragment passed to them, so
 * none of them may run before onCreateView has bound the views.
 */
public class ItCalculatorFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView and then used for the adapters, colours, typeface, ad
     * binding and settings lookup.
     */
    public Context context;
    public TabLayout tabLayout;
    public ScrollView scrollView;
    public Spinner yearSpinner, ageSpinner;
    public LinearLayout regimeLayout, ageLayout, adLayout, mainLayout;
    public LinearLayout incomeLayout, deductionLayout, taxLayout;
    /**
     * Rows for up to seven slabs. The new-regime table fills all seven, while calculateLegacyTax
     * uses the first four and hides the rest.
     */
    public LinearLayout taxSlab1Layout, taxSlab2Layout, taxSlab3Layout, taxSlab4Layout, taxSlab5Layout, taxSlab6Layout, taxSlab7Layout;
    public EditText salaryIncomeEdit, houseIncomeEdit, otherIncomeEdit, grossIncomeEdit;
    public EditText standardDeductionEdit, deduction80CEdit, deduction80DEdit, deduction80CCDEdit, hraDeductionEdit, totalDeductionEdit;
    /**
     * Output fields written by recalculate and calculateLegacyTax, plus tdsEdit, which is the one
     * user input among them.
     */
    public EditText taxSlab1Edit, taxSlab2Edit, taxSlab3Edit, taxSlab4Edit, taxSlab5Edit, taxSlab6Edit, taxSlab7Edit, taxCalculatedEdit, taxRebateEdit, taxAfterRebateEdit, surchargeEdit, heCessEdit, totalTaxEdit, tdsEdit, taxPayableEdit;
    /**
     * Results shown outside the tabs. The text of taxableIncomeView is also read back by the slab
     * code as that code's input.
     */
    public TextView taxableIncomeView, taxPayableView;
    public TextView standardDeductionLabel, deduction80CLabel, deduction80DLabel, deduction80CCDLabel, hraDeductionLabel;
    public TextView slab1RangeLabel, slab2RangeLabel, slab3RangeLabel, slab4RangeLabel, slab5RangeLabel, slab6RangeLabel, slab7RangeLabel;
    public TextView slab1CalcLabel, slab2CalcLabel, slab3CalcLabel, slab4CalcLabel, slab5CalcLabel, slab6CalcLabel, slab7CalcLabel, cessCalcLabel, surchargeCalcLabel;

    public Toolbar toolbar;
    /**
     * Text of the current spinner items. Each stays null until its spinner reports a first
     * selection, and recalculate does nothing while either one is null.
     */
    public String selectedYear, selectedAge;
    /**
     * Boxed so that null can mean not read yet. It is filled from the switch in onCreateView and
     * afterwards by the switch listener, and recalculate also waits for it to be non-null. The
     * year listener unboxes it directly, so it has to be set before that listener handles the
     * two-regime year.
     */
    public Boolean newRegimeChecked;
    public Switch regimeSwitch;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Runs each time the fragment is attached: it sets this screen's name on the shared
        // tracker and sends one screen-view hit.
        Tracker mTracker = ((AppController) getActivity().getApplication()).getTracker();
        mTracker.set("&cd", "IncomeTaxCalculator");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without attaching it to container, and the returned view is
        // handed back to the fragment machinery at the end of this method.
        View view = inflater.inflate(R.layout.fragment_income_tax, container, false);

        context = getActivity();

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("Income");
        // addTab selects a tab only while the count is still zero, so only the first tab (Income)
        // starts selected. The tab listener is added at the end of this method, so this initial
        // selection does not reach it, and panel visibility is therefore set by hand below.
        tabLayout.addTab(tab1, tabLayout.getTabCount() == 0);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText("Deduction");
        tabLayout.addTab(tab2, tabLayout.getTabCount() == 0);

        TabLayout.Tab tab3 = tabLayout.newTab();
        tab3.setText("Tax");
        tabLayout.addTab(tab3, tabLayout.getTabCount() == 0);

        yearSpinner = (Spinner) view.findViewById(R.id.spinnerYear);
        ageSpinner = (Spinner) view.findViewById(R.id.spinnerAge);
        regimeLayout = (LinearLayout) view.findViewById(R.id.llRegime);
        regimeSwitch = (Switch) view.findViewById(R.id.switchRegime);
        scrollView = (ScrollView) view.findViewById(com.mopub.mobileads.R.id.scrollView);
        ageLayout = (LinearLayout) view.findViewById(R.id.llAge);
        adLayout = (LinearLayout) view.findViewById(R.id.llAd);
        mainLayout = (LinearLayout) view.findViewById(R.id.llMain);
        incomeLayout = (LinearLayout) view.findViewById(R.id.llIncome);
        // The starting panels match the Income tab selected above: income is shown, while
        // deduction and tax are hidden.
        incomeLayout.setVisibility(View.VISIBLE);
        salaryIncomeEdit = (EditText) view.findViewById(R.id.edtIncomeSalary);
        houseIncomeEdit = (EditText) view.findViewById(R.id.edtIncomeHouse);
        otherIncomeEdit = (EditText) view.findViewById(R.id.edtIncomeOther);
        grossIncomeEdit = (EditText) view.findViewById(R.id.edtIncomeGross);
        deductionLayout = (LinearLayout) view.findViewById(R.id.llDeduction);
        deductionLayout.setVisibility(View.GONE);
        standardDeductionEdit = (EditText) view.findViewById(R.id.edtDedStandard);
        deduction80CEdit = (EditText) view.findViewById(R.id.edtDed80C);
        deduction80DEdit = (EditText) view.findViewById(R.id.edtDed80D);
        deduction80CCDEdit = (EditText) view.findViewById(R.id.edtDed80CCD);
        hraDeductionEdit = (EditText) view.findViewById(R.id.edtDedHRA);
        totalDeductionEdit = (EditText) view.findViewById(R.id.edtDedTotal);
        standardDeductionLabel = (TextView) view.findViewById(R.id.txtLblDedStandard);
        hraDeductionLabel = (TextView) view.findViewById(R.id.txtLblDedHRA);
        deduction80CLabel = (TextView) view.findViewById(R.id.txtLblDed80C);
        deduction80DLabel = (TextView) view.findViewById(R.id.txtLblDed80D);
        deduction80CCDLabel = (TextView) view.findViewById(R.id.txtLblDed80CCD);
        taxLayout = (LinearLayout) view.findViewById(R.id.llTax);
        taxLayout.setVisibility(View.GONE);
        taxSlab1Layout = (LinearLayout) view.findViewById(R.id.llTaxSlab1);
        taxSlab2Layout = (LinearLayout) view.findViewById(R.id.llTaxSlab2);
        taxSlab3Layout = (LinearLayout) view.findViewById(R.id.llTaxSlab3);
        taxSlab4Layout = (LinearLayout) view.findViewById(R.id.llTaxSlab4);
        taxSlab5Layout = (LinearLayout) view.findViewById(R.id.llTaxSlab5);
        taxSlab6Layout = (LinearLayout) view.findViewById(R.id.llTaxSlab6);
        taxSlab7Layout = (LinearLayout) view.findViewById(R.id.llTaxSlab7);
        slab1RangeLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab1);
        slab2RangeLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab2);
        slab3RangeLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab3);
        slab4RangeLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab4);
        slab5RangeLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab5);
        slab6RangeLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab6);
        slab7RangeLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab7);
        slab1CalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab1Cal);
        slab2CalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab2Cal);
        slab3CalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab3Cal);
        slab4CalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab4Cal);
        slab5CalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab5Cal);
        slab6CalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab6Cal);
        slab7CalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSlab7Cal);
        cessCalcLabel = (TextView) view.findViewById(R.id.txtLblTaxHECessCal);
        surchargeCalcLabel = (TextView) view.findViewById(R.id.txtLblTaxSurchargeCal);
        taxSlab1Edit = (EditText) view.findViewById(R.id.edtTaxSlab1);
        taxSlab2Edit = (EditText) view.findViewById(R.id.edtTaxSlab2);
        taxSlab3Edit = (EditText) view.findViewById(R.id.edtTaxSlab3);
        taxSlab4Edit = (EditText) view.findViewById(R.id.edtTaxSlab4);
        taxSlab5Edit = (EditText) view.findViewById(R.id.edtTaxSlab5);
        taxSlab6Edit = (EditText) view.findViewById(R.id.edtTaxSlab6);
        taxSlab7Edit = (EditText) view.findViewById(R.id.edtTaxSlab7);
        taxCalculatedEdit = (EditText) view.findViewById(R.id.edtTaxCalculated);
        taxRebateEdit = (EditText) view.findViewById(R.id.edtTaxRebate);
        taxAfterRebateEdit = (EditText) view.findViewById(R.id.edtTaxAfterRebate);
        surchargeEdit = (EditText) view.findViewById(R.id.edtTaxSurcharge);
        heCessEdit = (EditText) view.findViewById(R.id.edtTaxHECess);
        totalTaxEdit = (EditText) view.findViewById(R.id.edtTaxTotal);
        tdsEdit = (EditText) view.findViewById(R.id.edtTaxTDS);
        taxPayableEdit = (EditText) view.findViewById(R.id.edtTaxPayable);
        taxableIncomeView = (TextView) view.findViewById(R.id.txtOutTaxableIncome);
        taxPayableView = (TextView) view.findViewById(R.id.txtOutTaxPayable);

        // Totals and slab amounts are written only by recalculate and calculateLegacyTax, so they
        // are disabled for typing. TDS stays enabled because it is an input.
        grossIncomeEdit.setEnabled(false);
        standardDeductionEdit.setEnabled(false);
        totalDeductionEdit.setEnabled(false);
        taxSlab1Edit.setEnabled(false);
        taxSlab2Edit.setEnabled(false);
        taxSlab3Edit.setEnabled(false);
        taxSlab4Edit.setEnabled(false);
        taxSlab5Edit.setEnabled(false);
        taxSlab6Edit.setEnabled(false);
        taxSlab7Edit.setEnabled(false);
        taxCalculatedEdit.setEnabled(false);
        taxRebateEdit.setEnabled(false);
        taxAfterRebateEdit.setEnabled(false);
        surchargeEdit.setEnabled(false);
        heCessEdit.setEnabled(false);
        totalTaxEdit.setEnabled(false);
        taxPayableEdit.setEnabled(false);

        // Every user-entered amount gets the same watcher, so any change runs the full
        // recalculate. None of the fields that recalculate writes to carry the watcher, so writing
        // results never starts another pass.
        salaryIncomeEdit.addTextChangedListener(inputWatcher);
        houseIncomeEdit.addTextChangedListener(inputWatcher);
        otherIncomeEdit.addTextChangedListener(inputWatcher);
        // Range filters bound the entries as they are typed, and recalculate applies no caps of
        // its own. Only house income may go below zero, down to -200000, so a negative house
        // figure lowers gross income.
        salaryIncomeEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "99999999")});
        houseIncomeEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("-200000", "99999999")});
        otherIncomeEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "99999999")});
        hraDeductionEdit.addTextChangedListener(inputWatcher);
        deduction80CEdit.addTextChangedListener(inputWatcher);
        deduction80DEdit.addTextChangedListener(inputWatcher);
        deduction80CCDEdit.addTextChangedListener(inputWatcher);
        // With all four entries at their caps plus the 50000 standard deduction, the deduction
        // total tops out at 150000 + 50000 + 50000 + 1000000 + 50000 = 1300000.
        deduction80CEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "150000")});
        deduction80CCDEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "50000")});
        hraDeductionEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "1000000")});
        deduction80DEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "50000")});
        tdsEdit.addTextChangedListener(inputWatcher);
        tdsEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "9999999")});

        InHouseAdBinder inHouseAdBinder = new InHouseAdBinder(context);
        inHouseAdBinder.bind(view, 1);

        // The fragment installs its own toolbar as the activity's action bar, with a logo and an
        // empty activity title. The visible heading is the separate title TextView set below.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(R.drawable.ic_income_tax);
        getActivity().setTitle("");

        TextView title = (TextView) view.findViewById(com.mopub.mobileads.R.id.title);
        // Status bar colouring needs Lollipop or later. It and the typeface load are each wrapped
        // so that a failure leaves the defaults in place instead of stopping view creation.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorHeader));
        } catch (Exception ignored) {
        }
        try {
            title.setTypeface(RobotoFontProvider.getRobotoLight(context));
        } catch (Exception ignored) {
        }
        title.setText(String.format("   %s", getResources().getString(R.string.it_calculator)));

        // No ads for premium or ad-free users
        AppSettings settings = AppSettings.getInstance(context);
        RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.adContainer);
        // Pro or ad-free users get no banner: the main layout's margins are zeroed and the ad
        // container is hidden.
        if (settings.isProUser() || settings.isAdFreeUser()) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            mainLayout.setLayoutParams(params);
            adContainer.setVisibility(View.GONE);
        } else {
            // All other users get a banner loaded into the same container through the shared
            // AdManager instance and its SDK key.
            AdManager adManager = AdManager.getInstance(context);
            adManager.loadBanner(adContainer, adManager.sdkKey);
        }

        // year spinner drop down elements
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.fy_array, android.R.layout.simple_spinner_item);
        // specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);

        yearSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorText), PorterDuff.Mode.SRC_ATOP);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // change the color of drop down elements
                ((TextView) adapterView.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.colorText));
                // The selected text drives every year-dependent branch in this class by exact
                // string comparison, so the fy_array entries must match these literals character
                // for character, including the dash. Any other entry leaves the panels as they
                // were, and recalculate then computes no slab tax.
                selectedYear = adapterView.getItemAtPosition(position).toString();
                if (selectedYear.equals("2019 – 20")) {
                    // The single-regime year hides the regime switch and shows the age row,
                    // because the legacy slabs depend on age. The scroll area takes weight 7.
                    regimeLayout.setVisibility(View.GONE);
                    ageLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 7f);
                    scrollView.setLayoutParams(params);
                    restoreDeductions(ItCalculatorFragment.this);
                } else if (selectedYear.equals("2020 – 21")) {
                    // The two-regime year shows the switch and follows its current state, branch
                    // for branch, just as the switch listener does. Changing year and toggling the
                    // switch therefore end in the same layout and deduction state.
                    regimeLayout.setVisibility(View.VISIBLE);
                    if (newRegimeChecked) {
                        ageLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 7f);
                        scrollView.setLayoutParams(params);
                        clearDeductions(ItCalculatorFragment.this);
                    } else {
                        ageLayout.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 6f);
                        scrollView.setLayoutParams(params);
                        restoreDeductions(ItCalculatorFragment.this);
                    }
                }
                // Runs after the layout and deduction fields are settled, so recalculate sees the
                // cleared or restored values.
                recalculate(ItCalculatorFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        yearSpinner.setSelection(0);

        // age spinner drop down elements
        final ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(context, R.array.age_array, android.R.layout.simple_spinner_item);
        // specify the layout to use when the list of choices appears
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ageSpinner.setAdapter(adapter1);

        ageSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorText), PorterDuff.Mode.SRC_ATOP);
        ageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // change the color of drop down elements
                ((TextView) adapterView.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.colorText));
                // Age matters only to the legacy slabs, where it sets the tax-free limit in
                // calculateLegacyTax, but any change still reruns the whole chain.
                selectedAge = adapterView.getItemAtPosition(position).toString();

                recalculate(ItCalculatorFragment.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        ageSpinner.setSelection(0);

        // The switch's starting state is read before its listener is attached, so newRegimeChecked
        // is non-null even if the switch is never touched.
        newRegimeChecked = regimeSwitch.isChecked();
        regimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                newRegimeChecked = isChecked;
                // Turning the new regime on hides the age row and clears and disables the
                // deductions, and turning it off brings them back. The listener acts whatever year
                // is showing, although the switch row is visible only for the two-regime year.
                if (newRegimeChecked) {
                    ageLayout.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 7f);
                    scrollView.setLayoutParams(params);
                    clearDeductions(ItCalculatorFragment.this);
                } else {
                    ageLayout.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 6f);
                    scrollView.setLayoutParams(params);
                    restoreDeductions(ItCalculatorFragment.this);
                }
                recalculate(ItCalculatorFragment.this);
            }
        });

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order in which the tabs were added above. Each position
                // shows exactly one panel, and the Income and Deduction tabs also move focus to
                // salary or HRA.
                switch (tab.getPosition()) {
                    case 0:
                        incomeLayout.setVisibility(View.VISIBLE);
                        deductionLayout.setVisibility(View.GONE);
                        taxLayout.setVisibility(View.GONE);
                        salaryIncomeEdit.requestFocus();
                        break;
                    case 1:
                        incomeLayout.setVisibility(View.GONE);
                        deductionLayout.setVisibility(View.VISIBLE);
                        taxLayout.setVisibility(View.GONE);
                        hraDeductionEdit.requestFocus();
                        break;
                    case 2:
                        incomeLayout.setVisibility(View.GONE);
                        deductionLayout.setVisibility(View.GONE);
                        taxLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);

        return view;
    }

    /**
     * Empties and locks the deduction entries for the new regime while keeping what was typed. The
     * watcher comes off first so the five setText calls below don't each run recalculate; the
     * callers recalculate once afterwards. The current texts go into static AppConfig fields,
     * which outlive this fragment and are what restoreDeductions reads back.
     */
    public static void clearDeductions(final ItCalculatorFragment fragment) {
        fragment.deduction80CEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.deduction80DEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.hraDeductionEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.deduction80CCDEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.houseIncomeEdit.removeTextChangedListener(fragment.inputWatcher);

        // restoreDeductions reads these five fields back with the same pairing: 80C, 80D, HRA,
        // 80CCD, then house income.
        AppConfig.inputAmount = fragment.deduction80CEdit.getText().toString();
        AppConfig.outputAmount = fragment.deduction80DEdit.getText().toString();
        AppConfig.cgstAmount = fragment.hraDeductionEdit.getText().toString();
        AppConfig.gstAmount = fragment.deduction80CCDEdit.getText().toString();
        AppConfig.sgstAmount = fragment.houseIncomeEdit.getText().toString();
        // House income loses its negative range here, so under the new regime it can only add to
        // gross income. restoreDeductions puts the -200000 lower bound back.
        fragment.houseIncomeEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("0", "99999999")});

        fragment.deduction80CEdit.setText("");
        fragment.deduction80DEdit.setText("");
        fragment.hraDeductionEdit.setText("");
        fragment.deduction80CCDEdit.setText("");
        fragment.houseIncomeEdit.setText("");

        // Only the four deduction fields are disabled. restoreDeductions uses their disabled state
        // to tell that a clear happened and that the stored texts should be written back.
        fragment.deduction80CEdit.setEnabled(false);
        fragment.deduction80DEdit.setEnabled(false);
        fragment.hraDeductionEdit.setEnabled(false);
        fragment.deduction80CCDEdit.setEnabled(false);

        // House income stays editable, so it keeps triggering recalculation
        fragment.houseIncomeEdit.addTextChangedListener(fragment.inputWatcher);

        // The greyed labels mirror the disabled fields, and restoreDeductions sets them back to
        // the normal text colour.
        fragment.hraDeductionLabel.setTextColor(fragment.getResources().getColor(R.color.colorTextDisable));
        fragment.deduction80CLabel.setTextColor(fragment.getResources().getColor(R.color.colorTextDisable));
        fragment.deduction80DLabel.setTextColor(fragment.getResources().getColor(R.color.colorTextDisable));
        fragment.deduction80CCDLabel.setTextColor(fragment.getResources().getColor(R.color.colorTextDisable));
    }

    /**
     * Undoes clearDeductions: puts back the house income lower bound and, after a clear, the
     * stashed entries, re-enables the fields, then reattaches the watcher. The watcher is removed
     * at the start and added only at the end, so each field keeps exactly one copy even though the
     * year and switch listeners call this repeatedly.
     */
    public static void restoreDeductions(final ItCalculatorFragment fragment) {
        fragment.deduction80CEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.deduction80DEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.hraDeductionEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.deduction80CCDEdit.removeTextChangedListener(fragment.inputWatcher);
        fragment.houseIncomeEdit.removeTextChangedListener(fragment.inputWatcher);

        fragment.houseIncomeEdit.setFilters(new InputFilter[]{new DecimalRangeFilter("-200000", "99999999")});
        // Only fields that clearDeductions emptied and disabled get the stash back; enabled ones
        // keep what the user typed.
        if (!fragment.deduction80CEdit.isEnabled()) {
            // Example: the user enters 150000 in 80C and turns the switch on, so 150000 is stored
            // and the field empties. When the switch goes off, the field is disabled, so 150000 is
            // written back here.
            fragment.deduction80CEdit.setText(AppConfig.inputAmount);
            fragment.deduction80DEdit.setText(AppConfig.outputAmount);
            fragment.hraDeductionEdit.setText(AppConfig.cgstAmount);
            fragment.deduction80CCDEdit.setText(AppConfig.gstAmount);
            fragment.houseIncomeEdit.setText(AppConfig.sgstAmount);
        }

        // After any restore, the stored texts are refreshed from the fields, so they match what is
        // now shown.
        AppConfig.inputAmount = fragment.deduction80CEdit.getText().toString();
        AppConfig.outputAmount = fragment.deduction80DEdit.getText().toString();
        AppConfig.cgstAmount = fragment.hraDeductionEdit.getText().toString();
        AppConfig.gstAmount = fragment.deduction80CCDEdit.getText().toString();
        AppConfig.sgstAmount = fragment.houseIncomeEdit.getText().toString();

        fragment.deduction80CEdit.setEnabled(true);
        fragment.deduction80DEdit.setEnabled(true);
        fragment.hraDeductionEdit.setEnabled(true);
        fragment.deduction80CCDEdit.setEnabled(true);

        fragment.deduction80CEdit.addTextChangedListener(fragment.inputWatcher);
        fragment.deduction80DEdit.addTextChangedListener(fragment.inputWatcher);
        fragment.hraDeductionEdit.addTextChangedListener(fragment.inputWatcher);
        fragment.deduction80CCDEdit.addTextChangedListener(fragment.inputWatcher);
        fragment.houseIncomeEdit.addTextChangedListener(fragment.inputWatcher);

        fragment.hraDeductionLabel.setTextColor(fragment.getResources().getColor(R.color.colorText));
        fragment.deduction80CLabel.setTextColor(fragment.getResources().getColor(R.color.colorText));
        fragment.deduction80DLabel.setTextColor(fragment.getResources().getColor(R.color.colorText));
        fragment.deduction80CCDLabel.setTextColor(fragment.getResources().getColor(R.color.colorText));
    }

    /**
     * One watcher instance is shared by all input fields, and both deduction helpers add and
     * remove this exact instance. Removal matches the object itself, so this field must keep
     * pointing at the same watcher. It is created along with the fragment, before onCreateView
     * attaches it.
     */
    public TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit reruns the whole chain. The deduction helpers detach this watcher while
            // they write text, so their writes don't trigger it.
            recalculate(ItCalculatorFragment.this);
        }
    };

    /**
     * Formats an amount with no fraction digits through the shared AppConfig.plainDecimalFormat
     * and returns an empty string if formatting throws. The fraction limit is set on that shared
     * formatter itself, so it stays at zero for any later use of the formatter.
     */
    public final String formatAmount(double amount) {
        String output = "";

        try {
            AppConfig.plainDecimalFormat.setMaximumFractionDigits(0);
            output = AppConfig.plainDecimalFormat.format(amount);
        } catch (Exception ignored) {
        }

        return output;
    }

    /**
     * Runs the whole chain from the current field texts and writes every derived field. It is
     * static and takes the fragment, so listeners and helpers all call it the same way. Each stage
     * writes its result to a field and the next stage parses it back, so later figures use the
     * amount as displayed.
     */
    public static void recalculate(final ItCalculatorFragment fragment) {
        // Does nothing until the year, the age and the regime flag are all set. This guards the
        // calls made while onCreateView is still wiring the spinners and the switch.
        if (fragment.selectedAge != null & fragment.selectedYear != null & fragment.newRegimeChecked != null) {
            // Income Section
            double incomeSalary = AmountText.parse(fragment.salaryIncomeEdit);
            double incomeHouse = AmountText.parse(fragment.houseIncomeEdit);
            double incomeOther = AmountText.parse(fragment.otherIncomeEdit);
            // Example: salary 600000, house -200000 and other 0 give a gross income of 400000.
            double incomeGross = incomeSalary + incomeHouse + incomeOther;
            fragment.grossIncomeEdit.setText(fragment.formatAmount(incomeGross));

            // Deduction Section
            double dedStandard = 0;
            // The standard deduction is 50000 for the single-regime year and for the old regime of
            // the two-regime year. It is 0 under the new regime and for any other year.
            if (fragment.selectedYear.equals("2020 – 21")) {
                if (fragment.newRegimeChecked)
                    dedStandard = 0;
                else
                    dedStandard = 50000.00;
            } else if (fragment.selectedYear.equals("2019 – 20")) {
                dedStandard = 50000.00;
            }

            fragment.standardDeductionEdit.setText(fragment.formatAmount(dedStandard));
            double ded80C = AmountText.parse(fragment.deduction80CEdit);
            double ded80D = AmountText.parse(fragment.deduction80DEdit);
            double dedHRA = AmountText.parse(fragment.hraDeductionEdit);
            double deduction80CCD = AmountText.parse(fragment.deduction80CCDEdit);

            // Example under the old regime: salary 800000 with 80C at 150000 and the other entries
            // at 0 gives a deduction total of 200000 and a taxable income of 600000.
            double dedTotal = dedStandard + ded80C + ded80D + deduction80CCD + dedHRA;
            fragment.totalDeductionEdit.setText(fragment.formatAmount(dedTotal));

            // Taxable Income
            double grossIncome = AmountText.parse(fragment.grossIncomeEdit);
            double totalDeduction = AmountText.parse(fragment.totalDeductionEdit);
            double taxableIncome = 0;

            // The deduction is subtracted only when it is below gross income; otherwise nothing is
            // taxable.
            if (grossIncome > totalDeduction) {
                taxableIncome = grossIncome - totalDeduction;
            }

            fragment.taxableIncomeView.setText(fragment.formatAmount(taxableIncome));

            // Tax Calculated
            if (fragment.selectedYear.equals("2019 – 20")) { // Old Regime

                fragment.calculateLegacyTax();

            } else if (fragment.selectedYear.equals("2020 – 21")) {

                if (!fragment.newRegimeChecked) {
                    fragment.calculateLegacyTax();
                } else {
                    // New-regime table: 0 to 250000 at 0%, then 250000-wide bands at 5, 10, 15, 20
                    // and 25%, and 30% above 1500000. Each band adds tax on the part of taxable
                    // income inside it, and taxin accumulates the total.
                    double tax = 0.0;
                    double taxFullLimit = 250000.00;
                    double taxin = 0.0;
                    double taxTemp = 0.0;

                    // Taxable income is read back from the displayed output text rather than
                    // reused from the local value above.
                    taxableIncome = d.x.t.parseDouble(fragment.taxableIncomeView.getText().toString());
                    if (taxableIncome >= 0.00) {

                        // The tax-free first row is shown with the range 0 to 250000 and the
                        // calculation 250000 × 0%.
                        fragment.taxSlab1Layout.setVisibility(LinearLayout.VISIBLE);
                        StringBuilder rangeBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, 0.0, rangeBuilder, " - ");
                        AmountText.showAmount(fragment, taxFullLimit, rangeBuilder, fragment.slab1RangeLabel);
                        StringBuilder calcBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, taxFullLimit, calcBuilder, " × ");
                        fragment.slab1CalcLabel.setText(AmountText.withAmount(fragment, 0.00, calcBuilder, "%"));
                        fragment.taxSlab1Edit.setText(fragment.formatAmount(tax));
                    }
                    if (taxableIncome > taxFullLimit) {

                        // A capped band uses its full width: above 500000 the 5% band counts
                        // 250000 and adds 12500; otherwise only the part above 250000 counts.
                        // Example: 400000 gives 150000 × 5% = 7500.
                        if (taxableIncome > 500000) {
                            taxTemp = 500000 - taxFullLimit;
                            tax = taxTemp * 0.05;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxTemp, calcBuilder, " × ");
                            fragment.slab2CalcLabel.setText(AmountText.withAmount(fragment, 5.00, calcBuilder, "%"));
                        } else {
                            taxTemp = taxableIncome - taxFullLimit;
                            tax = taxTemp * 0.05;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxTemp, calcBuilder, " × ");
                            fragment.slab2CalcLabel.setText(AmountText.withAmount(fragment, 5.00, calcBuilder, "%"));
                        }
                        taxin += tax;
                        fragment.taxSlab2Layout.setVisibility(LinearLayout.VISIBLE);
                        StringBuilder rangeBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, taxFullLimit, rangeBuilder, " - ");
                        AmountText.showAmount(fragment, 500000, rangeBuilder, fragment.slab2RangeLabel);
                        fragment.taxSlab2Edit.setText(fragment.formatAmount(taxTemp * 0.05));

                    } else {
                        taxTemp = 0.00;
                        tax = taxTemp * 0.05;
                        // Each else branch hides its band's row and resets its amount to 0, so
                        // rows from an earlier, larger income don't remain on screen.
                        fragment.taxSlab2Layout.setVisibility(LinearLayout.GONE);
                        fragment.taxSlab2Edit.setText(fragment.formatAmount(tax));
                    }

                    if (taxableIncome > 500000) {

                        if (taxableIncome > 750000) {
                            // 750000 - 250000 - 250000 is the band width, 250000, which gives
                            // 25000 at 10%. The calculation label prints taxFullLimit, which holds
                            // the same 250000.
                            taxTemp = 750000 - taxFullLimit - 250000;
                            tax = taxTemp * 0.1;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxFullLimit, calcBuilder, " × ");
                            fragment.slab3CalcLabel.setText(AmountText.withAmount(fragment, 10.00, calcBuilder, "%"));
                        } else {
                            // Example: a taxable income of 600000 puts 100000 into this band,
                            // adding 10000.
                            taxTemp = taxableIncome - 500000;
                            tax = taxTemp * 0.1;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxTemp, calcBuilder, " × ");
                            fragment.slab3CalcLabel.setText(AmountText.withAmount(fragment, 10.00, calcBuilder, "%"));
                        }
                        taxin += tax;
                        fragment.taxSlab3Layout.setVisibility(LinearLayout.VISIBLE);
                        StringBuilder rangeBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, 500000, rangeBuilder, " - ");
                        AmountText.showAmount(fragment, 750000, rangeBuilder, fragment.slab3RangeLabel);
                        fragment.taxSlab3Edit.setText(fragment.formatAmount(taxTemp * 0.1));
                    } else {
                        taxTemp = 0.00;
                        tax = taxTemp * 0.1;
                        fragment.taxSlab3Layout.setVisibility(LinearLayout.GONE);
                        fragment.taxSlab3Edit.setText(fragment.formatAmount(tax));
                    }


                    if (taxableIncome > 750000) {

                        if (taxableIncome > 1000000) {
                            // 1000000 - 250000 - 500000 again equals the 250000 band width, which
                            // gives 37500 at 15%.
                            taxTemp = 1000000 - taxFullLimit - 500000;
                            tax = taxTemp * 0.15;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxFullLimit, calcBuilder, " × ");
                            fragment.slab4CalcLabel.setText(AmountText.withAmount(fragment, 15.00, calcBuilder, "%"));
                        } else {
                            taxTemp = taxableIncome - 750000;
                            tax = taxTemp * 0.15;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxTemp, calcBuilder, " × ");
                            fragment.slab4CalcLabel.setText(AmountText.withAmount(fragment, 15.00, calcBuilder, "%"));
                        }
                        taxin += tax;
                        fragment.taxSlab4Layout.setVisibility(LinearLayout.VISIBLE);
                        StringBuilder rangeBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, 750000, rangeBuilder, " - ");
                        AmountText.showAmount(fragment, 1000000, rangeBuilder, fragment.slab4RangeLabel);
                        fragment.taxSlab4Edit.setText(fragment.formatAmount(taxTemp * 0.15));
                    } else {
                        taxTemp = 0.00;
                        tax = taxTemp * 0.15;
                        fragment.taxSlab4Layout.setVisibility(LinearLayout.GONE);
                        fragment.taxSlab4Edit.setText(fragment.formatAmount(tax));
                    }

                    if (taxableIncome > 1000000) {

                        if (taxableIncome > 1250000) {
                            // For a full band, 250000 × 20% = 50000.
                            taxTemp = 1250000 - taxFullLimit - 750000;
                            tax = taxTemp * 0.2;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxFullLimit, calcBuilder, " × ");
                            fragment.slab5CalcLabel.setText(AmountText.withAmount(fragment, 20.00, calcBuilder, "%"));
                        } else {
                            taxTemp = taxableIncome - 1000000;
                            tax = taxTemp * 0.2;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxTemp, calcBuilder, " × ");
                            fragment.slab5CalcLabel.setText(AmountText.withAmount(fragment, 20.00, calcBuilder, "%"));
                        }
                        taxin += tax;
                        fragment.taxSlab5Layout.setVisibility(LinearLayout.VISIBLE);
                        StringBuilder rangeBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, 1000000, rangeBuilder, " - ");
                        AmountText.showAmount(fragment, 1250000, rangeBuilder, fragment.slab5RangeLabel);
                        fragment.taxSlab5Edit.setText(fragment.formatAmount(taxTemp * 0.2));
                    } else {
                        taxTemp = 0.00;
                        tax = taxTemp * 0.2;
                        fragment.taxSlab5Layout.setVisibility(LinearLayout.GONE);
                        fragment.taxSlab5Edit.setText(fragment.formatAmount(tax));
                    }

                    if (taxableIncome > 1250000) {

                        if (taxableIncome > 1500000) {
                            // For a full band, 250000 × 25% = 62500. The five capped bands
                            // together add 12500 + 25000 + 37500 + 50000 + 62500 = 187500.
                            taxTemp = 1500000 - taxFullLimit - 1000000;
                            tax = taxTemp * 0.25;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxFullLimit, calcBuilder, " × ");
                            fragment.slab6CalcLabel.setText(AmountText.withAmount(fragment, 25.00, calcBuilder, "%"));
                        } else {
                            taxTemp = taxableIncome - 1250000;
                            tax = taxTemp * 0.25;
                            StringBuilder calcBuilder = new StringBuilder();
                            AmountText.appendAmount(fragment, taxTemp, calcBuilder, " × ");
                            fragment.slab6CalcLabel.setText(AmountText.withAmount(fragment, 25.00, calcBuilder, "%"));
                        }
                        taxin += tax;
                        fragment.taxSlab6Layout.setVisibility(LinearLayout.VISIBLE);
                        StringBuilder rangeBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, 1250000, rangeBuilder, " - ");
                        AmountText.showAmount(fragment, 1500000, rangeBuilder, fragment.slab6RangeLabel);
                        fragment.taxSlab6Edit.setText(fragment.formatAmount(taxTemp * 0.25));
                    } else {
                        taxTemp = 0.00;
                        tax = taxTemp * 0.25;
                        fragment.taxSlab6Layout.setVisibility(LinearLayout.GONE);
                        fragment.taxSlab6Edit.setText(fragment.formatAmount(tax));
                    }

                    if (taxableIncome > 1500000) {
                        // The open-ended top band taxes everything above 1500000 at 30%. Example:
                        // a taxable income of 1600000 adds 100000 × 30% = 30000, for a slab total
                        // of 217500.
                        taxTemp = taxableIncome - 1500000;
                        tax = taxTemp * 0.3;
                        taxin += tax;
                        fragment.taxSlab7Layout.setVisibility(LinearLayout.VISIBLE);
                        fragment.slab7RangeLabel.setText(AmountText.withAmount(fragment, 1500000, new StringBuilder(), " and above"));
                        StringBuilder calcBuilder = new StringBuilder();
                        AmountText.appendAmount(fragment, taxTemp, calcBuilder, " × ");
                        fragment.slab7CalcLabel.setText(AmountText.withAmount(fragment, 30.00, calcBuilder, "%"));
                        fragment.taxSlab7Edit.setText(fragment.formatAmount(tax));
                    } else {
                        taxTemp = 0.00;
                        tax = taxTemp * 0.3;
                        fragment.taxSlab7Layout.setVisibility(LinearLayout.GONE);
                        fragment.taxSlab7Edit.setText(fragment.formatAmount(tax));
                        taxin += tax;
                    }
                    // The new-regime path writes its slab total here, and calculateLegacyTax
                    // writes the same field for the legacy path.
                    fragment.taxCalculatedEdit.setText(fragment.formatAmount(taxin));
                }
            } else {
                // For any other year no slab tax is computed in this pass.
                fragment.taxPayableView.setText(fragment.formatAmount(0));
            }

            // From here on, every year and regime goes through the same steps, starting from the
            // displayed taxable income and slab total.
            double taxCalc = d.x.t.parseDouble(fragment.taxableIncomeView.getText().toString());
            double taxCalculated = AmountText.parse(fragment.taxCalculatedEdit);

            double taxRebate = 0.00;
            // Only the two named years get the rebate; for any other year it stays 0.
            if (fragment.selectedYear.equals("2019 – 20") || fragment.selectedYear.equals("2020 – 21")) { // New and Old Regime
                // The rebate cancels the whole tax when the taxable income is 500000 or less;
                // above that there is none. Example: a new-regime taxable income of 500000 gives
                // 250000 × 5% = 12500, fully rebated to 0.
                if (taxCalc <= 500000.00) {
                    taxRebate = taxCalculated;
                }
            }
            fragment.taxRebateEdit.setText(fragment.formatAmount(taxRebate));

            // Example: a taxable income of 700000 under the old regime, with age below 60, has
            // slab tax 52500 and no rebate, so all 52500 remains.
            double taxAfterRebate = taxCalculated - taxRebate;
            fragment.taxAfterRebateEdit.setText(fragment.formatAmount(taxAfterRebate));

            // Surcharge
            taxCalc = d.x.t.parseDouble(fragment.taxableIncomeView.getText().toString());
            taxCalculated = AmountText.parse(fragment.taxAfterRebateEdit);

            double surchargePer = 0.00;
            if (taxCalc > 5000000 & taxCalc <= 10000000) {
                surchargePer = 10.00;
            } else if (taxCalc > 10000000) {
                surchargePer = 15.00;
            }
            double surcharge = taxCalculated * surchargePer / 100;
            // The calculation label is blanked when no surcharge applies, so an earlier label
            // doesn't remain.
            if (surcharge > 0) {
                StringBuilder calcBuilder = new StringBuilder();
                AmountText.appendAmount(fragment, taxCalculated, calcBuilder, " × ");
                fragment.surchargeCalcLabel.setText(AmountText.withAmount(fragment, surchargePer, calcBuilder, "%"));
            } else
                fragment.surchargeCalcLabel.setText("");
            fragment.surchargeEdit.setText(fragment.formatAmount(surcharge));

            // H.E. Cess
            taxCalculated = AmountText.parse(fragment.taxAfterRebateEdit);
            double surchargeC = d.x.t.parseDouble(fragment.surchargeEdit.getText().toString());
            double hecess = (taxCalculated + surchargeC) * 4.00 / 100;
            if (hecess > 0) {
                StringBuilder calcBuilder = new StringBuilder();
                AmountText.appendAmount(fragment, (taxCalculated + surchargeC), calcBuilder, " × ");
                fragment.cessCalcLabel.setText(AmountText.withAmount(fragment, 4.00, calcBuilder, "%"));
            } else
                fragment.cessCalcLabel.setText("");

            fragment.heCessEdit.setText(fragment.formatAmount(hecess));
            // Total Tax
            double taxAfterR = AmountText.parse(fragment.taxAfterRebateEdit);
            double surchargeC1 = AmountText.parse(fragment.heCessEdit);
            double hecess1 = AmountText.parse(fragment.surchargeEdit);
            double totalTax = taxAfterR + surchargeC1 + hecess1;
            fragment.totalTaxEdit.setText(fragment.formatAmount(totalTax));

            // Tax Payable
            double totalT = AmountText.parse(fragment.totalTaxEdit);
            double tdsT = d.x.t.parseDouble(fragment.tdsEdit.getText().toString());
            // Payable is total tax minus TDS with no floor at zero, so TDS above the total shows a
            // negative amount. Example: a total of 54600 with TDS 60000 gives -5400. The tax panel
            // field and the output text both receive this figure.
            double taxPayable = totalT - tdsT;
            fragment.taxPayableEdit.setText(fragment.formatAmount(taxPayable));
            fragment.taxPayableView.setText(fragment.formatAmount(taxPayable));
        }
    }

    /**
     * Fills the slab rows for the old-regime table and writes the slab total to taxCalculatedEdit.
     * The table is nil up to an age-based limit, then 5% up to 500000, 20% up to 1000000 and 30%
     * above. It reads selectedAge and the displayed taxable income, so recalculate must have
     * written the taxable-income text first.
     */
    public final void calculateLegacyTax() {
        double tax = 0.0;
        double taxFullLimit = 250000;
        // The tax-free limit is 250000 unless the age text exactly matches one of the two
        // literals, which give 300000 and 500000.
        if (selectedAge.equals("60 to 80 years"))
            taxFullLimit = 300000;
        else if (selectedAge.equals("Above 80 years"))
            taxFullLimit = 500000;

        double taxin = 0.0;
        double taxTemp = 0.0;

        double taxableIncome = d.x.t.parseDouble(taxableIncomeView.getText().toString());
        if (taxableIncome >= 0.00) {

            taxSlab1Layout.setVisibility(LinearLayout.VISIBLE);
            StringBuilder rangeBuilder = new StringBuilder();
            AmountText.appendAmount(this, 0.0, rangeBuilder, " - ");
            AmountText.showAmount(this, taxFullLimit, rangeBuilder, slab1RangeLabel);
            StringBuilder calcBuilder = new StringBuilder();
            AmountText.appendAmount(this, taxFullLimit, calcBuilder, " × ");
            slab1CalcLabel.setText(AmountText.withAmount(this, 0.00, calcBuilder, "%"));
            taxSlab1Edit.setText(formatAmount(tax));
        }
        if (taxableIncome > taxFullLimit) {

            if (taxableIncome > 500000) {
                // Example for age 60 to 80 with a taxable income of 400000: this band adds 100000
                // × 5% = 5000. The rebate in recalculate then cancels it, because taxable income
                // is not above 500000.
                taxTemp = 500000 - taxFullLimit;
                tax = taxTemp * 0.05;
                StringBuilder calcBuilder = new StringBuilder();
                AmountText.appendAmount(this, taxTemp, calcBuilder, " × ");
                slab2CalcLabel.setText(AmountText.withAmount(this, 5.00, calcBuilder, "%"));
            } else {
                taxTemp = taxableIncome - taxFullLimit;
                tax = taxTemp * 0.05;
                StringBuilder calcBuilder = new StringBuilder();
                AmountText.appendAmount(this, taxTemp, calcBuilder, " × ");
                slab2CalcLabel.setText(AmountText.withAmount(this, 5.00, calcBuilder, "%"));
            }
            taxin += tax;
            taxSlab2Layout.setVisibility(LinearLayout.VISIBLE);
            StringBuilder rangeBuilder = new StringBuilder();
            AmountText.appendAmount(this, taxFullLimit, rangeBuilder, " - ");
            AmountText.showAmount(this, 500000, rangeBuilder, slab2RangeLabel);
            taxSlab2Edit.setText(formatAmount(tax));

        } else {
            taxTemp = 0.00;
            tax = taxTemp * 0.05;
            taxSlab2Layout.setVisibility(LinearLayout.GONE);
            taxSlab2Edit.setText(formatAmount(0));
        }
        // With the 500000 limit there is no 5% band at all, so its row is hidden and zeroed, even
        // though the branch above may have shown it with a 0 amount.
        if (taxFullLimit == 500000) {
            taxSlab2Layout.setVisibility(LinearLayout.GONE);
            taxSlab2Edit.setText(formatAmount(0));
        }

        if (taxableIncome > 500000) {

            if (taxableIncome > 1000000) {
                // The full 20% band is 500000 × 20% = 100000. A taxable income of 700000 instead
                // adds 200000 × 20% = 40000.
                taxTemp = 1000000 - 500000;
                tax = taxTemp * 0.2;
                StringBuilder calcBuilder = new StringBuilder();
                AmountText.appendAmount(this, 500000, calcBuilder, " × ");
                slab3CalcLabel.setText(AmountText.withAmount(this, 20.00, calcBuilder, "%"));
            } else {
                taxTemp = taxableIncome - 500000;
                tax = taxTemp * 0.2;
                StringBuilder calcBuilder = new StringBuilder();
                AmountText.appendAmount(this, taxTemp, calcBuilder, " × ");
                slab3CalcLabel.setText(AmountText.withAmount(this, 20.00, calcBuilder, "%"));
            }
            taxin += tax;
            taxSlab3Layout.setVisibility(LinearLayout.VISIBLE);
            StringBuilder rangeBuilder = new StringBuilder();
            AmountText.appendAmount(this, 500000, rangeBuilder, " - ");
            AmountText.showAmount(this, 1000000, rangeBuilder, slab3RangeLabel);
            taxSlab3Edit.setText(formatAmount(tax));
        } else {
            taxTemp = 0.00;
            tax = taxTemp * 0.2;
            taxSlab3Layout.setVisibility(LinearLayout.GONE);
            taxSlab3Edit.setText(formatAmount(tax));
        }

        if (taxableIncome > 1000000) {
            // Example: a taxable income of 1200000 with age below 60 gives 12500 + 100000 + 200000
            // × 30% = 172500.
            taxTemp = taxableIncome - 1000000;
            tax = taxTemp * 0.3;
            taxin += tax;
            taxSlab4Layout.setVisibility(LinearLayout.VISIBLE);
            slab4RangeLabel.setText(AmountText.withAmount(this, 1000000, new StringBuilder(), " and above"));
            StringBuilder calcBuilder = new StringBuilder();
            AmountText.appendAmount(this, taxTemp, calcBuilder, " × ");
            slab4CalcLabel.setText(AmountText.withAmount(this, 30.00, calcBuilder, "%"));
            taxSlab4Edit.setText(formatAmount(tax));
        } else {
            taxTemp = 0.00;
            tax = taxTemp * 0.3;
            taxSlab4Layout.setVisibility(LinearLayout.GONE);
            taxSlab4Edit.setText(formatAmount(tax));
        }

        // The legacy table has only four bands, so rows 5 to 7 are hidden and zeroed, clearing
        // anything a previous new-regime pass showed there.
        taxSlab5Layout.setVisibility(LinearLayout.GONE);
        taxSlab5Edit.setText(formatAmount(0));
        taxSlab6Layout.setVisibility(LinearLayout.GONE);
        taxSlab6Edit.setText(formatAmount(0));
        taxSlab7Layout.setVisibility(LinearLayout.GONE);
        taxSlab7Edit.setText(formatAmount(0));
        taxCalculatedEdit.setText(formatAmount(taxin));
    }
}
