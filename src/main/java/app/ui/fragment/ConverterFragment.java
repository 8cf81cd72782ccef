/*
 * Drives a unit-converter screen: a keypad of buttons builds a number in inputField, and every
 * change to that text, to either unit spinner or to the chosen conversion recomputes the result
 * shown in outputField. Tapping an item in the horizontal list loads that conversion's units into
 * both spinners through showConversion, which also replaces the spinner listeners so each
 * selection is saved to settings.prefs. updateResult holds all the arithmetic: temperature uses
 * per-pair formulas, conversion 6 handles an inverse unit, and the rest scale through a base unit.
 * onCreate must run before any updateResult call, since it builds the decimalFormat used to print
 * results.
 */
package app.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import app.ads.AdManager;
import app.ads.AppSettings;
import app.ads.InHouseAdBinder;
import app.ads.RobotoFontProvider;
import app.config.AppConfig;
import app.ui.adapter.ButtonGridAdapter;
import app.ui.adapter.UnitAdapter;
import app.units.UnitCatalog;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.app.AppController;
import net.jalvilio.indgstcalc.helper.HorizontalListView;
import net.jalvilio.indgstcalc.model.Conversion;
import net.jalvilio.indgstcalc.model.Unit;

/**
 * Also acts as the click and long-click listener for its own keypad and output views, so onClick
 * and onLongClick dispatch on the view id.
 */
public class ConverterFragment extends Fragment implements  View.OnClickListener, View.OnLongClickListener {

    /**
     * Horizontal list of conversion types; its click listener switches the active conversion.
     */
    public HorizontalListView conversionList;

    /**
     * Points at the shared UnitCatalog.instance, which onCreateView creates on first use and every
     * later fragment reuses.
     */
    public UnitCatalog conversionRepository;
    /**
     * The conversion currently shown; showConversion replaces it, and updateResult reads its id
     * and units on each call.
     */
    public Conversion conversion;

    /**
     * inputField is filled only by the keypad because the soft keyboard is turned off; outputField
     * shows the formatted result.
     */
    public EditText inputField;
    public EditText outputField;

    public LinearLayout mainLayout;
    public Spinner fromSpinner;
    public Spinner toSpinner;

    public Vibrator vibrator;
    public AudioManager audioManager;

    /**
     * Built in onCreate with at most six fraction digits, no grouping and '.' as separator, so
     * results such as 1234.5678912 print as "1234.567891".
     */
    public DecimalFormat decimalFormat;

    public Context context;
    /**
     * Supplies prefs, where the last conversion and unit positions are stored, and the pro and
     * ad-free flags that decide whether the banner is shown.
     */
    public AppSettings settings;

    public ConverterFragment() {
        // Required empty public constructor
    }

