// Stand-in for a tutorial overlay target (b.b.a.d_2): a view with a title and description; the style setters change nothing.
package b.b.a;

import android.graphics.Typeface;
import android.view.View;

/**
 * Keeps only the title and description; the view passed to a(View, String, String) is dropped.
 */
public class d_2 {
    final String title;
    final String description;

    private d_2(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public static d_2 a(View view, String title, String description) {
        return new d_2(title, description);
    }

    public d_2 a(float alpha) { return this; }
    public d_2 a(int color) { return this; }
    public d_2 a(Typeface typeface) { return this; }
    public d_2 a(boolean value) { return this; }
    public d_2 b(int value) { return this; }
    public d_2 b(boolean value) { return this; }
    public d_2 c(int color) { return this; }
    public d_2 c(boolean value) { return this; }
    public d_2 d(int color) { return this; }
    public d_2 d(boolean value) { return this; }
    public d_2 e(int color) { return this; }
    public d_2 f(int radius) { return this; }
    public d_2 g(int color) { return this; }
    public d_2 h(int color) { return this; }
    public d_2 i(int size) { return this; }
}
