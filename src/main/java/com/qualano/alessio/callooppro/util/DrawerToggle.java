/*
 * Subclass of c_2 built with the drawer layout and two string resources. Both overridden callbacks
 * invalidate the options menu, so MainActivity's onCreateOptionsMenu runs again and rebuilds the
 * key badge.
 */
package com.qualano.alessio.callooppro.util;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle
        extends android.support.v7.app.c_2 {
    final MainActivity activity;

    DrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout, int openDescription, int closeDescription) {
        super(activity, drawerLayout, openDescription, closeDescription);
        this.activity = mainActivity;
    }

    @Override
    public void a(View view) {
        this.activity.invalidateOptionsMenu();
    }

    @Override
    public void b(View view) {
        this.activity.invalidateOptionsMenu();
    }
}