    /**
     * Reports a screen view once the fragment is attached, after setting the tracker's "&cd" field
     * to the screen name.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Tracker t = ((AppController) getActivity().getApplication()).getTracker();
        t.set("&cd", "UnitConverterFragment");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Wires the keypad, the soft-keyboard suppression, the toolbar, the ad area and the listeners,
     * then restores the last conversion. The listeners have to exist before that restore, so the
     * restore is the last step.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_converter, container, false);


        // The catalog is created lazily and kept in a static field, so conversions and helper
        // methods such as toFahrenheit are shared across instances.
        if (UnitCatalog.instance == null) {
            UnitCatalog.instance = new UnitCatalog();
        }
        conversionRepository = UnitCatalog.instance;
        conversion = new Conversion();
        // The activity serves as context for system services, adapters and toasts for the rest of
        // the fragment's life.
        context = getActivity();
        settings = AppSettings.getInstance(context);

        Button one = (Button) view.findViewById(R.id.one);
        Button two = (Button) view.findViewById(R.id.two);
        Button three = (Button) view.findViewById(R.id.three);
        Button four = (Button) view.findViewById(R.id.four);
        Button five = (Button) view.findViewById(R.id.five);
        Button six = (Button) view.findViewById(R.id.six);
        Button seven = (Button) view.findViewById(R.id.seven);
        Button eight = (Button) view.findViewById(R.id.eight);
        Button nine = (Button) view.findViewById(R.id.nine);
        Button zero = (Button) view.findViewById(R.id.zero);
        ImageButton reverse = (ImageButton) view.findViewById(R.id.reverse);
        ImageButton backspace = (ImageButton) view.findViewById(R.id.backspace);
        ImageButton copy = (ImageButton) view.findViewById(R.id.copy);
        ImageButton share = (ImageButton) view.findViewById(R.id.share);
        Button minus = (Button) view.findViewById(R.id.minus);
        Button ac = (Button) view.findViewById(R.id.ac);
        Button dot = (Button) view.findViewById(R.id.dot);
        Button doubleZero = (Button) view.findViewById(R.id.double_zero);

        inputField = (EditText) view.findViewById(R.id.input);
        outputField = (EditText) view.findViewById(R.id.output);
        conversionList = (HorizontalListView) view.findViewById(R.id.horizontal_list);
        fromSpinner = (Spinner) view.findViewById(R.id.fromUnit);
        toSpinner = (Spinner) view.findViewById(R.id.toUnit);

        mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
        CardView adCard = (CardView) view.findViewById(R.id.ad_card);
        ImageView ggAdContainer = (ImageView) view.findViewById(R.id.ggAdContainter);

        // Every keypad button, including the digits, goes to onClick; the default branch there
        // takes the digit from the button's label.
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

        minus.setOnClickListener(this);
        dot.setOnClickListener(this);
        doubleZero.setOnClickListener(this);

        reverse.setOnClickListener(this);
        backspace.setOnClickListener(this);
        ac.setOnClickListener(this);
        copy.setOnClickListener(this);
        share.setOnClickListener(this);

        // Focus keeps the cursor in inputField, and the keypad's setSelection calls move it to the
        // end after each edit.
        inputField.requestFocus();

        //disables soft keyboard
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inputField.setShowSoftInputOnFocus(false);
        } else {
            // Below Lollipop the same method is looked up by reflection, and any failure is
            // ignored, so on such devices the keyboard may still appear.
            try {
                final Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(inputField, false);
            } catch (Exception ignored) {
            }
        }

        // Only outputField gets a long-click listener, which copies the result text alone.
        outputField.setOnLongClickListener(this);

        // Used in onClick for key feedback: vibrator when AppConfig.isLoading is set, and the
        // click sound when AppConfig.isOnline is set.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        new InHouseAdBinder(context).bind(view, 1);

        //region set up the tool bar

        try {
            // Setting the status bar colour needs API 21, and any exception here is swallowed so
            // the rest of the setup still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.colorHeader));
            }

        } catch (Exception ex) {
        }

        // The fragment's own toolbar becomes the activity's action bar, and the activity title is
        // cleared so only tvTitle's text shows.
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(R.drawable.ic_converter);
        getActivity().setTitle("");
        TextView tvTitle = (TextView) view.findViewById(com.mopub.mobileads.R.id.title);

        try {

            // A failure to load the font leaves the default typeface on the title and both fields.
            Typeface typeface = RobotoFontProvider.instance.getRobotoLight(context);
            tvTitle.setTypeface(typeface);
            inputField.setTypeface(typeface);
            outputField.setTypeface(typeface);

        } catch (Exception ignored) {
        }

        // The leading spaces pad the title away from the toolbar logo.
        tvTitle.setText(String.format("   Unit %s", context.getString(R.string.unit_converter)));

        //endregion

        //region Ad
        RelativeLayout mRelAdContainer = (RelativeLayout) view.findViewById(R.id.adContainer);
        // Pro or ad-free users get the ad container removed and mainLayout's margins zeroed so the
        // content moves up; everyone else gets a banner loaded into the container.
        if (settings.isProUser() || settings.isAdFreeUser()) {

            //to push layout to the top
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mainLayout.setLayoutParams(layoutParams);
            mRelAdContainer.setVisibility(View.GONE);
        } else {
            AdManager adManager = AdManager.getInstance(context);
            adManager.loadBanner(mRelAdContainer, adManager.sdkKey);
        }


        //endregion

        //region setup fragment listening for tabs and fragment data

        final Integer[] conversionTypes = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};

        // The fourteen entries 0 to 13 are the positions the adapter draws; the click listener
        // uses the position both to look up the conversion and to save it as "last_conversion".
        final ButtonGridAdapter buttonGridAdapter = new ButtonGridAdapter(getActivity(), conversionTypes);
        conversionList.setAdapter(buttonGridAdapter);

        // The default input type allows decimals but no sign; position 3 is the only one given the
        // signed flag, in the listener and again on restore.
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        conversionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 3 is the only one that permits a minus sign; every other position drops
                // the flag again.
                if (i == 3) { //signed input allowed here
                    inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else {
                    inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                // Clearing the text also fires the text watcher, so the result updates against the
                // old conversion before the new one is shown.
                inputField.setText("");
                updateResult("");

                // The unit positions are reset to 0 and 1 before showConversion reads them, so a
                // newly chosen conversion always opens converting its first unit into its second.
                settings.prefs.edit().putInt("last_conversion", i).apply();
                settings.prefs.edit().putInt("last_from_unit", 0).apply();
                settings.prefs.edit().putInt("last_to_unit", 1).apply();

                // This looks up by list index, while the restore in onCreateView calls
                // getConversion with the same saved number.
                showConversion(conversionRepository.conversions.get(i));

                updateResult(inputField.getText().toString());

                // selectedIndex tells the adapter which item to draw as chosen;
                // notifyDataSetChanged redraws the list.
                buttonGridAdapter.selectedIndex = i;
                buttonGridAdapter.notifyDataSetChanged();
            }
        });

        //endregion


        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                ConverterFragment.this.updateResult(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };


        // Each edit, whether made by the keypad, by setText or by append, runs afterTextChanged
        // and so recomputes the result.
        inputField.addTextChangedListener(textWatcher);

        // These two listeners are placeholders; the first showConversion call replaces both with
        // ones that also save the selection.
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateResult(inputField.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                updateResult(inputField.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Restores the conversion chosen last, or the first one when nothing was saved, with the input
        // type a tap on it gives. It comes after the listeners above so that showConversion's, which
        // also save the units, replace them.
        buttonGridAdapter.selectedIndex = settings.prefs.getInt("last_conversion", 0);
        buttonGridAdapter.notifyDataSetChanged();
        showConversion(conversionRepository.getConversion(settings.prefs.getInt("last_conversion", 0)));
        // Restoring position 3 must also restore the signed input type that a tap on it would have
        // set.
        if (settings.prefs.getInt("last_conversion", 0) == 3) inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        return view;
    }

    /**
     * onResume, onPause and onDestroy only call the superclass and keep no state of their own.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each key press gives optional feedback, then edits inputField according to the view id. The
     * text watcher then recomputes the result, so the cases here never call updateResult
     * themselves except for AC. Any exception raised inside is caught and ignored, which leaves
     * the field as it was.
     */
    @Override
    public void onClick(View view) {

        try {

            // The feedback checks read the AppConfig flags as they stand, so the vibration and the
            // sound can each be on or off separately.
            if (AppConfig.isLoading) {
                vibrator.vibrate(35);
            }

            if (AppConfig.isOnline) {
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);
            }
            // Ids that no case names fall to default, which treats the view as a Button whose
            // label text is the digit to enter.
            switch (view.getId()) {
                case R.id.ac:
                    inputField.setText("");
                    updateResult("");
                    break;

                case R.id.backspace: {
                    // Drops the last character and moves the cursor to the end; on empty text
                    // substring throws, and the outer catch ignores it, so nothing changes.
                    String str = inputField.getText().toString().substring(0, inputField.getText().toString().length() - 1);
                    inputField.setText(str);
                    inputField.setSelection(inputField.getText().length());
                    break;
                }
                case R.id.dot: {

                    // A leading dot gets a zero in front: "" becomes "0." and "-" becomes "-0.",
                    // while other text just gets "." appended.
                    if (inputField.getText().toString().isEmpty()) {
                        inputField.setText("0" + ".");
                    } else if (inputField.getText().toString().equals("-")) {
                        inputField.append("" + "0" + ".");
                    } else {
                        inputField.append("" + ".");
                    }
                    inputField.setSelection(inputField.getText().length());
                    break;
                }

                case R.id.minus: {

                    // The minus sign is appended at the end of whatever is already typed.
                    inputField.append("" + "-");
                    inputField.setSelection(inputField.getText().length());

                    break;
                }
                case R.id.double_zero: {

                    String str = inputField.getText().toString();

                    // "00" is never added to a lone "0", and to empty text only one "0" is added,
                    // so no run of leading zeros appears; any other text gets "00", for example
                    // "12" becomes "1200".
                    if (str.equals("0")) {

                    } else if (str.length() == 0) {
                        inputField.append("" + "0");
                    } else {
                        inputField.append("" + "00");
                    }

                    inputField.setSelection(inputField.getText().length());
                    break;
                }

                case R.id.reverse: {
                    // Swapping the two positions fires both spinner listeners, which recompute the
                    // result and save the swapped positions.
                    int posFrom = fromSpinner.getSelectedItemPosition();
                    int posTo = toSpinner.getSelectedItemPosition();
                    fromSpinner.setSelection(posTo);
                    toSpinner.setSelection(posFrom);
                    break;
                }

                case R.id.copy:
                    // Copying needs both fields non-empty, otherwise a toast says there is nothing
                    // to copy.
                    if (!inputField.getText().toString().equals("") && !outputField.getText().toString().equals("")) {

                        int fromUnit = conversion.getUnits().get(fromSpinner.getSelectedItemPosition()).getLabelResource();
                        int toUnit = conversion.getUnits().get(toSpinner.getSelectedItemPosition()).getLabelResource();
                        // The copied text pairs each value with its unit label, for example "5
                        // <from label> = 0.5 <to label>".
                        String result = inputField.getText() + " " + getString(fromUnit) + " = " + outputField.getText() + " " + getString(toUnit);


                        try {
                            // A failure to reach the clipboard service or to set the clip shows
                            // the unable-to-copy toast instead of the success toast.
                            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("India GST Calculator", result);
                            clipboardManager.setPrimaryClip(clipData);

                            Toast.makeText(context, R.string.toast_result_copied, Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            Toast.makeText(context, R.string.toast_unable_to_copy, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, R.string.toast_no_results_to_copy, Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.share:

                    String result;

                    // With both fields filled, the share text is the same "input from = output to"
                    // line used by copy; otherwise it falls back to a text that invites the reader
                    // to get the app, with the short link from resources.
                    if (!inputField.getText().toString().equals("") && !outputField.getText().toString().equals("")) {

                        int fromUnit = conversion.getUnits().get(fromSpinner.getSelectedItemPosition()).getLabelResource();
                        int toUnit = conversion.getUnits().get(toSpinner.getSelectedItemPosition()).getLabelResource();
                        result = inputField.getText() + " " + getString(fromUnit) + " = " + outputField.getText() + " " + getString(toUnit);

                    } else {
                        result = "Hey Fella!\n\nCheckout India GST Calculator on Google Play - \n" + getString(R.string.app_short_link);
                    }

                    // A plain-text ACTION_SEND wrapped in a chooser lets the user pick the target
                    // app, with the app name as subject.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, result);
                    startActivity(Intent.createChooser(shareIntent, "Share via"));
                    break;

                case R.id.zero: {
                    // A second zero is refused when the text is exactly "0"; "10" still becomes
                    // "100". The cursor is not moved in this case.
                    if (!inputField.getText().toString().equals("0")) {
                        inputField.append("" + "0");
                    }
                    break;
                }

                default: {
                    // Digit buttons use their own label as the character to enter.
                    String s = ((Button) view).getText().toString();

                    // A lone "0" is replaced rather than extended, so pressing 5 after 0 gives "5"
                    // and not "05".
                    if (inputField.getText().toString().equals("0")) {
                        inputField.setText(s);
                    } else {
                        inputField.append(s);
                    }

                    inputField.setSelection(inputField.getText().length());
                    break;
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Copies only the output text to the clipboard and confirms with a grey snackbar. Returning
     * false leaves the long click unconsumed, so the field's own long-click handling still runs.
     */
    @Override
    public boolean onLongClick(View view) {

        try {

            // Only outputField registers this listener, but the id check keeps other views from
            // being cast to EditText.
            if (view.getId() == R.id.output) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Conversion Result", ((EditText) view).getText().toString());
                clipboard.setPrimaryClip(clip);

                Snackbar snackbar = Snackbar.make(view, R.string.toast_copied_clipboard, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                sbView.setBackgroundResource(R.color.colorNewGrey);
                snackbar.show();
            }

        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs before onCreateView in the fragment lifecycle, so decimalFormat exists before any
     * listener can call updateResult.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixing '.' as the decimal separator keeps output the same in locales whose default
        // separator is a comma.
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(6);
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setGroupingUsed(false);
        df.setDecimalFormatSymbols(symbols);

        decimalFormat = df;

    }

    //update result to textView
    public void updateResult(String input) {

        // Reads the units at the two spinner positions of the current conversion and computes
        // outputVal by one of three paths chosen by conversion.getId(); the input is turned into a
        // number by d.x.t.parseDouble in each path. The value is then formatted, sized to fit and
        // written to outputField. Both spinners need an adapter and a valid selection before the
        // first call.
        double inputVal;
        double outputVal = 0;
        // A spinner position is used directly as an index into the conversion's unit list, so both
        // spinners must hold that same list.
        Unit fromUnit = conversion.getUnits().get(fromSpinner.getSelectedItemPosition());
        Unit toUnit = conversion.getUnits().get(toSpinner.getSelectedItemPosition());

        // Temperature scales have different zero points, so a single factor cannot convert them;
        // each target and source pair gets its own formula.
        if (conversion.getId() == 3) {
            //temperature: 900 Celsius, 901 Fahrenheit, 902 Kelvin, 903 Rankine, 904 Delisle,
            //905 Newton, 906 Reaumur, 907 Romer, 908 gas mark
            inputVal = d.x.t.parseDouble(input);
            double value = inputVal;
            // When both spinners show the same unit, value passes through as typed.
            if (fromUnit.getId() != toUnit.getId()) {
                switch (toUnit.getId()) {
                    // To Celsius; for example 212 Fahrenheit gives (212 - 32) * 5 / 9 = 100. A
                    // source id with no case leaves value unchanged, as the default branch of
                    // every inner switch here does.
                    case 900:
                        switch (fromUnit.getId()) {
                            case 901:
                                value = (value - 32.0) * 5.0 / 9.0;
                                break;
                            case 902:
                                value = value - 273.15;
                                break;
                            case 903:
                                value = (value - 491.67) * 5.0 / 9.0;
                                break;
                            case 904:
                                value = 100.0 - value * 2.0 / 3.0;
                                break;
                            case 905:
                                value = value * 100.0 / 33.0;
                                break;
                            case 906:
                                value = value * 5.0 / 4.0;
                                break;
                            case 907:
                                value = (value - 7.5) * 40.0 / 21.0;
                                break;
                            case 908:
                                value = (conversionRepository.gasMarkToFahrenheit(value) - 32.0) * 5.0 / 9.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    // To Fahrenheit the whole conversion is delegated to
                    // conversionRepository.toFahrenheit with the source id.
                    case 901:
                        value = conversionRepository.toFahrenheit(fromUnit.getId(), value);
                        break;
                    // To Kelvin; for example 25 Celsius gives 25 + 273.15 = 298.15.
                    case 902:
                        switch (fromUnit.getId()) {
                            case 900:
                                value = value + 273.15;
                                break;
                            case 901:
                                value = (value + 459.67) * 5.0 / 9.0;
                                break;
                            case 903:
                                value = value * 5.0 / 9.0;
                                break;
                            case 904:
                                value = 373.15 - value * 2.0 / 3.0;
                                break;
                            case 905:
                                value = value * 100.0 / 33.0 + 273.15;
                                break;
                            case 906:
                                value = value * 5.0 / 4.0 + 273.15;
                                break;
                            case 907:
                                value = (value - 7.5) * 40.0 / 21.0 + 273.15;
                                break;
                            case 908:
                                value = (conversionRepository.gasMarkToFahrenheit(value) + 459.67) * 5.0 / 9.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    // To Rankine; for example 100 Kelvin gives 100 * 9 / 5 = 180.
                    case 903:
                        switch (fromUnit.getId()) {
                            case 900:
                                value = (value + 273.15) * 9.0 / 5.0;
                                break;
                            case 901:
                                value = value + 459.67;
                                break;
                            case 902:
                                value = value * 9.0 / 5.0;
                                break;
                            case 904:
                                value = 671.67 - value * 6.0 / 5.0;
                                break;
                            case 905:
                                value = value * 60.0 / 11.0 + 491.67;
                                break;
                            case 906:
                                value = value * 9.0 / 4.0 + 491.67;
                                break;
                            case 907:
                                value = (value - 7.5) * 24.0 / 7.0 + 491.67;
                                break;
                            case 908:
                                value = conversionRepository.gasMarkToFahrenheit(value) + 459.67;
                                break;
                            default:
                                break;
                        }
                        break;
                    // To Delisle, a scale that counts downward; for example 40 Celsius gives (100
                    // - 40) * 1.5 = 90.
                    case 904:
                        switch (fromUnit.getId()) {
                            case 900:
                                value = (100.0 - value) * 1.5;
                                break;
                            case 901:
                                value = (212.0 - value) * 5.0 / 6.0;
                                break;
                            case 902:
                                value = (373.15 - value) * 1.5;
                                break;
                            case 903:
                                value = (671.67 - value) * 5.0 / 6.0;
                                break;
                            case 905:
                                value = (33.0 - value) * 50.0 / 11.0;
                                break;
                            case 906:
                                value = (80.0 - value) * 1.875;
                                break;
                            case 907:
                                value = (60.0 - value) * 20.0 / 7.0;
                                break;
                            case 908:
                                value = (212.0 - conversionRepository.gasMarkToFahrenheit(value)) * 5.0 / 6.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    // To Newton; for example 100 Celsius gives 100 * 33 / 100 = 33.
                    case 905:
                        switch (fromUnit.getId()) {
                            case 900:
                                value = value * 33.0 / 100.0;
                                break;
                            case 901:
                                value = (value - 32.0) * 11.0 / 60.0;
                                break;
                            case 902:
                                value = (value - 273.15) * 33.0 / 100.0;
                                break;
                            case 903:
                                value = (value - 491.67) * 11.0 / 60.0;
                                break;
                            case 904:
                                value = 33.0 - value * 11.0 / 50.0;
                                break;
                            case 906:
                                value = value * 33.0 / 80.0;
                                break;
                            case 907:
                                value = (value - 7.5) * 22.0 / 35.0;
                                break;
                            case 908:
                                value = (conversionRepository.gasMarkToFahrenheit(value) - 32.0) * 11.0 / 60.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    // To Reaumur; for example 212 Fahrenheit gives (212 - 32) * 4 / 9 = 80.
                    case 906:
                        switch (fromUnit.getId()) {
                            case 900:
                                value = value * 4.0 / 5.0;
                                break;
                            case 901:
                                value = (value - 32.0) * 4.0 / 9.0;
                                break;
                            case 902:
                                value = (value - 273.15) * 4.0 / 5.0;
                                break;
                            case 903:
                                value = (value - 491.67) * 4.0 / 9.0;
                                break;
                            case 904:
                                value = 80.0 - value * 8.0 / 15.0;
                                break;
                            case 905:
                                value = value * 80.0 / 33.0;
                                break;
                            case 907:
                                value = (value - 7.5) * 32.0 / 21.0;
                                break;
                            case 908:
                                value = (conversionRepository.gasMarkToFahrenheit(value) - 32.0) * 4.0 / 9.0;
                                break;
                            default:
                                break;
                        }
                        break;
                    // To Romer; for example 100 Celsius gives 100 * 21 / 40 + 7.5 = 60.
                    case 907:
                        switch (fromUnit.getId()) {
                            case 900:
                                value = value * 21.0 / 40.0 + 7.5;
                                break;
                            case 901:
                                value = (value - 32.0) * 7.0 / 24.0 + 7.5;
                                break;
                            case 902:
                                value = (value - 273.15) * 21.0 / 40.0 + 7.5;
                                break;
                            case 903:
                                value = (value - 491.67) * 7.0 / 24.0 + 7.5;
                                break;
                            case 904:
                                value = 60.0 - value * 7.0 / 20.0;
                                break;
                            case 905:
                                value = value * 35.0 / 22.0 + 7.5;
                                break;
                            case 906:
                                value = value * 21.0 / 32.0 + 7.5;
                                break;
                            case 908:
                                value = (conversionRepository.gasMarkToFahrenheit(value) - 32.0) * 7.0 / 24.0 + 7.5;
                                break;
                            default:
                                break;
                        }
                        break;
                    // To gas mark the source is first brought to Fahrenheit, then one of two
                    // linear pieces applies. For example 350 gives 350 * 0.04 - 10 = 4, and 250
                    // gives 250 * 0.01 - 2 = 0.5.
                    case 908: {
                        double fahrenheit = conversionRepository.toFahrenheit(fromUnit.getId(), value);
                        // A NaN fails both comparisons and falls to the last branch, which yields
                        // 0.
                        if (fahrenheit >= 275.0) {
                            value = fahrenheit * 0.04 - 10.0;
                        } else if (fahrenheit < 275.0) {
                            value = fahrenheit * 0.01 - 2.0;
                        } else {//NaN
                            value = 0.0;
                        }
                        // Results below zero are clamped, so 150 Fahrenheit, which gives -0.5,
                        // shows as 0.
                        if (value < 0.0) {
                            value = 0.0;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            outputVal = value;
            // Only on this path does an empty input force the output to 0, whatever value was
            // returned for it.
            if (input.isEmpty()) {
                outputVal = 0;// default number - 0
            }
        } else if (conversion.getId() == 6) {//unit 302 is inversely proportional to the others
            // Conversion 6 has one unit, id 302, whose value is inversely proportional to the
            // others, so converting into or out of it divides instead of multiplying.
            inputVal = d.x.t.parseDouble(input);
            // An input of 0 is never divided by here; it and same-unit pairs are passed through
            // unchanged.
            if (fromUnit.getId() != toUnit.getId() && inputVal != 0.0) {
                // From the inverse unit: output = toBase / input * fromBase. For example, with
                // both factors 1, an input of 4 gives 0.25. DECIMAL64 bounds the quotient to 16
                // significant digits, so divisions that do not terminate still return.
                if (fromUnit.getId() == 302) {
                    BigDecimal toBase = new BigDecimal(fromUnit.getConversionToBaseUnit());
                    BigDecimal fromBase = new BigDecimal(toUnit.getConversionFromBaseUnit());
                    outputVal = toBase.divide(new BigDecimal(inputVal), MathContext.DECIMAL64).multiply(fromBase).doubleValue();
                } else if (toUnit.getId() == 302) {
                    // To the inverse unit: output = fromBase / (input * toBase), the mirror of the
                    // case above.
                    BigDecimal fromBase = new BigDecimal(toUnit.getConversionFromBaseUnit());
                    BigDecimal toBase = new BigDecimal(fromUnit.getConversionToBaseUnit());
                    outputVal = fromBase.divide(new BigDecimal(inputVal).multiply(toBase), MathContext.DECIMAL64).doubleValue();
                } else {
                    // Between two ordinary units the value scales by the source's to-base factor
                    // times the target's from-base factor.
                    BigDecimal factor = new BigDecimal(fromUnit.getConversionToBaseUnit())
                            .multiply(new BigDecimal(toUnit.getConversionFromBaseUnit()));
                    outputVal = new BigDecimal(inputVal).multiply(factor).doubleValue();
                }
            } else {
                outputVal = inputVal;
            }
        } else {//other conversions via base unit
            // Every other conversion is linear through a base unit: output = input * toBase(from)
            // * fromBase(to). For example, factors 1000 and 0.001 turn 2 into 2.
            inputVal = d.x.t.parseDouble(input);
            outputVal = inputVal;
            // The BigDecimal product is computed from the exact binary values of the doubles and
            // then turned back into a double for formatting.
            if (fromUnit.getId() != toUnit.getId()) {
                BigDecimal factor = new BigDecimal(fromUnit.getConversionToBaseUnit())
                        .multiply(new BigDecimal(toUnit.getConversionFromBaseUnit()));
                outputVal = new BigDecimal(outputVal).multiply(factor).doubleValue();
            }
        }

        String outputText;
        try {
            // If formatting throws, the output field is left empty instead of showing an error.
            outputText = decimalFormat.format(outputVal);
        } catch (Exception e) {
            outputText = "";
        }

        // Longer results get a smaller font so they fit: 16 or more characters use 15dip, 12 to 15
        // use 18dip, and shorter ones 21dip. For example "1234567.123457" has 14 characters, so it
        // gets 18dip.
        if (outputText.length() >= 16)//for manging text size of output display here
        {
            outputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            outputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        } else if (outputText.length() >= 12) {
            outputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
            outputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        } else {//back to normal
            outputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f);
            outputField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21f);
        }

        // Setting the text here does not call updateResult again, since the text watcher is
        // attached only to inputField.
        outputField.setText(outputText);
    }

    /**
     * Makes the given conversion current, fills both spinners from one shared adapter and installs
     * listeners that recompute the result and save each selection. Finally it restores the saved
     * positions, which by default select the first unit as source and the second as target.
     */
    public final void showConversion(Conversion conversion) {
        this.conversion = conversion;
        List<Unit> units = conversion.getUnits();

        // Both spinners share this adapter, so a position means the same unit in either, which
        // updateResult and the reverse key depend on.
        UnitAdapter adapter = new UnitAdapter(context, units);

        fromSpinner.setAdapter(adapter);
        toSpinner.setAdapter(adapter);

        // These listeners replace the ones set in onCreateView; each selection saves its position
        // to "last_from_unit" so the next restore finds it.
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateResult(inputField.getText().toString());

                settings.prefs.edit().putInt("last_from_unit", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The target spinner's displayed child is recoloured with the result text colour on each
        // selection before the result is recomputed, and the position is saved to "last_to_unit".
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.display_result_text_color));
                updateResult(inputField.getText().toString());

                settings.prefs.edit().putInt("last_to_unit", position).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Saved positions are applied to the new unit list as they are; the click listener resets
        // them to 0 and 1 before calling this, so a list change there starts from those defaults.
        fromSpinner.setSelection(settings.prefs.getInt("last_from_unit", 0));
        toSpinner.setSelection(settings.prefs.getInt("last_to_unit", 1));

    }

}
