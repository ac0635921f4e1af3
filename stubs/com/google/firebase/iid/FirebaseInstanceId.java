// Stand-in for the instance id (FirebaseInstanceId): a random id made once on this device, kept in the app's preferences.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId b() {
        return INSTANCE;
    }

    /** The device id. */
    public synchronized String c() {
        SharedPreferences preferences = ActivityThread.currentApplication()
                .getSharedPreferences("stand_in_instance_id", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).commit();
        }
        return id;
    }
}
