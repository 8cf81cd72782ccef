/*
 * Dialog that shows the number passed in the "input" argument with its rupee wording, and lets the
 * user copy or share both. onCreateDialog builds the views, keeps context and both text views in
 * fields and fills them; the copy and share listeners read those fields later, so they depend on
 * onCreateDialog having run. Inputs of 18 or more characters get 18sp text, shorter ones 28sp. A
 * note is shown only when more than two characters follow the first point: "12.345" shows it,
 * while "12.34" and "12." do not. Conversion failures are shown in the words view and reported to
 * Crashlytics rather than thrown.
 */
package app.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import app.ads.RobotoFontProvider;
import app.units.NumberWords;

import net.logicacademy.indgstcalc.R;
import net.jalvilio.indgstcalc.app.AppController;

public class NumberToWordsDialogFragment extends DialogFragment {
    public TextView wordsView;
    public TextView numberView;

    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        AppController application = (AppController) getActivity().getApplication();

        // Obtain the shared Tracker instance.
        Tracker tracker = application.getTracker();
        // Labels the shared tracker with this screen's name before sending one screen view hit per
        // attach; the activity's application must be an AppController or the cast fails.
        tracker.set("&cd", "WordToNumberFragment");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Missing arguments give an empty input string, which then goes through the same checks as any
     * other input.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Initializing Variables
        final String input = (getArguments() != null) ? getArguments().getString("input") : "";
        // Kept in a field because both click listeners use it after the dialog is built.
        context = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with no parent because the AlertDialog supplies the container, so the root's
        // layout params are not applied.
        View dialogView = inflater.inflate(R.layout.dialog_words, null);
        builder.setView(dialogView);

        wordsView = (TextView) dialogView.findViewById(R.id.words);
        numberView = (TextView) dialogView.findViewById(R.id.number);
        TextView noteView = (TextView)dialogView.findViewById(R.id.note);

        ImageButton copyButton = (ImageButton)dialogView.findViewById(R.id.copy);
        ImageButton shareButton = (ImageButton)dialogView.findViewById(R.id.share);

        // Setting listeners
        copyButton.setOnClickListener(copyListener);
        shareButton.setOnClickListener(shareListener);

        // Any failure while loading the font is ignored, and the default typeface stays.
        try{
            // Getting custom font
            Typeface robotoLight = RobotoFontProvider.getRobotoLight(context);

            wordsView.setTypeface(robotoLight);
            numberView.setTypeface(robotoLight);
            noteView.setTypeface(robotoLight);
        }catch (Exception ignore){}

        // Setting input number
        numberView.setText(input);

        // Setting number font size
        if(numberView.length() >= 18)
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        else
            numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);

        /**
         * Setting words corresponding to input
         */
        // If the input is infinity
        if(input.equals(getString(R.string.infinity)))
            wordsView.setText("Infinity");
        else if(input.equals(getString(R.string.zero)))                 // If the input is zero
            wordsView.setText("Zero");
        else
            try{
                // Reached only when the input matches neither the infinity nor the zero resource
                // string; any exception from parsing or conversion is handled by the catch below.
                wordsView.setText(
                        d.x.t.capitalize(
                                NumberWords.toRupeeWords(
                                        d.x.t.parseDouble(input).doubleValue()
                                )
                        )
                );
            }catch (Exception ex){
                // The raw input is echoed in the message, so the dialog still opens with something
                // readable.
                wordsView.setText(String.format(
                        "Unable to convert input: \"%s\" to words.", input));
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            }

        // Displaying the note if decimal number is there
        boolean decimal = (input.split("\\.").length > 1)
                && (input.split("\\.")[1].length() > 2);

        // Display Note
        if (decimal)
            noteView.setVisibility(View.VISIBLE);
        else
            noteView.setVisibility(View.GONE);

        // Returned built but not shown; DialogFragment takes care of showing it.
        return builder.create();
    }

    // onClick listener of copy button
    public View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Copies "number = words" exactly as displayed, so an error message in the words view
            // is copied too.
            String copyText = String.format("%s = %s", numberView.getText().toString(),
                    wordsView.getText().toString());

            try {
                // Any failure here, including a missing clipboard service, only produces a short
                // toast and a Crashlytics report.
                ClipboardManager cManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The app name becomes the clip's label; the copied content is copyText.
                ClipData cData = ClipData.newPlainText(getResources().getString(R.string.app_name), copyText);

                cManager.setPrimaryClip(cData);

                Toast.makeText(context, "Result copied", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(context, "Unable to copy to clipboard", Toast.LENGTH_SHORT).show();
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    };

    // onClick listener of share button
    public View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Same "number = words" text as the copy button builds.
            String sharedText = String.format("%s = %s", numberView.getText().toString(),
                    wordsView.getText().toString());

            Intent sentIntent = new Intent(android.content.Intent.ACTION_SEND);
            sentIntent.setType("text/plain");
            sentIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sentIntent.putExtra(Intent.EXTRA_TEXT, sharedText);

            // A chooser titled "Share via" is always shown instead of a default target app.
            startActivity(Intent.createChooser(sentIntent, "Share via"));
        }
    };

}
