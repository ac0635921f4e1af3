/*
 * Builds MainActivity with no permissions granted and checks that the permission overlay is shown
 * on this first run.
 */
package com.qualano.alessio.callooppro;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunShowsThePermissionOverlay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_view).getVisibility());
    }
}
