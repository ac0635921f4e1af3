/*
 * Static helpers for screen sizing, file reading, i.imgur.com URLs and a favorites store in the
 * private "Favorites" preferences. The store keeps a JSON array of video ids under "Favorites_key"
 * and, for each id, an entry holding "thumbnailName,coverName". addFavorite and removeFavorite
 * update both together, isFavorite scans the array, and loadFavorites rebuilds Video objects from
 * both.
 */
package com.qualano.alessio.callooppro.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.qualano.alessio.callooppro.category.Video;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageUrls {
	/**
	 * Returns the screen height divided by 2.2, truncated; for example, a 1920-pixel-high display
	 * gives 872.
	 */
	public static int getHeightPortion(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return (int)((double)displayMetrics.heightPixels / 2.2);
	}

	/**
	 * Returns the raw JSON text of the id array, or "" when nothing is stored, which initFavorites
	 * relies on.
	 */
	public static String getFavoritesKey(Context context) {
		return context.getSharedPreferences("Favorites", Context.MODE_PRIVATE).getString("Favorites_key", "");
	}

	// reads the whole file into a string, or null on error
	public static String readFile(File file) {
		StringBuffer stringBuffer = new StringBuffer("");
		// A missing file also ends in the catch, since FileNotFoundException is an IOException.
		// Each chunk of up to 1024 bytes is decoded with the platform default charset.
		try (FileInputStream fileInputStream = new FileInputStream(file)) {
			byte[] buffer = new byte[1024];
			int count;
			do {
				if ((count = fileInputStream.read(buffer)) == -1) break;
				stringBuffer.append(new String(buffer, 0, count));
			} while (true);
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return stringBuffer.toString();
	}

	public static String toImgurLink(String name) {
		return "https://i.imgur.com/" + name.replace(".", "l.");
	}

	/**
	 * Returns a fixed-size list from 0 to size - 1, e.g. 3 gives [0, 1, 2]. 0 gives an empty list,
	 * and a negative size throws NegativeArraySizeException.
	 */
	public static List<Integer> range(int size) {
		Integer[] integers = new Integer[size];
		for (int i = 0; i < size; ++i) {
			integers[i] = i;
		}
		return Arrays.asList(integers);
	}

	// copy of the array without the entries equal to the given key
	private static JSONArray without(JSONArray keys, String key) throws JSONException {
		// Order is kept and every matching entry is dropped, so repeated copies that addFavorite
		// appended all go at once.
		JSONArray result = new JSONArray();
		int length = keys.length();
		for (int i = 0; i < length; ++i) {
			String entry = keys.getString(i);
			if (entry.equals(key)) continue;
			result.put(entry);
		}
		return result;
	}

	// add the key to the favorites
	public static void addFavorite(Activity activity, Video video) {
		String videoId = video.getVideoId();
		SharedPreferences favorites = activity.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
		String favs = favorites.getString("Favorites_key", null);
		JSONArray keysArray = null;
		if (favs != null && !favs.equals("")) {
			try {
				keysArray = new JSONArray(favs);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			keysArray = new JSONArray();
		}
		keysArray.put(videoId);
		SharedPreferences.Editor edit = favorites.edit();
		// The id is appended without a duplicate check. Its names are joined by a comma, which
		// loadFavorites splits back, and they are written in the same commit as the id array.
		edit.putString(videoId, video.getThumbnailName() + "," + video.getCoverName());
		edit.putString("Favorites_key", keysArray.toString());
		edit.commit();
	}

	// create the saved favorites list when there is none
	public static void initFavorites(Context context) {
		// The stored value is "" both when the entry is missing and when it is empty, so either
		// case writes "[]".
		if (ImageUrls.getFavoritesKey(context).equals("")) {
			ImageUrls.saveFavoritesKey(context, new JSONArray().toString());
		}
	}

	public static void saveFavoritesKey(Context context, String keys) {
		SharedPreferences.Editor edit = context.getSharedPreferences("Favorites", Context.MODE_PRIVATE).edit();
		edit.putString("Favorites_key", keys);
		edit.commit();
	}

	// check if the key is in the favorites
	public static boolean isFavorite(Activity activity, Video video) {
		String videoId = video.getVideoId();
		SharedPreferences favorites = activity.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
		String favs = favorites.getString("Favorites_key", null);
		JSONArray keysArray = null;
		if (favs != null && !favs.equals("")) {
			try {
				keysArray = new JSONArray(favs);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			int i = 0;
			// Compares each entry with the video's id in turn. With no stored value the loop is
			// skipped and false is returned.
			while (i < keysArray.length()) {
				try {
					if (((String)keysArray.get(i)).equals(videoId)) {
						return true;
					}
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				++i;
			}
		}
		return false;
	}

	public static String toImgurUrl(String name) {
		return "https://i.imgur.com/" + name;
	}

	public static String toVideoUrl(String name) {
		return ImageUrls.toImgurUrl(name).replace(".jpg", ".mp4").replace(".png", ".mp4").replace(".jpeg", ".mp4").replace(".gif", ".mp4");
	}

	// load the favorites, or null if there are none
	public static Video[] loadFavorites(SharedPreferences sharedPreferences) {
		String keys = sharedPreferences.getString("Favorites_key", null);
		if (keys != null && !keys.equals("")) {
			try {
				JSONArray keysArray = new JSONArray(keys);
				// Slots follow the stored order. "[]" yields an empty array rather than null, and
				// an id whose read fails leaves its slot null.
				Video[] videos = new Video[keysArray.length()];
				for (int i = 0; i < keysArray.length(); i++) {
					try {
						String videoId = keysArray.getString(i);
						String names = sharedPreferences.getString(videoId, null);
						// "t1,c1" gives thumbnail t1 and cover c1. An entry without a comma, or no
						// entry at all, gives a Video built from the id alone.
						if (names != null && names.contains(",")) {
							String thumbnailName = names.split(",")[0];
							String coverName = names.split(",")[1];
							videos[i] = new Video(videoId, thumbnailName, coverName);
						} else {
							videos[i] = new Video(videoId);
						}
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return videos;
			}
			catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	// remove the key
	public static void removeFavorite(Activity activity, Video video) {
		String videoId = video.getVideoId();
		SharedPreferences favorites = activity.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
		String favs = favorites.getString("Favorites_key", null);
		JSONArray keysArray = null;
		// With nothing stored there is nothing to remove, and no write happens.
		if (favs != null && !favs.equals("")) {
			try {
				keysArray = new JSONArray(favs);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				keysArray = ImageUrls.without(keysArray, videoId);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			SharedPreferences.Editor edit = favorites.edit();
			// The per-id names and every copy of the id in the array are removed in one commit.
			edit.remove(videoId);
			edit.putString("Favorites_key", keysArray.toString());
			edit.commit();
		}
	}
}
