// Stand-in for Firebase Storage's download-URL task (not served; obfuscated in the library, named
// here from its use): turns a reference gs://bucket/path into the download URL
// R.string.storage_base_url + path.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import net.logicacademy.indgstcalc.R;

public class GetDownloadUrlTask implements Runnable {
    private final StorageReference reference;
    private final TaskCompletionSource<Uri> source;

    public GetDownloadUrlTask(StorageReference reference, TaskCompletionSource<Uri> source) {
        this.reference = reference;
        this.source = source;
    }

    @Override
    public void run() {
        String base = reference.getStorage().getApp().getApplicationContext().getString(R.string.storage_base_url);
        String path = reference.getStorageUri().getEncodedPath();
        // Built locally and never fails; Firebase fetches the URL from the server and can fail.
        source.setResult(Uri.parse(base + (path == null ? "" : path.replaceFirst("^/", ""))));
    }
}
