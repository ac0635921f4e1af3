// Stand-in for the support library's ViewPager: shows one page of its adapter at a time; a
// horizontal swipe turns to the next or previous page.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.F;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one adapter page built, made at first measure; a swipe past the touch slop turns one page
 * on release, with no animation, unlike the support class, which slides and keeps neighbouring
 * pages built.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private F adapter;
    private int current;
    private Object page;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(F adapter) {
        this.adapter = adapter;
        current = 0;
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * Builds the new page, tells the listeners, then drops the old page.
     */
    public void setCurrentItem(int item) {
        if (adapter == null || item < 0 || item >= adapter.a() || (item == current && page != null)) {
            return;
        }
        Object oldPage = page;
        int oldItem = current;
        current = item;
        page = adapter.a(this, item);
        if (oldPage != null) {
            for (OnPageChangeListener listener : listeners) {
                listener.onPageSelected(item);
            }
            adapter.a(this, oldItem, oldPage);
        }
    }

    public void a(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (page == null) {
            setCurrentItem(current);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                setCurrentItem(dx < 0 ? current + 1 : current - 1);
            }
        }
        return true;
    }
}
