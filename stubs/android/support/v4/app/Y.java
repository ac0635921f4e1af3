// Stand-in for the support library's NavUtils: c(activity) goes up to the parent activity that
// the manifest names.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;

public class Y {
    public static void c(Activity activity) {
        Intent up = activity.getParentActivityIntent();
        up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(up);
        activity.finish();
    }
}
