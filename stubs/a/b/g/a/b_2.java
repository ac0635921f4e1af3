// Stand-in for the support library's ContextCompat: a(context, permission) checks a permission.
package a.b.g.a;

import android.content.Context;

public class b_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
