// Stand-in for the support library's activity base (AppCompatActivity): the toolbar as the
// action bar, the action bar and the fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.s;
import android.support.v7.widget.Toolbar;

public class o extends Activity {
    private final s fragments = new s(this);

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar k() {
        return new ActionBar(getActionBar());
    }

    public s e() {
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.pause();
    }
}
