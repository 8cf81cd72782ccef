/*
 * Keeps the RDReport supplied at construction and receives the media scanner's scan-completed
 * callback, which does nothing with the path or URI.
 */
package app.report.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.jalvilio.indgstcalc.report.RDReport;

public class RdScanListener implements MediaScannerConnection.OnScanCompletedListener {

	public final RDReport report;

	public RdScanListener(final RDReport report) {
		super();

		this.report = report;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
