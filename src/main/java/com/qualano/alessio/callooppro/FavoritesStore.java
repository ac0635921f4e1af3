/*
 * Tracks a key count and per-video lock flags in the private "KEYS" shared preferences. The count
 * reads as 2 until something is stored. consumeKeys lowers the count and reports the new value to
 * the optional listener, while canAccessCategory compares the count with a per-category cost. Lock
 * flags are stored under each video's id.
 */
package com.qualano.alessio.callooppro;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.util.ContactsHelper;

public class FavoritesStore {
    public interface KeyCountListener {
        void onKeyCountChanged(int nkeys);
    }

    private Context context;
    /**
     * Only a default: getKeyCount returns it while "NUM_KEYS" has never been written, and the
     * field itself is never changed.
     */
    private int keyCount = 2;
    private KeyCountListener listener;

    public FavoritesStore(Context context) {
        this.context = context;
    }

    private void changeKeyCount(int number) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KEYS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes synchronously, so a getKeyCount made right after already sees the new
        // value.
        editor.putInt("NUM_KEYS", number).commit();
    }

    public int getKeyCount() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KEYS", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("NUM_KEYS", keyCount);
    }

    public void setListener(KeyCountListener listener) {
        this.listener = listener;
    }

    public boolean consumeKeys(int count) {
        int num = getKeyCount();

        // Asking for more keys than are stored leaves the count untouched. For example, with 2
        // stored, consumeKeys(3) returns false, while consumeKeys(2) stores 0 and notifies the
        // listener with 0.
        if (count > num) {
            return false;
        } else {
            int newNum = num - count;
            changeKeyCount(newNum);

            if (listener != null) {
                listener.onKeyCountChanged(newNum);
            }
        }

        return true;
    }

    public boolean canAccessCategory(Category category) {
        // The "FULL HD LIVE" category needs at least 2 keys and every other title at least 1; a
        // null title throws NullPointerException here.
        if (category.getTitle().equals("FULL HD LIVE")) {
            return (getKeyCount() >= 2);
        }

        return (getKeyCount() >= 1);
    }

    /***
     * Reads the stored lock flag of an item
     * @param v The video.
     * @return The stored flag, true if none was stored; always false when ContactsHelper is enabled.
     */
    public boolean isItemUnlocked(Video v) {
        if (ContactsHelper.isEnabled())
            return false;

        SharedPreferences sharedPreferences = context.getSharedPreferences("KEYS", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(v.getVideoId(), true);
    }

    public void disableItemLock(Video vid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("KEYS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // From now on isItemUnlocked returns false for this video id.
        editor.putBoolean(vid.getVideoId(), false).commit();
    }
}
