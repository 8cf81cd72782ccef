/*
 * Keeps the GratuityReport supplied at construction and receives the media scanner's
 * scan-completed callback, which does nothing with the path or URI.
 */
package app.report.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.jalvilio.indgstcalc.report.GratuityReport;

public class GratuityScanListener implements MediaScannerConnection.OnScanCompletedListener {

	public final GratuityReport report;

	public GratuityScanListener(final GratuityReport report) {
		super();

		this.report = report;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
