// Stand-in for the support library's fragment pager adapter: b(int) the page's fragment, a() the
// page count, a(container, position) builds a page, a(container, position, page) drops it.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class F {
    private final s fragmentManager;

    public F(s fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract l b(int position);

    public abstract int a();

    public Object a(ViewGroup container, int position) {
        l fragment = b(position);
        fragmentManager.add(fragment);
        fragment.view = fragment.a(LayoutInflater.from(container.getContext()), container, null);
        container.addView(fragment.view);
        return fragment;
    }

    public void a(ViewGroup container, int position, Object object) {
        l fragment = (l) object;
        fragmentManager.remove(fragment);
        container.removeView(fragment.view);
    }
}
