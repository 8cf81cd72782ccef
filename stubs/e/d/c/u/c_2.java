// Stand-in for the download-URL task (Firebase Storage, not served, obfuscated e.d.c.u.c_2): turns
// a reference gs://bucket/path into the download URL R.string.storage_base_url + path.
package e.d.c.u;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import net.logicacademy.indgstcalc.R;

public class c_2 implements Runnable {
    private final e_2 reference;
    private final TaskCompletionSource<Uri> source;

    public c_2(e_2 reference, TaskCompletionSource<Uri> source) {
        this.reference = reference;
        this.source = source;
    }

    @Override
    public void run() {
        String base = reference.storage.a.getApplicationContext().getString(R.string.storage_base_url);
        String path = reference.uri.getEncodedPath();
        source.setResult(Uri.parse(base + (path == null ? "" : path.replaceFirst("^/", ""))));
    }
}
