package com.qualano.alessio.callooppro.category;

import android.app.AlertDialog;
import android.content.Context;

import com.qualano.alessio.callooppro.R;
import com.qualano.alessio.callooppro.download.FileDownloadTask;
import com.qualano.alessio.callooppro.util.ImageUrls;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A titled group of videos parsed from the downloaded JSON. All parsed categories live in one
 * static list shared by the whole app.
 */
public class Category {

    /**
     * List of the categories parsed from the JSON info
     */
    private static List<Category> categories = new ArrayList<>();

    private final String title;
    private final Video[] videos;
    private final String icon;
    private int position;
    private CategoryType type;
    /**
     * Indexes into videos. getVideo goes through this list, so shuffle changes which video a
     * position returns without moving the array.
     */
    private final List<Integer> order;

    public Category(String title, Video[] videos, String icon, CategoryType type) {
        this.title = title;
        this.videos = videos;
        this.icon = icon;
        this.type = type;
        // Built from the array length, so the array must already have its final size here.
        // parseCategories fills its slots afterwards.
        this.order = ImageUrls.range(videos.length);
    }

    /**
     * Returns the category, searched by position
     */
    public static Category getCategory(int position) {
        // Negative or out-of-range positions give null rather than throwing. With 3 categories,
        // position 3 returns null.
        return categories != null && position >= 0 && categories.size() >= position + 1
                ? categories.get(position) : null;
    }

    /**
     * Returns all the categories
     */
    public static List<Category> getCategories() {
        return categories;
    }

    /**
     * Downloads the json file that contains all the categories
     * from the url in the resources.
     */
    public static void loadCategories(Context context, AlertDialog.Builder builder,
                                      CategoryListener listener) {
        final String jsonUrl = context.getString(R.string.categories_url);
        // Replaced before the download starts, so getCategories returns an empty list until
        // parsing has run.
        categories = new ArrayList<>();
        new FileDownloadTask(context, new DownloadDialogListener(context, listener, builder))
                .execute(jsonUrl);
    }

    /**
     * Parses the categories from the Json file downloaded
     */
    static void parseCategories(Context context) {

        final File file = FileDownloadTask.getDataFile(context);
        final String json = ImageUrls.readFile(file);
        // A JSONException stops parsing at that entry. Categories already added stay in the list;
        // the one being read is not added.
        try {
            final JSONArray ja = new JSONArray(json);
            JSONObject jo;
            String title;
            JSONArray ja2;
            JSONObject jo2;
            Video video;
            for(int i = 0; i < ja.length(); i++) {
                jo = ja.getJSONObject(i);
                title = jo.getString("title");
                final String iconUrl = jo.getString("icon");
                final String typeStr = jo.getString("type");
                // Any type string other than the two known ones maps to UNKNOWN.
                CategoryType categoryType = CategoryType.UNKNOWN;
                if("video".equals(typeStr)) {
                    categoryType = CategoryType.STD;
                }
                else if("video_from_gallery".equals(typeStr)) {
                    categoryType = CategoryType.VIDEO_FROM_GALLERY;
                }

                ja2 = jo.getJSONArray("items");
                final Video[] videos = new Video[ja2.length()];
                // The array is shared with the category, so the filling below is seen through it.
                // Position equals the index in the JSON array.
                final Category category = new Category(title, videos, iconUrl, categoryType);
                category.setPosition(i);

                for(int i2 = 0; i2 < ja2.length(); i2++) {
                    jo2 = ja2.getJSONObject(i2);
                    video = new Video(jo2.getString("videoid"));
                    video.setCategory(category);
                    videos[i2] = video;
                }
                // added only once every video slot is filled
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the id of the video, by position
     */
    public String getVideoId(Integer position) {
        return getVideo(position).getVideoId();
    }

    /**
     * Returns the number of videos the category has
     */
    public int getVideoCount() {
        return videos.length;
    }

    public Video getVideo(Integer position){
        // The position is mapped through order, so after shuffle the same position can return a
        // different video.
        return videos[order.get(position)];
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the number of the columns to use
     * to populate the grid (column count = 2)
     */
    public int getColumnCount() {
        return 2;
    }

    public boolean isVideoFromGallery() {
        return type == CategoryType.VIDEO_FROM_GALLERY;
    }

    public void shuffle() {
        // Only the index list is reordered. The videos array and the category's position stay as
        // they are.
        Collections.shuffle(order);
    }

    public interface CategoryListener {
        void onProgress(Integer progress);
        void onComplete();
    }

    public enum CategoryType {
        STD, UNKNOWN, VIDEO_FROM_GALLERY
    }
}
