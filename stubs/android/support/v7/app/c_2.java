// Stand-in for the support library's drawer toggle (ActionBarDrawerToggle): the home button
// opens and closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class c_2 implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openDescription;
    private final int closeDescription;

    public c_2(Activity activity, DrawerLayout drawerLayout, int openDescription, int closeDescription) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    /** Toggles the drawer when the item is the home button. */
    public boolean a(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        if (drawerLayout.isDrawerOpen()) {
            drawerLayout.a(Gravity.START);
        } else {
            drawerLayout.openDrawer();
        }
        return true;
    }

    public void a(Configuration configuration) {
        b();
    }

    /** Syncs the home button's description with the drawer's state. */
    public void b() {
        if (activity.getActionBar() != null) {
            activity.getActionBar().setHomeActionContentDescription(
                    drawerLayout.isDrawerOpen() ? closeDescription : openDescription);
        }
    }

    @Override
    public void a(View drawerView) {
        b();
    }

    @Override
    public void b(View drawerView) {
        b();
    }
}
