/*
 * Keeps the FDReport supplied at construction and receives the media scanner's scan-completed
 * callback, which does nothing with the path or URI.
 */
package app.report.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.jalvilio.indgstcalc.report.FDReport;

public class FdScanListener implements MediaScannerConnection.OnScanCompletedListener {

	public final FDReport report;

	public FdScanListener(final FDReport report) {
		super();

		this.report = report;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
