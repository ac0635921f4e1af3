package com.qualano.alessio.callooppro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.start.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests add to the start's phone: the user's grants, the phone's contacts, and the
 * sample categories loaded as the home screen loads them.
 */
public class TestPhone {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grantPhonePermissions() {
        // Robolectric's shadow application records these grants, so the app's permission checks
        // report them as granted.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA);
    }

    static void grantNotificationAccess() {
        // The system keeps enabled notification listeners in this secure setting as flattened
        // component names.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotificationReceiverService.class).flattenToString());
    }

    /** Downloads and parses the sample categories: Waves (3 videos), Sparks (4), From gallery. */
    static void loadCategories() throws Exception {
        Phone.connect();
        // A one-element array lets the anonymous listener set a flag that the lambda below can
        // read.
        boolean[] done = {false};
        Category.loadCategories(app(), new AlertDialog.Builder(app()), new Category.CategoryListener() {
            @Override
            public void onProgress(Integer progress) {
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        // waitFor idles the main looper between checks, so callbacks posted there run; the assert
        // fails if onComplete has not come after about ten seconds.
        assertTrue(Phone.waitFor(() -> done[0]));
    }

    /**
     * Until closed, a read fails partway through every reply: a server on the stand-in's port sends
     * a first piece of the body, then bytes that break it. Closing resets what is still open and
     * waits for the server to let go of the port.
     */
    static Closeable dropReplies() throws Exception {
        Phone.connect();
        Phone.disconnect();
        ServerSocket server = new ServerSocket(Uri.parse(app().getString(R.string.categories_url)).getPort(), 50,
                InetAddress.getLoopbackAddress());
        // Copy-on-write, because the accept thread adds sockets while the close lambda may be
        // iterating on another thread.
        List<Socket> open = new CopyOnWriteArrayList<>();
        Thread replies = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    open.add(s);
                    BufferedReader request = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Reads and discards the request headers, up to the blank line that ends them.
                    for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    }
                    // A chunked body whose first chunk is two bytes long, followed by a size line
                    // that is not hex, so a client fails after reading two body bytes; the socket
                    // stays open.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n2\r\n[{\r\nzz\r\n".getBytes());
                } catch (Exception e) {
                }
            }
        });
        replies.start();
        return () -> {
            // Closing the server makes a pending accept throw, so the loop sees isClosed and ends.
            server.close();
            for (Socket s : open) {
                // A linger time of zero makes close send a reset, so clients still reading fail at
                // once instead of waiting.
                s.setSoLinger(true, 0);
                s.close();
            }
            // the port is let go once the thread has left accept
            try {
                replies.join();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            Phone.connect();
        };
    }

    /** The phone's contacts: id, name and number; the ones with a photo have one. */
    static void setContacts(String[]... contacts) {
        // Each call replaces the contact list instead of adding to the last one.
        Contacts.rows.clear();
        for (String[] contact : contacts) {
            Contacts.rows.add(contact);
        }
        // Registers the provider under the contacts authority, so content-resolver queries for
        // contacts reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    public static class Contacts extends ContentProvider {
        /**
         * Each row holds id, name and number, in that order.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            List<String> path = uri.getPathSegments();
            // A .../contacts/<id>/photo URI gives the same sample PNG whatever the id.
            if (path.size() == 3 && path.get(2).equals(ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)) {
                MatrixCursor photo = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
                try {
                    photo.addRow(new Object[]{Files.readAllBytes(Paths.get("stubs/server-data/cat1l.png"))});
                } catch (java.io.IOException e) {
                    throw new RuntimeException(e);
                }
                return photo;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            // Rows are sorted by name; for phone_lookup/111 only Anna's row matches its number
            // exactly, while any other URI gets every row; projection, selection and sort order
            // are ignored.
            rows.stream().sorted((a, b) -> a[1].compareTo(b[1])).forEach(row -> {
                if (!path.get(0).equals("phone_lookup") || row[2].equals(path.get(1))) {
                    cursor.addRow(new Object[]{row[0], row[1]});
                }
            });
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
