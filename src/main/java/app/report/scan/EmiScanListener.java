/*
 * Keeps the EMIReport supplied at construction and receives the media scanner's scan-completed
 * callback, which does nothing with the path or URI.
 */
package app.report.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.jalvilio.indgstcalc.report.EMIReport;

public class EmiScanListener implements MediaScannerConnection.OnScanCompletedListener {

	public final EMIReport report;

	public EmiScanListener(final EMIReport report) {
		super();

		this.report = report;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
