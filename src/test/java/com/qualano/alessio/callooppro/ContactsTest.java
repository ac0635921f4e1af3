package com.qualano.alessio.callooppro;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.util.ContactsHelper;
import com.wafflecopter.multicontactpicker.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import static com.qualano.alessio.callooppro.TestPhone.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    static void contacts() {
        TestPhone.setContacts(new String[]{"1", "Anna", "111"}, new String[]{"2", "Bruno", "222"},
                new String[]{"3", "Carla", "333"});
    }

    /** What the pager's Set for contacts leaves: the stored names and the downloaded files. */
    static void setFor(String videoId, String... ids) throws Exception {
        Constructor<c_2> k = c_2.class.getDeclaredConstructor(String.class, String.class);
        k.setAccessible(true);
        List<c_2> picked = new ArrayList<>();
        for (String id : ids) {
            picked.add(k.newInstance(id, ""));
        }
        Video v = new Video(videoId);
        ContactsHelper.saveContactAnswers(app(), picked, v);
        make(videoId, v.getThumbnailName(), v.getCoverName());
    }

    static void make(String... names) throws Exception {
        for (String n : names) {
            new File(app().getFilesDir(), n).createNewFile();
        }
    }

    static boolean exists(String name) {
        return new File(app().getFilesDir(), name).exists();
    }

    /** The screen as the drawer's contacts entry opens it. */
    static ContactsCalloopsActivity open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.findViewById(R.id.contact_calloops_tv).performClick();
        return Robolectric.buildActivity(ContactsCalloopsActivity.class,
                shadowOf(m).getNextStartedActivity()).setup().get();
    }

    /** The rows after a layout pass: name, then + when its box is checked. */
    static String rows(ContactsCalloopsActivity a) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = a.findViewById(R.id.list_view);
        String s = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            s += ((TextView) r.findViewById(R.id.name_tv)).getText()
                    + (((CheckBox) r.findViewById(R.id.contact_cb)).isChecked() ? "+ " : "- ");
        }
        return s;
    }

    static void tap(ContactsCalloopsActivity a, int row) {
        ((ListView) a.findViewById(R.id.list_view)).getChildAt(row).performClick();
    }

    // The phone's contacts by name, the ones with a calloop checked; back arrow closes.
    @Test
    public void listsContactsWithCalloopsChecked() throws Exception {
        contacts();
        setFor("vidA1.jpg", "2");
        ContactsCalloopsActivity a = open();
        assertEquals("Anna- Bruno+ Carla- ", rows(a));
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    // Tapping a row flips its box, nothing is stored until Delete.
    @Test
    public void tappingARowFlipsItsBox() throws Exception {
        contacts();
        setFor("vidA1.jpg", "1");
        ContactsCalloopsActivity a = open();
        rows(a);
        tap(a, 0);
        tap(a, 1);
        assertEquals("Anna- Bruno+ Carla- ", rows(a));
        tap(a, 1);
        assertEquals("Anna- Bruno- Carla- ", rows(a));
        assertEquals(Set.of("1"), ContactsHelper.getContactKeys(app()));
    }

    // Delete removes the checked calloops, keeps files another contact uses, reloads.
    @Test
    public void deleteRemovesCheckedCalloops() throws Exception {
        contacts();
        setFor("vidA1.jpg", "1", "2");
        setFor("vidB3.jpg", "3");
        ContactsCalloopsActivity a = open();
        rows(a);
        tap(a, 0);
        a.findViewById(R.id.delete_btn).performClick();
        assertEquals("Anna+ Bruno- Carla- ", rows(a));
        assertEquals(Set.of("1"), ContactsHelper.getContactKeys(app()));
        assertTrue(exists("vidA1.jpg") && exists("z0reoLd.png") && exists("72Um65U.png"));
        assertTrue(!exists("vidB3.jpg"));
    }

    // Shared files go with their last users in one Delete; a checked contact without files of its
    // own must not take the calloop for every caller (Set as) with it.
    @Test
    public void deleteKeepsTheCalloopForEveryCaller() throws Exception {
        contacts();
        make("image", "answer", "decline");
        setFor("vidA1.jpg", "1", "2");
        ContactsCalloopsActivity a = open();
        rows(a);
        tap(a, 2);
        a.findViewById(R.id.delete_btn).performClick();
        assertEquals("Anna- Bruno- Carla- ", rows(a));
        assertTrue(!exists("vidA1.jpg") && !exists("z0reoLd.png") && !exists("72Um65U.png"));
        assertTrue(exists("image") && exists("answer") && exists("decline"));
    }

    // No contacts provider (null cursor): the screen opens with an empty list.
    @Test
    public void noContactsGiveAnEmptyList() {
        assertEquals("", rows(open()));
    }
}
