/*
 * Builds share text for the age calculator and opens the system share chooser. When no result is
 * shown, it shares an invitation with the app's short link; otherwise it shares both dates, the
 * result and each unit field, one per line.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import net.logicacademy.indgstcalc.R;

public class ShareClickListener implements View.OnClickListener {

    public final AgeCalculatorFragment fragment;

    public ShareClickListener(AgeCalculatorFragment ageFragment) { this.fragment = ageFragment; }

    @Override
    public void onClick(View view) {
        // The only test is whether the result text is empty. A computed result gives "Date
        // difference between dates A and B is R", then lines "In Years: ...", "In Months: ...",
        // and so on through "In Seconds: ...", each copied from its text view as displayed.
        String sharedContent = fragment.resultText.getText().toString().equals("")
                ?
                new StringBuilder()
                        .append("Hey Fella!\n\nCheckout India GST Calculator on Google Play - \n")
                        .append(fragment.getString(R.string.app_short_link))
                        .toString()
                :
                new StringBuilder()
                        .append("Date difference between dates ")
                        .append(fragment.startDateInput.getText())
                        .append(" and ")
                        .append(fragment.endDateInput.getText())
                        .toString()
                        .concat(" is ")
                        .concat(fragment.resultText.getText().toString())
                        .concat("\nIn Years: ")
                        .concat(fragment.yearsText.getText().toString())
                        .concat("\nIn Months: ")
                        .concat(fragment.monthsText.getText().toString())
                        .concat("\nIn Days: ")
                        .concat(fragment.daysText.getText().toString())
                        .concat("\nIn Hours: ")
                        .concat(fragment.hoursText.getText().toString())
                        .concat("\nIn Minutes: ")
                        .concat(fragment.minutesText.getText().toString())
                        .concat("\nIn Seconds: ")
                        .concat(fragment.secondsText.getText().toString());

        // A plain-text ACTION_SEND with the app name as subject; the chooser is started from the
        // fragment, so the user picks the target app on every share.
        Intent sentIntent = new Intent(Intent.ACTION_SEND);
        sentIntent.setType("text/plain");
        sentIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getResources().getString(R.string.app_name));
        sentIntent.putExtra(Intent.EXTRA_TEXT, sharedContent);

        fragment.startActivity(Intent.createChooser(sentIntent, "Share via"));
    }
}
