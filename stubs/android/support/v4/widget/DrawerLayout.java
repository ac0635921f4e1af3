// Stand-in for the support library's DrawerLayout: the content plus a start drawer (the child
// with layout_gravity start) that opens over it and closes.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows or hides the start drawer by visibility alone, with no sliding or edge swipe as in the
 * support class; the gravity arguments of a(int) and b(int, int) are ignored.
 */
public class DrawerLayout extends FrameLayout {

    /** a(View) opened, b(View) closed. */
    public interface DrawerListener {
        void a(View drawerView);

        void b(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private Drawable shadow;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    public boolean isDrawerOpen() {
        return drawer().getVisibility() == VISIBLE;
    }

    public void openDrawer() {
        if (!isDrawerOpen()) {
            drawer().setVisibility(VISIBLE);
            for (DrawerListener listener : listeners) {
                listener.a(drawer());
            }
        }
    }

    /** Closes the drawer. */
    public void a(int gravity) {
        if (isDrawerOpen()) {
            drawer().setVisibility(GONE);
            for (DrawerListener listener : listeners) {
                listener.b(drawer());
            }
        }
    }

    /** The shadow drawn beside the open drawer. */
    public void b(int shadowResId, int gravity) {
        shadow = getContext().getDrawable(shadowResId);
    }

    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && isDrawerOpen()) {
            int edge = drawer().getRight();
            shadow.setBounds(edge, 0, edge + shadow.getIntrinsicWidth(), getHeight());
            shadow.draw(canvas);
        }
    }
}
