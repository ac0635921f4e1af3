package com.qualano.alessio.callooppro.category;

/**
 * One playable item of a category. Only the id varies per item, and the two image names are
 * filenames for download.
 */
public class Video {

    /**
     * Id of the video that has to be played
     */
    private String videoId;

    /**
     * Name of the thumbnail image file to be downloaded
     */
    private final String thumbnailName;

    /**
     * Name of the cover image file to be downloaded
     */
    private final String coverName;

    /**
     * Category this video belongs to
     */
    private Category category;

    /**
     * @return the thumbnail's file name
     */
    public String getThumbnailName() {
        return thumbnailName;
    }

    /**
     * Set by parseCategories right after construction. It stays null for videos built elsewhere
     * until set.
     */
    public void setCategory(Category category) {
        this.category = category;
    }

    public Video(String videoId) {
        // Every video parsed from the category JSON gets these same two image names, since only
        // "videoid" is read per item.
        this(videoId, "z0reoLd.png", "72Um65U.png");
    }

    public Video(String videoId, String thumbnailName, String coverName) {
        this.videoId = videoId;
        this.thumbnailName = thumbnailName;
        this.coverName = coverName;
    }

    public String getCoverName() {
        return coverName;
    }

    public String getVideoId() {
        return videoId;
    }
}
