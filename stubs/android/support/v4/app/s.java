// Stand-in for the support library's FragmentManager: the activity's fragments, paused and
// resumed with it.
package android.support.v4.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps added fragments in order and calls R() on resume and Q() on pause, over a copy.
 */
public class s {
    private final Context context;
    private final List<l> fragments = new ArrayList<>();

    public s(Context context) {
        this.context = context;
    }

    void add(l fragment) {
        fragment.context = context;
        fragments.add(fragment);
    }

    void remove(l fragment) {
        fragments.remove(fragment);
    }

    public void resume() {
        for (l fragment : new ArrayList<>(fragments)) {
            fragment.R();
        }
    }

    public void pause() {
        for (l fragment : new ArrayList<>(fragments)) {
            fragment.Q();
        }
    }
}
