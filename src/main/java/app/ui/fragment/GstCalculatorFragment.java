/*
 * Runs a GST calculator screen. Keypad keys build an expression that is kept twice: once with
 * display symbols, and once in the form handed to Calculator.evaluate, where percents are
 * rewritten into plain arithmetic before evaluation. The add and remove rate buttons evaluate that
 * expression as an amount, put GST and an optional cess on it or take them off, split the GST into
 * CGST and SGST, show two-decimal rows and store the result as a history row; arguments from a
 * saved row replay it without storing it again. The flags lastInputType, lastWasPoint and
 * lastWasEqual, together with exp3, carry the input state between appendInput, delete, recalculate
 * and the rate methods, so each of these must update them in step. Copy, share, number-to-words
 * and history buttons read the shown texts, and onResume starts a banner request and a short timed
 * check for a rewarded ad, which onPause and onDestroyView stop.
 */
package app.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.Calculator;
import app.ads.RobotoFontProvider;
import app.config.AppConfig;
import app.database.HistoryDbHelper;
import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.activity.MainActivity;
import net.jalvilio.indgstcalc.activity.SettingsActivity;
import net.jalvilio.indgstcalc.app.AppController;

/**
 * Acts as its own click, long-click and permission-result listener, so every keypad, rate and
 * action button bound in onCreateView is routed through onClick; a new button needs both a
 * setOnClickListener call there and a case in onClick, otherwise it falls into the default case
 * and is cast to Button.
 */
