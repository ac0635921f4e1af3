/*
 * Keeps per-contact media choices and the LED flag in private SharedPreferences.
 * saveContactAnswers writes three names per picked contact under keys made of a contact key plus
 * "image", "answer" or "decline". getContactFile turns one of those entries into a file in the
 * app's files directory, falling back to a file named by the plain suffix. getContactKeys recovers
 * contact keys from the "image" entries, and clearContactFiles removes one contact's entries and
 * then deletes its files.
 */
package com.qualano.alessio.callooppro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualano.alessio.callooppro.contact.ContactEntry;
import com.qualano.alessio.callooppro.category.Video;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactsHelper {
	private final static boolean DEVELOPER_MODE = true;

	/**
	 * Tries the contact's own file, then the shared default file named filename, then returns
	 * null. Example: key "42" and filename "image" look up preference "42image"; if that names no
	 * existing file, files/image is tried. A missing preference gives a fixed fallback name
	 * instead.
	 */
	public static File getContactFile(Context context, ContactEntry contactEntry, String filename) {
		SharedPreferences preferences = context.getSharedPreferences("CONTACTS_SCREEN", Context.MODE_PRIVATE);
		// use the contact specific file if a contact is given
		if (contactEntry != null) {
			File file = new File(context.getFilesDir(), preferences.getString(contactEntry.key + filename, "aciOedDskazkCFpp"));
			// the file exists
			if (file.exists())
				return file;
		}
		File file = new File(context.getFilesDir(), filename);
		// only return the default filename if it exists
		if (file.exists())
			return file;
		return null;
	}

	/**
	 * Example: "42image" becomes "42" by dropping the five-character suffix. Contacts with only
	 * answer or decline entries are not listed.
	 */
	public static Set<String> getContactKeys(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("CONTACTS_SCREEN", Context.MODE_PRIVATE);
		Map<String, ?> entries = preferences.getAll();

		Set<String> names = new HashSet<>();
		for (String key : entries.keySet()) {
			if (key.endsWith("image")) {
				names.add(key.substring(0, key.length() - 5));
			}
		}
		return names;
	}

	/**
	 * contactEntry must not be null, since its key is read for the removals. The three files are
	 * resolved before the entries are removed, because afterwards getContactFile would find only
	 * the defaults.
	 */
	public static void clearContactFiles(Context context, ContactEntry contactEntry) {
		File imageFile = ContactsHelper.getContactFile(context, contactEntry, "image");
		File answerFile = ContactsHelper.getContactFile(context, contactEntry, "answer");
		File declineFile = ContactsHelper.getContactFile(context, contactEntry, "decline");
		SharedPreferences preferences = context.getSharedPreferences("CONTACTS_SCREEN", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(contactEntry.key + "image");
		editor.remove(contactEntry.key + "answer");
		editor.remove(contactEntry.key + "decline");
		editor.commit();
		// keep files that other contacts still refer to, and the files for every caller that
		// getContactFile falls back to
		Collection values = new HashSet<Object>(preferences.getAll().values());
		Collections.addAll(values, "image", "answer", "decline");
		// Example: if contacts 1 and 2 both store "v9" as image, clearing contact 1 keeps file v9
		// because contact 2's entry still holds that name.
		if (imageFile != null && !values.contains(imageFile.getName())) {
			imageFile.delete();
		}
		if (answerFile != null && !values.contains(answerFile.getName())) {
			answerFile.delete();
		}
		if (declineFile != null && !values.contains(declineFile.getName())) {
			declineFile.delete();
		}
	}

	/**
	 * Each picked entry's a() value becomes the key prefix, and the same three video names are
	 * written for every entry in a single commit.
	 */
	public static void saveContactAnswers(Context context, List<com.wafflecopter.multicontactpicker.c_2> contacts, Video video) {
		SharedPreferences preferences = context.getSharedPreferences("CONTACTS_SCREEN", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		for (com.wafflecopter.multicontactpicker.c_2 contact:contacts) {
			editor.putString(contact.a() + "image", video.getVideoId());
			editor.putString(contact.a() + "answer", video.getThumbnailName());
			editor.putString(contact.a() + "decline", video.getCoverName());
		}
		editor.commit();
	}

	// whether the calloop flash is enabled
	public static void setLedEnabled(Context context, boolean value) {
		SharedPreferences preferences = context.getSharedPreferences("LED_SETTINGS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("LED_SETTINGS", value);
		editor.commit();
	}

	/**
	 * Returns the DEVELOPER_MODE constant, which is true.
	 */
	public static boolean isEnabled() {
		return DEVELOPER_MODE;
	}

	/**
	 * Reads the flag written by setLedEnabled; false until it has been set.
	 */
	public static boolean isLedEnabled(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("LED_SETTINGS", Context.MODE_PRIVATE);
		return preferences.getBoolean("LED_SETTINGS", false);
	}
}
