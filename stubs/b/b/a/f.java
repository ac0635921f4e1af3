// Stand-in for a tutorial overlay sequence (b.b.a.f): shows each target's title and description in a dialog, in turn.
package b.b.a;

import android.app.Activity;
import android.app.AlertDialog;

public class f {
    /** Told when the last target has been dismissed. */
    public interface Listener {
        void onSequenceFinish();
    }

    private final Activity activity;
    private d_2[] targets = new d_2[0];
    private Listener listener;

    public f(Activity activity) {
        this.activity = activity;
    }

    public f a(d_2[] targets) {
        this.targets = targets;
        return this;
    }

    public f a(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void b() {
        show(0);
    }

    private void show(int index) {
        if (index == targets.length) {
            listener.onSequenceFinish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(targets[index].title)
                .setMessage(targets[index].description)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> show(index + 1))
                .show();
    }
}