public class GstCalculatorFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener,ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * The framework recreates fragments through a public no-argument constructor, so a saved
     * calculation arrives in the arguments Bundle that onCreate reads rather than through
     * constructor parameters.
     */
    public GstCalculatorFragment() {

    }



    public LinearLayout linearLay0,ll_displayRes1,ll_cgst,ll_sgst,ll_kfc,ll_kfc_Wrapper,fullWrapper;
    public RelativeLayout adFreeRL,adContainer;
    public Vibrator myVib;
    public AudioManager am;
    public AppSettings settings;

    public Context context;
    public AdManager adManager;


    public Calculator calc;

    public TextView display,displayRes1,displayRes2,displayResLabel1,displayResLabel2,cgstLabel,sgstLabel,kfcLabel,cgstResult,sgstResult,kfcResult;
    /**
     * gstVal1, gstVal3, gstVal4 and gstVal5 are set to the fixed rates 5, 12, 18 and 28 in
     * onCreateView. gstVal2 and customGstVal hold the custom rate and kfcVal the cess rate, all
     * three read by loadRates. cgstVal1 is the CGST share of a rate in percent and SGST gets the
     * rest, so 50 splits 18% into 9.0% and 9.0%.
     */
    public double customGstVal,gstVal1,gstVal2,gstVal3,gstVal4,gstVal5,kfcVal,cgstVal1;
    /**
     * Custom rate as text, tidied by loadRates of a trailing point or ".0" for the labels of the
     * two custom-rate buttons.
     */
    public String gstVal2S;
    /**
     * Amount the last rate button evaluated, after stripTrailingZero; it is shown on the main
     * display and written to history as the input.
     */
    public String resText;
    public Button addgst_slider_b3,subgst_slider_b4;

    /**
     * Set to true in onCreate whenever arguments exist, which makes onCreateView replay the saved
     * calculation.
     */
    public Boolean hasSaved = Boolean.FALSE;
    /**
     * Strings from the arguments of a saved calculation; onCreateView strips "GST [", "KFC [" and
     * "%]" from valGST and valKFC before parsing them.
     */
    public String valInput,valGST,valOutput,valKFC="";

    /**
     * Expression as the user sees it, with ×, ÷ and − as operators; appendInput and delete keep it
     * in step with ourEvaluationExpression.
     */
    public String ourExpression = "";
    /**
     * Same expression in the form handed to the evaluator, with *, / and - in place of the display
     * symbols; after convertPercent has run, each percent is already expanded, so this copy can be
     * much longer than the shown one.
     */
    public String ourEvaluationExpression = "";
    /**
     * Amount the last rate button started from. While lastWasEqual is true, the next rate button
     * sets the evaluation copy back to it, so after +18% on 1000 the evaluation copy returns to
     * 1000 rather than keeping 1190.00.
     */
    public String exp3="";
    // kind of the last key entered: "operand", "operator", "decimal", "percent" or empty
    public String lastInputType = "";
    /**
     * Whether the operand being typed already has a decimal point; the '.' key is ignored while it
     * is true, and operators reset it for the next operand.
     */
    public boolean lastWasPoint;
    /**
     * Set after a rate button has shown a result; a digit then starts a fresh number, and the next
     * rate button re-evaluates exp3. Only the equal key and the default case of onClick clear it.
     */
    public boolean lastWasEqual = false;



    /**
     * Main-thread handler that schedules adRunnable; stopAdTimer removes its pending posts so no
     * check runs after the fragment pauses or loses its view.
     */
    public Handler myH = new Handler(Looper.getMainLooper());

    /**
     * Number of the next adRunnable run; reposting continues while it is at most 8, and onResume
     * sets it back to 1.
     */
    public int adCheckCount = 1;

    /**
     * Rounds half up to two places from the double's shortest decimal string (BigDecimal.valueOf),
     * so 10.005 becomes 10.01 and 2.5 becomes 2.50; the result always has scale 2, and callers
     * turn it into text by string concatenation.
     */
    public static BigDecimal toTwoDecimals(double input){
        return BigDecimal.valueOf(input)
                .setScale(2, BigDecimal.ROUND_HALF_UP);

    }








    /**
     * Adds GST and cess to the evaluated amount and fills every result row; for 1000 at 18% with
     * 1% cess it shows a total of 1190.00, an added 190.00, CGST 90.00, SGST 90.00 and cess 10.00.
     * The total then becomes the new expression, and historyDatabaseEntry false lets a replayed
     * history item be shown without storing it again.
     */
    public final void addingGST(double gstRate,double kfcRate,boolean historyDatabaseEntry){
        try{

            // A second rate button pressed right after a result evaluates the amount the previous
            // one started from, not the total it produced.
            if (lastWasEqual){
                ourEvaluationExpression = exp3;

            }
            // Percent signs must be expanded before evaluation, and the expanded form stays in
            // ourEvaluationExpression afterwards.
            ourEvaluationExpression = convertPercent(ourEvaluationExpression);

            resText = calc.evaluate(ourExpression,ourEvaluationExpression);
            // Turns an evaluator result such as "1000.0" into "1000" for the main display and the
            // history row.
            resText = stripTrailingZero(resText);

            double originalAmt;
            // Results that fail the d.x.t.notNull check, contain "Infinity" or fail to parse all
            // become 0, which the check below reports by snackbar instead of throwing.
            if(d.x.t.notNull(resText) && !resText.contains("Infinity")){
                try {
                    originalAmt = d.x.t.parseDouble(resText);
                } catch (Exception e) {
                    originalAmt = 0.0;
                }
            }else{
                originalAmt = 0.0;
            }


            // Only a positive amount is taxed; zero and negative amounts show gst_err_msg1 and
            // leave the expressions and result rows untouched.
            if(originalAmt > 0) {
                showResultViews();
                adjustKfcRow(kfcRate);

                // cess only applies from a 5% rate upwards
                double kfcApplied = (gstRate < 5) ? 0d : kfcRate;
                // The combined rate drives the total and the rate label, so 18% with 1% cess shows
                // 19.0 there; a double concatenated into text always carries at least one decimal
                // place.
                double gstRateFinal = gstRate + kfcApplied;
                double withGSTAmt = originalAmt + ((originalAmt * gstRateFinal) / 100);
                double onlyGSTAmt = (originalAmt * gstRate) / 100;
                double onlyKFCAmt = (originalAmt * kfcApplied) / 100;
                // Per-part rates: with cgstVal1 at 50, 18% splits into 9.0% CGST and 9.0% SGST,
                // and the cess rate stays out of both.
                double cgstGSTRate = (gstRate * cgstVal1) / 100;
                double sgstGSTRate = ((100d - cgstVal1) * gstRate) / 100;


                // The split applies only to the GST amount, so on 1000 at 18% with 1% cess CGST
                // and SGST are 90 each, while the 10 of cess appears only in its own row.
                double cgstGSTAmt = (onlyGSTAmt * cgstVal1) / 100;
                double sgstGSTAmt = ((100d - cgstVal1) * onlyGSTAmt) / 100;

                display.setText(resText);
                displayResLabel1.setText(getString(R.string.fmtGSTStart) + gstRateFinal + getString(R.string.fmtClose));

                // The added-amount row combines GST and cess and is prefixed with + here, as
                // removingGST prefixes it with -.
                displayRes1.setText("+" + d.x.t.groupIndian(""+toTwoDecimals(onlyGSTAmt+onlyKFCAmt)));

                displayResLabel2.setText(getString(R.string.fmtTotal));
                displayRes2.setText(d.x.t.groupIndian(""+toTwoDecimals(withGSTAmt)));

                cgstLabel.setText(getString(R.string.fmtCGSTStart) + cgstGSTRate + getString(R.string.fmtClose));
                cgstResult.setText(d.x.t.groupIndian(""+toTwoDecimals(cgstGSTAmt)));

                sgstLabel.setText(getString(R.string.fmtSGSTStart) + sgstGSTRate + getString(R.string.fmtClose));
                sgstResult.setText(d.x.t.groupIndian(""+toTwoDecimals(sgstGSTAmt)));

                kfcLabel.setText(getString(R.string.fmtCESSStart) + kfcApplied + getString(R.string.fmtClose));
                kfcResult.setText(d.x.t.groupIndian(""+toTwoDecimals(onlyKFCAmt)));

                //reset
                ourExpression = stripTrailingZero(""+toTwoDecimals(withGSTAmt));
                // Both copies become the two-decimal total, such as 1190.00, so an operator typed
                // next extends the total.
                ourEvaluationExpression = stripTrailingZero(""+toTwoDecimals(withGSTAmt));
                // exp3 keeps the amount that was taxed so that the next rate button can start from
                // it again.
                exp3 = resText;
                lastWasEqual = true;

                // The row stores the texts as displayed, so the amounts are saved formatted and
                // signed, next to the bare rate and the applied cess rate.
                if(historyDatabaseEntry){
                    saveInDatabase(resText, ""+displayRes1.getText().toString(), ""+displayRes2.getText().toString(), gstRate+"", ""+cgstResult.getText().toString(), ""+sgstResult.getText().toString(), kfcApplied+"");
                }


            }else{
                Snackbar.make(linearLay0, getString(R.string.gst_err_msg1), Snackbar.LENGTH_LONG).show();
            }

        }catch (Exception e){
            // Any exception in evaluation, parsing or view updates ends here with gst_err_msg2,
            // and whatever state was already changed stays changed.
            Snackbar.make(linearLay0, getString(R.string.gst_err_msg2), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Writes one history row through a new HistoryDbHelper that is also stored in
     * d.x.t.historyDbHelper, and closes the database right after the insert; all seven values are
     * stored as text under the columns input, gstamt, output, gst, cgst, sgst and kfc.
     */
    public final void saveInDatabase(String valInput,String valGST,String valOutput,String saved_gst_amt,String valCGST,String valSGST,String valKFC){

        d.x.t.historyDbHelper = new HistoryDbHelper(getContext());
        SQLiteDatabase db = d.x.t.historyDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("input", valInput);
        values.put("gstamt", valGST);
        values.put("output", valOutput);
        values.put("gst", saved_gst_amt);
        values.put("cgst", valCGST);
        values.put("sgst", valSGST);
        values.put("kfc", valKFC);

        db.insert("historyTable", null, values);
        db.close();

    }

    /**
     * Each attach sends one analytics screen view with the screen name set on the application's
     * tracker; the activity's application must be AppController, or the cast throws.
     */
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        Tracker tracker = ((AppController) getActivity().getApplication()).getTracker();
        tracker.set("&cd","GSTCalculatorFragment");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Treats the evaluated amount as already including GST and cess and works back to the base:
     * 1190 at 18% with 1% cess gives a total row of 1000.00, 190.00 removed, CGST 90.00, SGST
     * 90.00 and cess 10.00. Apart from that division and the - sign, the flow, the reset and the
     * history row match addingGST.
     */
    public final void removingGST(double gstRate,double kfcRate,boolean historyDatabaseEntry){
        try{

            if (lastWasEqual){
                ourEvaluationExpression = exp3;

            }
            ourEvaluationExpression = convertPercent(ourEvaluationExpression);

            resText = calc.evaluate(ourExpression,ourEvaluationExpression);
            resText = stripTrailingZero(resText);

            double originalAmt;
            if(resText != null && !resText.contains("Infinity")){
                try {
                    originalAmt = d.x.t.parseDouble(resText);
                } catch (Exception e) {
                    originalAmt = 0.0;
                }
            }else{
                originalAmt = 0.0;
            }

            if(originalAmt > 0) {
                showResultViews();
                adjustKfcRow(kfcRate);

                // cess only applies from a 5% rate upwards
                double kfcApplied = (gstRate < 5) ? 0d : kfcRate;
                double gstRateFinal = gstRate + kfcApplied;
                // Dividing by 1 plus the combined rate undoes addingGST: 1190 / (19 / 100 + 1.0) =
                // 1000, and toTwoDecimals hides any double rounding in the last digits.
                double returningOriginalAmt = originalAmt / (gstRateFinal / 100 + 1.0);
                // GST and cess come from the recovered base, not from the entered amount, so
                // together they equal the difference between the two.
                double onlyGSTAmt = (returningOriginalAmt * gstRate) / 100;
                double onlyKFCAmt = (returningOriginalAmt * kfcApplied) / 100;
                double cgstGSTRate = (gstRate * cgstVal1) / 100;
                double sgstGSTRate = ((100d - cgstVal1) * gstRate) / 100;
                double cgstGSTAmt = (onlyGSTAmt * cgstVal1) / 100;
                double sgstGSTAmt = ((100d - cgstVal1) * onlyGSTAmt) / 100;

                display.setText(resText);
                displayResLabel1.setText(getString(R.string.fmtGSTStart) + gstRateFinal + getString(R.string.fmtClose));
                displayRes1.setText("-" + d.x.t.groupIndian(""+toTwoDecimals(onlyGSTAmt+onlyKFCAmt)));

                kfcLabel.setText(getString(R.string.fmtCESSStart) + kfcApplied + getString(R.string.fmtClose));
                kfcResult.setText(d.x.t.groupIndian(""+toTwoDecimals(onlyKFCAmt)));

                cgstLabel.setText(getString(R.string.fmtCGSTStart) + cgstGSTRate + getString(R.string.fmtClose));
                cgstResult.setText(d.x.t.groupIndian(""+toTwoDecimals(cgstGSTAmt)));

                sgstLabel.setText(getString(R.string.fmtSGSTStart) + sgstGSTRate + getString(R.string.fmtClose));
                sgstResult.setText(d.x.t.groupIndian(""+toTwoDecimals(sgstGSTAmt)));

                displayResLabel2.setText(getString(R.string.fmtTotal));
                displayRes2.setText(d.x.t.groupIndian(""+toTwoDecimals(returningOriginalAmt)));

                //reset
                ourExpression = stripTrailingZero(""+toTwoDecimals(returningOriginalAmt));
                // The recovered base becomes the new expression, so further keys act on the amount
                // without tax.
                ourEvaluationExpression = stripTrailingZero(""+toTwoDecimals(returningOriginalAmt));
                exp3 = resText;
                lastWasEqual = true;

                if(historyDatabaseEntry){
                    saveInDatabase(resText, ""+displayRes1.getText().toString(), ""+displayRes2.getText().toString(), gstRate+"", ""+cgstResult.getText().toString(), ""+sgstResult.getText().toString(), kfcApplied+"");
                }

            }else{
                Snackbar.make(linearLay0, getString(R.string.gst_err_msg1), Snackbar.LENGTH_LONG).show();
            }
        }catch (Exception e){
            Snackbar.make(linearLay0, getString(R.string.gst_err_msg2), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Only the in, out, gst and kfc arguments are kept. Any non-null Bundle sets hasSaved, so any
     * arguments at all trigger the replay in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            valInput = bundle.getString("in");
            getArguments().getString("gstamt");
            valOutput = getArguments().getString("out");
            valGST = getArguments().getString("gst");
            getArguments().getString("cgst");
            getArguments().getString("sgst");
            valKFC = getArguments().getString("kfc");
            hasSaved = Boolean.TRUE;
        }
        else
        {
            hasSaved = Boolean.FALSE;
        }
    }

    /**
     * Blanks every result text and hides the four result rows; the cess wrapper sized by
     * adjustKfcRow keeps its size and visibility.
     */
    public void clearDisplay(){
        displayResLabel1.setText("");
        display.setText("");
        displayRes1.setText("");
        displayResLabel2.setText("");
        displayRes2.setText("");
        cgstLabel.setText("");
        cgstResult.setText("");
        sgstLabel.setText("");
        sgstResult.setText("");
        kfcLabel.setText("");
        kfcResult.setText("");

        ll_displayRes1.setVisibility(View.GONE);
        ll_cgst.setVisibility(View.GONE);
        ll_sgst.setVisibility(View.GONE);
        ll_kfc.setVisibility(View.GONE);
    }

    /**
     * Shows again the four rows that clearDisplay hides; whether the cess wrapper takes space is
     * still decided by adjustKfcRow.
     */
    public void showResultViews(){
        ll_displayRes1.setVisibility(View.VISIBLE);
        ll_cgst.setVisibility(View.VISIBLE);
        ll_sgst.setVisibility(View.VISIBLE);
        ll_kfc.setVisibility(View.VISIBLE);
    }

    // Shows the cess row only when a cess rate is set
    public void adjustKfcRow(double kfcRate){
        // With no cess, the wrapper gets weight 0 and the layout a sum of 9; otherwise the wrapper
        // gets 1.5 and the sum 10.5, which leaves 9 for the other children in both cases.
        if(Double.parseDouble(kfcRate+"") == 0){
            fullWrapper.setWeightSum(9);
            LinearLayout.LayoutParams f  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 0f);
            ll_kfc_Wrapper.setLayoutParams(f);
            ll_kfc_Wrapper.setVisibility(View.GONE);
        }else{
            fullWrapper.setWeightSum(10.5f);
            LinearLayout.LayoutParams f  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.5f);
            ll_kfc_Wrapper.setLayoutParams(f);
            ll_kfc_Wrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the cess rate and the custom rate from the preferences and shows the custom rate on its
     * buttons. Runs when the view is made and again on resume, so the rates set in settings apply
     * on coming back.
     */
    public void loadRates(){
        SharedPreferences prefs = settings.prefs;
        // A missing cess setting counts as "0", so the cess row is hidden the next time
        // adjustKfcRow runs with it.
        kfcVal = d.x.t.parseDouble(prefs.getString("kfc", "0"));
        gstVal2S = prefs.getString("custom_gst", "3");
        // An empty stored custom rate falls back to the same 3 as a missing one.
        if (gstVal2S == null || gstVal2S.isEmpty()) {
            gstVal2S = "3";
        }
        customGstVal = d.x.t.parseDouble(gstVal2S);
        gstVal2 = customGstVal;

        // Only the label text is tidied from here on; the rate used in calculations was already
        // parsed above from the untrimmed string.
        gstVal2S = gstVal2S.trim();
        if(gstVal2S.endsWith(".")){
            gstVal2S = gstVal2S.replace(".","");
        }
        // replace removes every ".0", so "12.0" becomes "12", just as "5." became "5" in the step
        // before.
        if(gstVal2S.endsWith(".0")){
            gstVal2S = gstVal2S.replace(".0","");
        }
        addgst_slider_b3.setText(String.format("+ %s%%", gstVal2S));
        subgst_slider_b4.setText(String.format("- %s%%", gstVal2S));
        // Labels of three or more characters, such as "2.5" or "0.25", get the smaller 19dp text;
        // shorter ones like "3" or "12" use 23dp.
        if(gstVal2S.length() >= 3){
            addgst_slider_b3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
            subgst_slider_b4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
        }else{
            addgst_slider_b3.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
            subgst_slider_b4.setTextSize(TypedValue.COMPLEX_UNIT_DIP,23);
        }
    }

    /**
     * Views must be bound before loadRates, adjustKfcRow and the saved-calculation replay run,
     * since all three write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_calculator, container, false);

        // The host activity serves as context for the later toasts, colours, font and system
        // services.
        context = getActivity();

        //init ad manager
        adManager = AdManager.getInstance(context);
        // Both singletons are built from the activity context; settings must be set before
        // loadRates reads settings.prefs.
        settings = AppSettings.getInstance(context);

        display = (TextView)rootView.findViewById( R.id.display);
        display.setText("");
        linearLay0 = (LinearLayout)rootView.findViewById(R.id.linearLay0);
        ll_displayRes1 = (LinearLayout)rootView.findViewById(R.id.ll_displayRes1);
        ll_cgst = (LinearLayout)rootView.findViewById(R.id.ll_cgst);
        ll_sgst = (LinearLayout)rootView.findViewById(R.id.ll_sgst);

        ll_kfc = (LinearLayout)rootView.findViewById(R.id.ll_kfc);
        ll_kfc_Wrapper = (LinearLayout)rootView.findViewById(R.id.ll_kfc_wrapper);
        fullWrapper = (LinearLayout)rootView.findViewById(R.id.full_wrapper);
        adFreeRL = (RelativeLayout) rootView.findViewById(R.id.adFreeRL);
        adContainer = (RelativeLayout) rootView.findViewById(R.id.adContainer);

        // A new Calculator is made on each view creation and evaluates the expression pair for the
        // keypad preview, the equal key and the rate buttons.
        calc = new Calculator();
        final Button one = (Button) rootView.findViewById(R.id.one);
        final Button two = (Button) rootView.findViewById(R.id.two);
        final Button three = (Button) rootView.findViewById(R.id.three);
        final Button four = (Button) rootView.findViewById(R.id.four);
        final Button five = (Button) rootView.findViewById(R.id.five);
        final Button six = (Button) rootView.findViewById(R.id.six);
        final Button seven = (Button) rootView.findViewById(R.id.seven);
        final Button eight = (Button) rootView.findViewById(R.id.eight);
        final Button nine = (Button) rootView.findViewById(R.id.nine);
        final Button zero = (Button) rootView.findViewById(R.id.zero);

        final Button plus = (Button) rootView.findViewById(R.id.plus);
        final Button minus = (Button) rootView.findViewById(R.id.minus);
        final Button divide = (Button) rootView.findViewById(R.id.divide);
        final Button multiply = (Button) rootView.findViewById(R.id.multiply);
        final Button AllClear = (Button) rootView.findViewById(R.id.ac);
        final ImageButton Cancel = (ImageButton) rootView.findViewById(R.id.cancel);
        final Button p = (Button) rootView.findViewById(R.id.percent);
        final Button dot = (Button) rootView.findViewById(R.id.dot);
        final Button doublezero = (Button) rootView.findViewById(R.id.double_zero);
        final Button equal = (Button) rootView.findViewById(R.id.equal);

        addgst_slider_b3 = (Button) rootView.findViewById(R.id.addgst3);
        subgst_slider_b4 = (Button) rootView.findViewById(R.id.subgst3);
        final Button addgst5 = (Button) rootView.findViewById(R.id.addgst5);
        final Button subgst5 = (Button) rootView.findViewById(R.id.subgst5);
        final Button addgst12 = (Button) rootView.findViewById(R.id.addgst12);
        final Button subgst12 = (Button) rootView.findViewById(R.id.subgst12);
        final Button addgst18 = (Button) rootView.findViewById(R.id.addgst18);
        final Button subgst18 = (Button) rootView.findViewById(R.id.subgst18);
        final Button addgst28 = (Button) rootView.findViewById(R.id.addgst28);
        final Button subgst28 = (Button) rootView.findViewById(R.id.subgst28);

        displayResLabel1 = (TextView) rootView.findViewById(R.id.displayResLabel1);
        displayRes1 = (TextView) rootView.findViewById(R.id.displayRes1);
        displayResLabel2 = (TextView) rootView.findViewById(R.id.displayResLabel2);
        displayRes2 = (TextView) rootView.findViewById(R.id.displayRes2);
        cgstLabel = (TextView) rootView.findViewById(R.id.cgstLabel);
        cgstResult = (TextView) rootView.findViewById(R.id.cgstResult);
        sgstLabel = (TextView) rootView.findViewById(R.id.sgstLabel);
        sgstResult = (TextView) rootView.findViewById(R.id.sgstResult);
        kfcLabel = (TextView) rootView.findViewById(R.id.kfcLabel);
        kfcResult = (TextView) rootView.findViewById(R.id.kfcResult);

        // TYPE_NULL keeps these result views from taking typed input.
        displayResLabel1.setInputType(InputType.TYPE_NULL);
        displayResLabel2.setInputType(InputType.TYPE_NULL);
        displayRes1.setInputType(InputType.TYPE_NULL);
        displayRes2.setInputType(InputType.TYPE_NULL);
        cgstLabel.setInputType(InputType.TYPE_NULL);
        cgstResult.setInputType(InputType.TYPE_NULL);
        sgstLabel.setInputType(InputType.TYPE_NULL);
        sgstResult.setInputType(InputType.TYPE_NULL);
        kfcLabel.setInputType(InputType.TYPE_NULL);
        kfcResult.setInputType(InputType.TYPE_NULL);

        final ImageButton copy_image_button = (ImageButton) rootView.findViewById(R.id.copy);
        final ImageButton share_image_button = (ImageButton) rootView.findViewById(R.id.share);
        final ImageButton words_image_button = (ImageButton) rootView.findViewById(R.id.words);
        final ImageButton history_image_button  = (ImageButton) rootView.findViewById(R.id.history);

        // Every keypad key shares onClick; digits, operators, the point and 00 fall to its default
        // case, which passes the button's label to appendInput.
        one.setOnClickListener(this);
        two.setOnClickListener(this);
        three.setOnClickListener(this);
        four.setOnClickListener(this);
        five.setOnClickListener(this);
        six.setOnClickListener(this);
        seven.setOnClickListener(this);
        eight.setOnClickListener(this);
        nine.setOnClickListener(this);
        zero.setOnClickListener(this);
        
        plus.setOnClickListener(this);
        minus.setOnClickListener(this);
        divide.setOnClickListener(this);
        multiply.setOnClickListener(this);

        AllClear.setOnClickListener(this);
        Cancel.setOnClickListener(this);
        p.setOnClickListener(this);
        dot.setOnClickListener(this);
        doublezero.setOnClickListener(this);
        equal.setOnClickListener(this);


        addgst_slider_b3.setOnClickListener(this);
        subgst_slider_b4.setOnClickListener(this);
        addgst5.setOnClickListener(this);
        subgst5.setOnClickListener(this);
        addgst12.setOnClickListener(this);
        subgst12.setOnClickListener(this);
        addgst18.setOnClickListener(this);
        subgst18.setOnClickListener(this);
        addgst28.setOnClickListener(this);
        subgst28.setOnClickListener(this);

        copy_image_button.setOnClickListener(this);
        share_image_button.setOnClickListener(this);
        words_image_button.setOnClickListener(this);
        history_image_button.setOnClickListener(this);

        // Only the two custom-rate buttons react to a long press, which opens SettingsActivity.
        addgst_slider_b3.setOnLongClickListener(this);
        subgst_slider_b4.setOnLongClickListener(this);

        // The result rows start hidden until a rate button or a replayed calculation shows them.
        ll_displayRes1.setVisibility(View.GONE);
        ll_cgst.setVisibility(View.GONE);
        ll_sgst.setVisibility(View.GONE);
        ll_kfc.setVisibility(View.GONE);


        // If the font cannot be loaded, the views keep their default typeface and the exception is
        // swallowed.
        try {
            final Typeface myFont = RobotoFontProvider.instance.getRobotoLight(context);
            displayRes2.setTypeface( myFont );
            displayRes1.setTypeface( myFont );
            display.setTypeface( myFont );
            displayResLabel1.setTypeface( myFont );
            displayResLabel2.setTypeface( myFont );
            cgstLabel.setTypeface( myFont );
            cgstResult.setTypeface( myFont );
            sgstLabel.setTypeface( myFont );
            sgstResult.setTypeface( myFont );
            kfcLabel.setTypeface( myFont );
            kfcResult.setTypeface( myFont );
        }catch (Exception e){

        }

        myVib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        // Fixed rates behind the 5, 12, 18 and 28 buttons; with cgstVal1 at 50, CGST and SGST each
        // get half of any rate.
        gstVal1 = 5;
        gstVal3 = 12;
        gstVal4 = 18;
        gstVal5 = 28;

        cgstVal1 = 50d;

        // Loads the custom rate and the cess before the cess row is sized from kfcVal.
        loadRates();
        adjustKfcRow(kfcVal);

        // Colouring the status bar needs API 21 (Lollipop) or newer, and any failure there is
        // ignored.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                requireActivity().getWindow().setStatusBarColor( ContextCompat.getColor(context, R.color.colorStatusBar) );
            } catch (Exception e) {
            }
        }

        // Replays a saved calculation through the rate methods with false as the last argument, so
        // it is not written to history again.
        if( hasSaved ){
            showResultViews();
            display.setText( valInput );

            double valInputD = d.x.t.parseDouble(valInput);
            double valOutputD = d.x.t.parseDouble(valOutput);

            // Both rate strings lose any "GST ["/"KFC [" prefix and "%]" suffix, so a plain number
            // such as "18.0" passes through unchanged.
            String temp = valGST.replace("GST [","");
            temp = temp.replace("%]", "");
            double valGSTD = d.x.t.parseDouble( temp );
            String tempKfc = valKFC.replace("KFC [","");
            tempKfc = tempKfc.replace("%]", "");
            double valKFCD = d.x.t.parseDouble( tempKfc );

            // The rate passed on is the saved GST value minus the saved cess, while the cess
            // itself goes as the second argument.
            double actualDecreame = (valGSTD - valKFCD);

            // The rate methods evaluate these copies, so they are set to the saved input first;
            // lastWasEqual is still false here, so exp3 plays no part.
            ourExpression = valInput;
            ourEvaluationExpression = valInput;

            // An output above the input replays an addition; an equal or smaller output replays a
            // removal.
            if( valOutputD > valInputD ){
                addingGST(actualDecreame, valKFCD, false);
            }else{
                removingGST(actualDecreame, valKFCD, false);
            }

        }

        // Shrinks the display text as it grows: up to 15 characters at 28sp, 16 to 50 at 18sp and
        // over 50 at 14sp; appendInput stops adding at 140 characters of expression.
        display.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if( display.length() >= 16 &&  display.length() <= 50  ){
                    display.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                }else if(  display.length() > 50  ){
                    display.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }else{
                    display.setTextSize(TypedValue.COMPLEX_UNIT_SP,28);
                }
                String input =  String.valueOf(s);
                input =  convertPercent(input);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {}
        });

        return rootView;
    }
    
    /**
     * Refreshes the display and the live preview after a keypress: shows the highlighted
     * expression, evaluates it and puts the result in the total row. An "Error" result keeps the
     * preview that was there before, and an expression with no operator gets an empty preview,
     * since it would only repeat the display.
     */
    public final void recalculate(){
        // Commas are taken out of both copies before evaluation and before ourExpression is
        // highlighted again.
        ourEvaluationExpression = ourEvaluationExpression.replace(",", "");
        ourExpression = ourExpression.replace(",", "");
        // The expanded form is written back, so later keys append to it: with "3+5%" the shown
        // copy keeps the percent, while the evaluation copy becomes "(3)*(1+(5/100))".
        ourEvaluationExpression = convertPercent(ourEvaluationExpression);

        // The old preview is read before clearDisplay blanks it, so it can be put back when
        // evaluation returns "Error".
        String ourResult = displayRes2.getText().toString();
        clearDisplay();
        display.setText(buildHighlightedText(ourExpression));


        String exp2 = calc.evaluate(ourExpression,ourEvaluationExpression);

        if (!exp2.equals("Error")) {
            exp2 = stripTrailingZero(exp2);
            displayRes2.setText(exp2);
        } else {
            displayRes2.setText(ourResult);
        }


        // The check runs on the expanded copy, so a lone "50%", now "(1*(50/100))", still counts
        // as containing operators and keeps its preview.
        if (!containsOperator(ourEvaluationExpression) ){

            displayRes2.setText("");

        }
    }
    
    /**
     * Pending ad checks are stopped once the view is gone, because adRunnable writes to adFreeRL.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopAdTimer();
    }
    /**
     * True when the text holds any operator or percent character in either the display or the
     * evaluation form; the letter x counts too, since appendInput writes it after a percent
     * followed by a point. It is used on whole expressions and on single characters.
     */
    public final boolean containsOperator(String exp) {
        if (exp.contains("+") || exp.contains("-") || exp.contains("−")|| exp.contains("−") || exp.contains("*") ||  exp.contains("x") || exp.contains("×") || exp.contains("/") || exp.contains("÷") || exp.contains("%") ) {
            return true;
        }
        return false;
    }
    
    // Formats the expression and colours its operators
    public final Spannable buildHighlightedText(String oldText) {
        // Formatting comes first, so the operator positions found below are positions in the text
        // actually shown.
        oldText = d.x.t.groupIndian(oldText);
        ArrayList<Integer> operatorIndexes = new ArrayList<Integer>();

        SpannableString spannable = new SpannableString(oldText);
        if (containsOperator(oldText)) {

            for (int i = 0; i < oldText.length(); i++) {
                // Each character is tested on its own, so every operator gets its own
                // one-character colour span.
                if (containsOperator(oldText.charAt(i) + "")) {
                    operatorIndexes.add(i);
                }
            }
            for (int opIndex = 0; opIndex < operatorIndexes.size(); opIndex++) {

                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorOperator)), operatorIndexes.get(opIndex), operatorIndexes.get(opIndex) + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return spannable;

    }

    // Appends a key to the shown expression and to the one that is evaluated
    public final void appendInput(String txt) {
        // Once the shown expression reaches 140 characters, every further key, operators and the
        // point included, is dropped without notice.
        if (ourExpression.length() >= 140) {
            return;
        }
        
        
        // Digit keys redraw through recalculate, so they clear this flag to avoid drawing twice;
        // all other keys redraw at the end.
        boolean refreshDisplay = true;
        switch (txt) {
                
                
            case "%":
                // A percent needs something before it and cannot follow another percent or an
                // operator, so % on an empty expression or after "5+" is ignored.
                if (ourExpression.length() > 0 && !lastInputType.equals("percent") && !lastInputType.equals("operator")) {
                    ourExpression += "%";
                    ourEvaluationExpression += "%";
                    lastInputType = "percent";
                    lastWasPoint = false;
                }
                break;

            case "÷":
                // An operator typed right after another replaces it: the last character is dropped
                // from both copies first.
                if (lastInputType.equals("operator") && ourExpression.length() != 0) {
                    String tmp = ourExpression;
                    tmp = tmp.substring(0, tmp.length() - 1);
                    ourExpression = tmp;
                    ourEvaluationExpression = ourEvaluationExpression.substring(0, ourEvaluationExpression.length() - 1);
                }
                // An operator on an empty expression gets a leading 0, so ÷ typed first gives "0÷"
                // on screen and "0/" for evaluation.
                if (ourExpression.length() == 0) {
                    ourExpression += "0" + "÷";
                    ourEvaluationExpression += "0" + "/";
                } else {
                    ourExpression += "÷";
                    ourEvaluationExpression += "/";
                }
                lastInputType = "operator";
                lastWasPoint = false;
                break;
                
            // The display keeps the key's own − sign while the evaluation copy gets an ASCII '-';
            // a previous operator is replaced as for ÷.
            case "−":
                if (lastInputType.equals("operator") && ourExpression.length() != 0) {
                    String tmp = ourExpression;
                    tmp = tmp.substring(0, tmp.length() - 1);
                    ourExpression = tmp;
                    ourEvaluationExpression = ourEvaluationExpression.substring(0, ourEvaluationExpression.length() - 1);
                }
                if (ourExpression.length() == 0) {

                    ourExpression += "0" + txt;

                    ourEvaluationExpression += "0" + "-";
                } else {
                    ourExpression += txt;
                    ourEvaluationExpression += "-";
                }

                lastInputType = "operator";
                lastWasPoint = false;
                break;

            // Plus is the one operator written the same way in both copies.
            case "+":
                if (lastInputType.equals("operator") && ourExpression.length() != 0) {
                    String tmp = ourExpression;
                    tmp = tmp.substring(0, tmp.length() - 1);
                    ourExpression = tmp;
                    ourEvaluationExpression = ourEvaluationExpression.substring(0, ourEvaluationExpression.length() - 1);
                }
                if (ourExpression.length() == 0) {
                    ourExpression += "0" + "+";
                    ourEvaluationExpression += "0" + "+";
                } else {
                    ourExpression += "+";
                    ourEvaluationExpression += "+";
                }

                lastInputType = "operator";
                lastWasPoint = false;
                break;

            // Both multiplication labels become × on screen and * for evaluation.
            case "x":
            case "×":
                if (lastInputType.equals("operator") && ourExpression.length() != 0) {
                    String tmp = ourExpression;
                    tmp = tmp.substring(0, tmp.length() - 1);
                    ourExpression = tmp;
                    ourEvaluationExpression = ourEvaluationExpression.substring(0, ourEvaluationExpression.length() - 1);
                }

                if (ourExpression.length() == 0) {
                    ourExpression += "0" + "×";
                    ourEvaluationExpression += "0" + "*";
                } else {
                    ourExpression += "×";
                    ourEvaluationExpression += "*";
                }

                lastInputType = "operator";
                lastWasPoint = false;
                break;

            case "0":


            case "00":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
                // A digit right after a GST result starts a new number instead of appending to the
                // total, so that number has no point yet.
                if (lastWasEqual) {
                    ourExpression = "";
                    ourEvaluationExpression = "";
                    lastWasPoint = false;
                }

                // A 00 key on an empty expression writes a single 0, and while the whole
                // expression is "0" further zeros are dropped, so the display never shows "00"
                // alone.
                if(txt.equals("00") && ourExpression.length() == 0){
                    txt = "0";
                }
                if( !((ourExpression.equals("0")) && (txt.equals("0") || txt.equals("00")))){
                    // A number typed right after a percent is multiplied by it: "50%" then 2 gives
                    // "50%×2" on screen and "(1*(50/100))*2" for evaluation, since the percent key
                    // already had recalculate expand it.
                    if (lastInputType.equals("percent")) {
                        ourExpression += "×" + txt;
                        ourEvaluationExpression += "*" + txt;
                    } else {
                        ourExpression += txt;
                        ourEvaluationExpression += txt;
                    }
                }

                // Any digit key, even a dropped zero, marks the last input as an operand.
                lastInputType = "operand";
                recalculate();
                refreshDisplay = false;
                break;
                
                
            // A point starting a new operand after nothing or an operator gets a leading 0, so
            // "5+" then . gives "5+0."; after a percent a multiplication is inserted first.
            case ".":
                if (!lastWasPoint) {

                    if (ourExpression.length() == 0 || lastInputType.equals("operator")) {
                        ourExpression += "0";

                        ourEvaluationExpression += "0";
                    }
                    else if (lastInputType.equals("percent")) {
                        // This branch writes a plain x rather than ×, which containsOperator and
                        // delete both still treat as multiplication.
                        ourExpression  += "x0";

                        ourEvaluationExpression += "*0";
                    }
                    ourExpression += ".";

                    ourEvaluationExpression += ".";

                    lastInputType = "decimal";
                    // lastWasPoint stays true until an operator, AC, a delete or a fresh number
                    // after a result clears it, so a second point in one operand is ignored.
                    lastWasPoint = true;
                }

               

                break;

        }
        if(refreshDisplay){
            display.setText(buildHighlightedText(ourExpression));
        }
    }
    
    
    
    
    /**
     * Removes the last character of the shown text and rebuilds both expression copies from what
     * remains, working from the display rather than from ourExpression. The input state is not
     * stored per position, so it must be worked out again from the remaining text.
     */
    public final void delete(){
        String dp = display.getText().toString();
        String tmp;
        String tmp2;
        if(dp.length()!=0){
            tmp2 = dp.substring(dp.length() - 1);
            tmp = dp.substring(0, dp.length() - 1);
            // restore the input state from the character that is now last
            try {
                // With a single character on screen, tmp is empty, this substring throws, and the
                // catch sets the state of an empty expression.
                String lastChar = tmp.substring(tmp.length()-1);
                if (lastChar.contains(".")) {
                    lastInputType = "decimal";
                    lastWasPoint = true;
                } else if (lastChar.contains("%")) {
                    lastInputType = "percent";
                    lastWasPoint = false;
                } else if (containsOperator(lastChar)) {
                    lastInputType = "operator";
                    lastWasPoint = false;
                    displayRes2.setText("");
                } else if ("0123456789".contains(lastChar)) {
                    // A digit at the end keeps the point state it had, unless the deleted
                    // character was itself a point or an operator.
                    lastInputType = "operand";

                    //now check for only %, +, -, x, /, .
                    if (tmp2.equals(".")) {
                        //the removed point no longer belongs to the operand
                        lastWasPoint = false;
                    } else if ("%+-−x÷×".contains(tmp2)) {
                        //find if there is a point in the last operand
                        lastWasPoint = false;
                        // The scan walks back through the operand now at the end and stops at the
                        // nearest operator, so deleting + from "2.5+" sets lastWasPoint true
                        // again, while "25+" leaves it false.
                        for (int i = (tmp.length()); i > 0; i--) {
                            char c = tmp.charAt(i - 1);

                            if (c == '.') {
                                lastWasPoint = true;
                            }
                            if (c == '+' || c == '−' || c == '-' || c == '*' || c == '/' || c == '÷' || c == 'x' || c == '×') {
                                break;
                            }
                        }

                    }

                }
            } catch (Exception e) {
                lastInputType = "";
                lastWasPoint = false;


            }

            // toString drops the colour spans; recalculate below redraws the display with them.
            tmp = buildHighlightedText(tmp).toString();
            display.setText( tmp );

            // Both copies are rebuilt from the shown text with its symbols mapped back to *, / and
            // -, so a percent that was expanded earlier returns to its % form and recalculate
            // expands it again.
            ourExpression = tmp;
            ourEvaluationExpression = tmp;
            //convert multiplication symbols to asterisk
            ourEvaluationExpression = ourEvaluationExpression.replace('x', '*');
            ourEvaluationExpression = ourEvaluationExpression.replace('×', '*');
            //convert divide symbol to slash
            ourEvaluationExpression = ourEvaluationExpression.replace('÷', '/');
            ourEvaluationExpression = ourEvaluationExpression.replace('−', '-');

            recalculate();

            // With nothing left, the preview row is emptied as well.
            if( tmp.length() == 0 ){
                displayRes2.setText("");
            }
        }else{
            // Delete on an empty display only resets the input state.
            lastInputType = "";
            lastWasPoint = false;
        }
    }   

    // Rewrites every percent in the expression into plain arithmetic
    public final String convertPercent(String exp){
        // Each pass rewrites the first % and repeats until none is left: "200-10%" becomes
        // "(200)*(1-(10/100))" and "3*5%" becomes "(3)*(1*(5/100))". A % at position 0 would make
        // the first substring below throw, and appendInput never puts one there.
        while(exp.contains("%")){
            int j = exp.indexOf("%");
            String front = exp.substring(0, j); 
            String back = exp.substring(j+1); 
            //now look at the expression before %, if single value eg 5% then convert to (1*(5/100))
            //eg 3+5% becomes (3)*(1+(5/100))
            int x=j;
            String c;
            // Walks left from the % over digits and points and stops at the first other character
            // or at the start; c ends as that character, or as the first character when only
            // digits and points lie before the %.
            do{
                c = exp.substring(x-1,x);
                x--;
            }while(x>0 && ".0123456789".contains(c)); //make sure we do not go below index 0
            if(".0123456789".contains(c)){
                //numeric value
                front = front.substring(0, j);
                exp = ("(1"+"*"+"("+front+"/100))")+back;

            }else{
                //operator, therefore a chunk of value must be taken
                front = front.substring(0,x);
                front = "("+front+")";
                // w is the operand between the operator at x and the %, and the operator c goes
                // into the rewritten term as it is.
                String w = exp.substring(x+1,j); //that which is between the operator and % is the value to be operated with percent
                exp = front +"*"+"(1"+c+"("+w+"/100))"+back;
            }
        }
        return exp;

    }
    

    /**
     * Drops a fractional part that is exactly ".0" after the first point, so "12.0" becomes "12"
     * while "12.05" and "12.50" stay as they are.
     */
    public final String stripTrailingZero(String result){
        if( result.contains(".")){
            int index = result.indexOf(".");
            String cut = result.substring( index );
            if( cut.equals(".0") ){

                result = result.substring(0, index);

            }
        }
        return result;
    }
    
    /**
     * Removes every pending post of adRunnable; a run already in progress still finishes.
     */
    public final void stopAdTimer(){
        this.myH.removeCallbacks(this.adRunnable);
    }
    
    /**
     * Ad checks stop whenever the screen pauses, and onResume starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopAdTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRates();
        // Each return to the screen gets the full round of rewarded-ad checks again.
        adCheckCount = 1;
        // A banner is requested on every resume, and the rewarded-ad check then runs at once
        // rather than after a delay.
        adManager.loadBanner(adContainer,adManager.sdkKey);
        this.adRunnable.run();
    }

    /**
     * Shows the sliding rewarded-ad button once an ad is ready and otherwise checks again after
     * 1500 ms. Starting from onResume's count of 1, that is the first run plus up to eight
     * reposts, nine checks over about 12 seconds, after which the button stays hidden until the
     * next resume.
     */
    public Runnable adRunnable = new Runnable() {
        public void run() {

            // ad free or pro users never get the video ad button, so the loop stops for them

            adFreeRL.setVisibility(View.GONE);//always hidden first so it can slide in again

            if (settings.isAdFreeUser() || settings.isProUser()) {
                stopAdTimer();
            } else {
                //show the sliding video ad button as soon as a rewarded ad is ready, otherwise check again a few times
                if (adManager.canShowRewardedAd(adManager.rewardedAdUnitId)) {
                    // Readiness is checked again on click, since the ad may have stopped being
                    // available between showing the button and the tap.
                    adFreeRL.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            if (adManager.canShowRewardedAd(adManager.rewardedAdUnitId)) {
                                showDialog(GstCalculatorFragment.this);
                            } else {
                                Toast.makeText(context, "Sorry no Video Ad available. Please try again later.", Toast.LENGTH_SHORT).show();
                                adFreeRL.setVisibility(View.GONE);
                            }
                        }
                    });
                    // If loading the animation throws, the button stays hidden, and nothing
                    // further is posted in this run.
                    try {
                        Animation slide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide);

                        adFreeRL.setVisibility(View.VISIBLE);
                        adFreeRL.startAnimation(slide);
                        // Stopping here removes any post still queued once the button is on
                        // screen.
                        stopAdTimer();
                    } catch (Exception w) {

                    }



                } else if(adCheckCount <= 8) {
                    myH.postDelayed(adRunnable, 1500);
                }
            }
            // The count rises on every run, including the runs that end the loop.
            adCheckCount++;
        }
    };

    /**
     * Shows a WatchAdDialogFragment through the activity's platform fragment manager, not the
     * support manager used for history; self must still be attached, since getActivity is called
     * on it.
     */
    public static void showDialog(final GstCalculatorFragment self) {
        // Create and show the dialog.
        final WatchAdDialogFragment flashMessage = new WatchAdDialogFragment();

        flashMessage.show(self.getActivity().getFragmentManager(), "dialog");

    }


    /**
     * AC, delete, equal, percent and the action buttons have their own cases, rate buttons call
     * addingGST or removingGST with history on, and every other button sends its label to
     * appendInput. Any exception, including a failed cast in the default case, ends in the
     * gst_err_msg2 snackbar.
     */
    @Override
    public void onClick(View v) {
        
        
        
        

        try{
            
            // Key feedback depends on AppConfig flags: isLoading gives a 35 ms vibration, and
            // isOnline a key-click sound at half volume.
            if(AppConfig.isLoading){
                myVib.vibrate(35);
            }
            if(AppConfig.isOnline){
                am.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
            }
            
            switch (v.getId()) {
                // AC empties both copies, exp3, the input state and every result row.
                case R.id.ac:
                    display.setText("");
                    ourExpression = "";
                    ourEvaluationExpression = "";
                    exp3 = "";
                    lastWasPoint = false;
                    lastInputType = "";
                    clearDisplay();

                    break;

                case R.id.cancel:

                    delete();

                    break;
                    
                // Equal evaluates the whole expression and keeps only the result as the new
                // expression, for example "12" from "12.0"; on "Error" both copies are emptied and
                // a snackbar asks for correct values.
                case R.id.equal:
                    clearDisplay();
                    ourEvaluationExpression = convertPercent(ourEvaluationExpression);
                    String result = calc.evaluate(ourExpression,ourEvaluationExpression);
                    if (!result.equals("Error")) {
                        display.setText(stripTrailingZero(result));
                        ourExpression = stripTrailingZero(result);
                        ourEvaluationExpression = stripTrailingZero(result);
                    } else {
                        Snackbar.make(linearLay0, "Please enter correct values", Snackbar.LENGTH_SHORT).show();
                        ourExpression = "";
                        ourEvaluationExpression = "";
                    }
                    // Clearing lastWasEqual makes the next rate button tax this result instead of
                    // exp3.
                    lastWasEqual = false;
                    break;

                // History is added on top of this screen in frame_layout and removed again by
                // back; the host must be MainActivity, or the cast fails into the catch below.
                case R.id.history:
                    MainActivity mainActivity = (MainActivity) getActivity();
                    Fragment fragment = new HistoryFragment();
                    fragment.setArguments(new Bundle());
                    FragmentManager fm1 = mainActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fm1.beginTransaction();
                    transaction.add(R.id.frame_layout, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                    break;

                // Copy needs an input, an added amount and a total; the cess line is included only
                // when the cess amount is not "0.00", and "Tax" in the rate label becomes "GST".
                case R.id.copy:

                    String input = display.getText().toString();
                    String gstText = displayRes1.getText().toString();
                    String outputText = displayRes2.getText().toString();
                    String label1 = displayResLabel1.getText().toString();
                    String displayInput = display.getText().toString();
                    String cgstRate = cgstResult.getText().toString();
                    String sgstRate = sgstResult.getText().toString();
                    String kfcRate = kfcResult.getText().toString();
                    String gstAmount = displayRes1.getText().toString();
                    String totalResult = displayRes2.getText().toString();
                    String cgstLabelText = cgstLabel.getText().toString();
                    String sgstLabelText = sgstLabel.getText().toString();
                    String kfcLabelText = kfcLabel.getText().toString();
                    String gstLabelText = displayResLabel1.getText().toString().replace("Tax","GST");

                    if (input.equals("") || gstText.equals("") || outputText.equals("")) {
                        Toast.makeText(context, R.string.toast_no_results_to_copy, Toast.LENGTH_SHORT).show();
                    }else {
                        String totalText = "";
                        if (kfcRate.equals("0.00")){
                            totalText = "Amount: " + displayInput + "\n" + cgstLabelText + ": " + cgstRate + "\n" + sgstLabelText + ": " + sgstRate + "\n" + "Total " + gstLabelText + ": " + gstAmount + "\n" + "Net Amount: " + totalResult;
                        }else{
                            totalText = "Amount: " + displayInput + "\n" + kfcLabelText + ": " + kfcRate + "\n" + cgstLabelText + ": " + cgstRate + "\n" + sgstLabelText + ": " + sgstRate + "\n" + "Total " + gstLabelText + ": " + gstAmount + "\n" + "Net Amount: " + totalResult;
                        }
                        totalText += "\n\nCalculations done using India GST Calculator\n";
                        String shareAppLink = getString(R.string.app_short_link);
                        totalText += shareAppLink + "\n";
                        // Gets a handle to the clipboard service.
                        try {
                            // Clipboard failures are caught here, so they show
                            // toast_unable_to_copy rather than the generic snackbar.
                            ClipboardManager clipboard = (ClipboardManager)
                                    getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                            // Creates a new text clip to put on the clipboard
                            ClipData clip = ClipData.newPlainText("India GST Calculator", totalText);
                            // Set the clipboard's primary clip.
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context, R.string.toast_result_copied, Toast.LENGTH_SHORT).show();
                        }
                        catch(Exception e){
                            Toast.makeText(context, R.string.toast_unable_to_copy, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                // With a result on screen, share builds the same text as copy; without one it
                // sends a short invitation with the app link, and the chooser lets the user pick
                // the receiving app.
                case R.id.share:
                    /** Creating the intent to share the result with other apps */
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareTextMessage = "";
                    String inputS = display.getText().toString();
                    String gstTextS = displayRes1.getText().toString();
                    String outputTextS = displayRes2.getText().toString();
                    String label1S = displayResLabel1.getText().toString();
                    String displayInputS = display.getText().toString();
                    String cgstRateS = cgstResult.getText().toString();
                    String sgstRateS = sgstResult.getText().toString();
                    String kfcRateS = kfcResult.getText().toString();
                    String gstAmountS = displayRes1.getText().toString();
                    String totalResultS = displayRes2.getText().toString();
                    String cgstLabelS = cgstLabel.getText().toString();
                    String sgstLabelS = sgstLabel.getText().toString();
                    String kfcLabelS = kfcLabel.getText().toString();
                    String displayResLabel1S = displayResLabel1.getText().toString().replace("Tax","GST");


                    if (inputS.equals("") || gstTextS.equals("") || outputTextS.equals("")) {
                        shareTextMessage = "Hey Fella!\n\nCheckout India GST Calculator on Google Play - \n";
                        shareTextMessage += getString(R.string.app_short_link);

                    } else {
                        if (kfcRateS.equals("0.00")){
                            shareTextMessage = "Amount: " + displayInputS + "\n" + cgstLabelS + ": " + cgstRateS + "\n" + sgstLabelS + ": " + sgstRateS + "\n" + "Total " + displayResLabel1S + ": " + gstAmountS + "\n" + "Net Amount: " + totalResultS;
                        }else{
                            shareTextMessage = "Amount: " + displayInputS + "\n" + kfcLabelS + ": " + kfcRateS + "\n" + cgstLabelS + ": " + cgstRateS + "\n" + sgstLabelS + ": " + sgstRateS + "\n" + "Total " + displayResLabel1S + ": " + gstAmountS + "\n" + "Net Amount: " + totalResultS;
                        }

                        shareTextMessage += "\n\nCalculations done using India GST Calculator\n";
                        shareTextMessage += getString(R.string.app_short_link);
                        shareTextMessage += "\n";
                    }


                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTextMessage);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));

                    break;

                // Takes the first non-empty text of total, added amount and input, then removes
                // operator and sign characters, so "+190.00" becomes "190.00".
                case R.id.words:
                    String tempStr = "";
                    if (!displayRes2.getText().toString().equals("")) {
                        tempStr = displayRes2.getText().toString();
                    }else if (!displayRes1.getText().toString().equals("")) {
                        tempStr = displayRes1.getText().toString();
                    }else if (!display.getText().toString().equals("")) {
                        tempStr = display.getText().toString();
                    }
                    tempStr = tempStr.replace("x", "");
                    tempStr = tempStr.replace("*", "");
                    tempStr = tempStr.replace("×", "");
                    tempStr = tempStr.replace("÷", "");
                    tempStr = tempStr.replace("/", "");
                    tempStr = tempStr.replace("−", "");
                    tempStr = tempStr.replace("-", "");
                    tempStr = tempStr.replace("+", "");

                    // The limit counts only the digits before the first point, with commas
                    // removed, so "1234567890123456.5" with 16 such digits is refused while 15
                    // digits pass.
                    if (tempStr.split("\\.")[0].replace(",", "").length() > 15){
                        Snackbar.make(linearLay0, "Number to Words cannot be applied on values having more than 15 digits", Snackbar.LENGTH_SHORT).show();
                    } else {
                        // An empty string here means all three views were empty or held only
                        // operator characters.
                        if (!tempStr.isEmpty()) {
                            NumberToWordsDialogFragment dialogFragment = new NumberToWordsDialogFragment ();

                            Bundle args = new Bundle();
                            args.putString("input", tempStr);
                            dialogFragment.setArguments(args);
                            dialogFragment.show(getParentFragmentManager(), "dialog");
                        } else {
                            Snackbar.make(linearLay0, "Please enter correct values", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    break;


                // The custom-rate pair uses gstVal2 from loadRates and the other pairs the fixed
                // rates; every pair applies the cess from kfcVal and writes a history row.
                case R.id.addgst3:
                    addingGST(gstVal2, kfcVal, true);
                    break;
                case R.id.subgst3:
                    removingGST(gstVal2, kfcVal, true);
                    break;
                case R.id.addgst5:
                    addingGST(gstVal1, kfcVal, true);
                    break;

                case R.id.subgst5:
                    removingGST(gstVal1, kfcVal, true);
                    break;
                case R.id.addgst12:
                    addingGST(gstVal3, kfcVal, true);
                    break;
                case R.id.subgst12:
                    removingGST(gstVal3, kfcVal, true);
                    break;
                case R.id.addgst18:
                    addingGST(gstVal4, kfcVal, true);
                    break;
                case R.id.subgst18:
                    removingGST(gstVal4, kfcVal, true);
                    break;
                case R.id.addgst28:
                    addingGST(gstVal5, kfcVal, true);
                    break;
                case R.id.subgst28:
                    removingGST(gstVal5, kfcVal, true);
                    break;
                    
                // Percent is handled apart from the default case so it can recalculate at once; if
                // the evaluation copy holds nothing but a percent, everything is cleared instead.
                case R.id.percent:
                    appendInput("%");
                    if (ourEvaluationExpression.equals("%")) {

                        Snackbar.make(linearLay0, "Please enter correct values", Snackbar.LENGTH_SHORT).show();
                        ourExpression = "";
                        ourEvaluationExpression = "";
                        clearDisplay();
                    }else{
                        recalculate();
                    }


                    break;
                    
                   
                   
                    
                default:

                    // The cast assumes every view without its own case is a Button, and its label
                    // must match one of the cases in appendInput.
                    String input2 = ((Button) v).getText().toString();
                    appendInput(input2);
                    lastWasEqual = false;

                    break;
            }

            
        }catch (Exception e){
            Snackbar.make(linearLay0, getString(R.string.gst_err_msg2), Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * A long press on either custom-rate button opens SettingsActivity; returning false reports
     * the long press as not consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        try{
            switch (v.getId()) {

                case R.id.addgst3:
                    Intent kfcIntent = new Intent(context, SettingsActivity.class);
                    startActivity(kfcIntent);
                    break;
                case R.id.subgst3:
                    Intent subkfcIntent = new Intent(context, SettingsActivity.class);
                    startActivity(subkfcIntent);
                    break;
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * Only request code 0 is answered; a grant needs exactly one result equal to
     * PERMISSION_GRANTED, and anything else shows the denial message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Snackbar.make(linearLay0, "Write permission was granted. Screenshot captured.", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(linearLay0, "Write permission request was denied.", Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
