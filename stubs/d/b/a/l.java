// Stand-in for AndroidX AppCompat's obfuscated AppCompatActivity (not served): the names the code
// calls on it.
package d.b.a;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class l extends AppCompatActivity {
    public FragmentManager o() { return getSupportFragmentManager(); }
    public void w(Toolbar toolbar) { setSupportActionBar(toolbar); }
    public ActionBar t() { return getSupportActionBar(); }
}
