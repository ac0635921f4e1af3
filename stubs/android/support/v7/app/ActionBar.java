// Stand-in for the support library's action bar: the framework action bar of the toolbar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Home as up. */
    public void d(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }

    /** Show title. */
    public void e(boolean enabled) {
        bar.setDisplayShowTitleEnabled(enabled);
    }

    /** Show home. */
    public void f(boolean enabled) {
        bar.setDisplayShowHomeEnabled(enabled);
    }
}
