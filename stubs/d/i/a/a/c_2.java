// Stand-in for AndroidX Core's obfuscated ActivityCompat.OnRequestPermissionsResultCallback (not served).
package d.i.a.a;

public interface c_2 {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
