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
	public static int getHeightPortion(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Gives about 45% of the screen height, truncated, e.g. 1920 px gives 872.
		return (int)((double)displayMetrics.heightPixels / 2.2);
	}

	public static String getFavoritesKey(Context context) {
		// Returns an empty string when no list has been saved.
		return context.getSharedPreferences("Favorites", 0).getString("Favorites_key", "");
	}

	// reads the whole file into a string, or null on error
	public static String readFile(File file) {
		StringBuffer stringBuffer = new StringBuffer("");
		try (FileInputStream fileInputStream = new FileInputStream(file)) {
			byte[] arrby = new byte[1024];
			int n2;
			do {
				if ((n2 = fileInputStream.read(arrby)) == -1) break;
				stringBuffer.append(new String(arrby, 0, n2));
			} while (true);
		}
		catch (IOException iOException) {
			iOException.printStackTrace();
			return null;
		}
		return stringBuffer.toString();
	}

	public static String toImgurLink(String images) {
		return "https://i.imgur.com/" + images.replace(".", "l.");
	}

	/**
	 * Returns a fixed-size list from 0 to n2 - 1, e.g. 3 gives [0, 1, 2]. 0 gives an empty list,
	 * and a negative size throws NegativeArraySizeException.
	 */
	public static List<Integer> range(int n2) {
		Integer[] integers = new Integer[n2];
		for (int i = 0; i < n2; ++i) {
			integers[i] = i;
		}
		return Arrays.asList(integers);
	}

	// copy of the array without the entries equal to the given key
	private static JSONArray withoutPrefix(JSONArray jSONArray, String string) throws JSONException {
		JSONArray jSONArray2 = new JSONArray();
		int n2 = jSONArray.length();
		for (int i = 0; i < n2; ++i) {
			String string2 = jSONArray.getString(i);
			if (string2.equals(string)) continue;
			jSONArray2.put(string2);
		}
		return jSONArray2;
	}

	// add the key to the favorites
	public static void addFavorite(Activity activity, Video video) {
		String string = video.getVideoId();
		SharedPreferences favorites = activity.getSharedPreferences("Favorites", 0);
		String favs = favorites.getString("Favorites_key", (String)null);
		JSONArray keysArray = null;
		if (favs != null && !favs.equals("")) {
			try {
				keysArray = new JSONArray(favs);
			}
			catch (JSONException jSONException) {
				jSONException.printStackTrace();
			}
		} else {
			keysArray = new JSONArray();
		}
		keysArray.put(string);
		SharedPreferences.Editor edit = favorites.edit();
		// Stores the names as "thumbnail,cover" under the id. loadFavorites splits them apart
		// again.
		edit.putString(string, video.getThumbnailName() + "," + video.getCoverName());
		edit.putString("Favorites_key", keysArray.toString());
		edit.commit();
	}

	// create the saved favorites list when there is none
	public static void initFavorites(Context context) {
		if (ImageUrls.getFavoritesKey(context).equals("")) {
			ImageUrls.saveFavoritesKey(context, new JSONArray().toString());
		}
	}

	/**
	 * Overwrites the whole list with the given string.
	 */
	public static void saveFavoritesKey(Context context, String string) {
		SharedPreferences.Editor edit = context.getSharedPreferences("Favorites", 0).edit();
		edit.putString("Favorites_key", string);
		edit.commit();
	}

	// check if the key is in the favorites
	public static boolean isFavorite(Activity activity, Video video) {
		String string = video.getVideoId();
		SharedPreferences favorites = activity.getSharedPreferences("Favorites", 0);
		String favs = favorites.getString("Favorites_key", (String)null);
		JSONArray keysArray = null;
		if (favs != null && !favs.equals("")) {
			try {
				keysArray = new JSONArray(favs);
			}
			catch (JSONException jSONException) {
				jSONException.printStackTrace();
			}
			int n2 = 0;
			while (n2 < keysArray.length()) {
				try {
					if (((String)keysArray.get(n2)).equals(string)) {
						return true;
					}
				}
				catch (JSONException jSONException) {
					jSONException.printStackTrace();
				}
				++n2;
			}
		}
		return false;
	}

	public static String toImgurUrl(String string) {
		return "https://i.imgur.com/" + string;
	}

	public static String toVideoUrl(String string) {
		return ImageUrls.toImgurUrl(string).replace(".jpg", ".mp4").replace(".png", ".mp4").replace(".jpeg", ".mp4").replace(".gif", ".mp4");
	}

	// load the favorites, or null if there are none
	public static Video[] loadFavorites(SharedPreferences sharedPreferences) {
		String string = sharedPreferences.getString("Favorites_key", (String)null);
		if (string != null && !string.equals("")) {
			try {
				JSONArray jSONArray = new JSONArray(string);
				Video[] arrvideo = new Video[jSONArray.length()];
				for (int n2 = 0; n2 < jSONArray.length(); n2++) {
					try {
						String videoId = jSONArray.getString(n2);
						String string2 = sharedPreferences.getString(videoId, (String)null);
						if (string2 != null && string2.contains(",")) {
							// For "t,c", "t" becomes the thumbnail and "c" the cover.
							String string3 = string2.split(",")[0];
							String string4 = string2.split(",")[1];
							arrvideo[n2] = new Video(videoId, string3, string4);
						} else {
							arrvideo[n2] = new Video(videoId);
						}
					}
					catch (JSONException jSONException) {
						jSONException.printStackTrace();
					}
				}
				return arrvideo;
			}
			catch (JSONException jSONException) {
				jSONException.printStackTrace();
				return null;
			}
		}
		return null;
	}

	// remove the key
	public static void removeFavorite(Activity activity, Video video) {
		String string = video.getVideoId();
		SharedPreferences favorites = activity.getSharedPreferences("Favorites", 0);
		String favs = favorites.getString("Favorites_key", (String)null);
		JSONArray keysArray = null;
		if (favs != null && !favs.equals("")) {
			try {
				keysArray = new JSONArray(favs);
			}
			catch (JSONException jSONException) {
				jSONException.printStackTrace();
			}
			try {
				keysArray = ImageUrls.withoutPrefix(keysArray, string);
			}
			catch (JSONException jSONException) {
				jSONException.printStackTrace();
			}
			SharedPreferences.Editor edit = favorites.edit();
			edit.remove(string);
			edit.putString("Favorites_key", keysArray.toString());
			edit.commit();
		}
	}
}
