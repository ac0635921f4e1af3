package com.qualano.alessio.callooppro.download;

import android.os.AsyncTask;
import android.support.v7.app.o;

import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.util.ImageUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a video and its two images for one Video into the app's files directory, one after
 * another.
 */
public class ResourceDownloadTask extends AsyncTask<Video, Integer, File[]> {

    private final o context;
    private ResourceListener listener;
    private String videoFileName;
    private String iconFileName;
    private String coverFileName;

    public ResourceDownloadTask(o context, ResourceListener listener) {
        // Null names fall back to the source names: the video id, the thumbnail name and the cover
        // name.
        this(context, listener, null, null, null);
    }

    public ResourceDownloadTask(o context, ResourceListener listener,
                                String videoFileName, String iconFileName, String coverFileName) {
        this.context = context;
        this.listener = listener;
        this.videoFileName = videoFileName;
        this.iconFileName = iconFileName;
        this.coverFileName = coverFileName;
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The trailing separator stops a
     * sibling such as "files2" from matching "files". Any IOException counts as outside.
     */
    private boolean isInFilesDir(final File file) {
        try {
            final String dirPath = context.getFilesDir().getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException ex) {
            return false;
        }
    }

    private void downloadFile(final String stringUrl, final File destFile) throws IOException {
        // Checked before any connection opens, so a rejected path never reaches the network. The
        // thrown IOException skips only that one file.
        if (!isInFilesDir(destFile)) {
            throw new IOException("Destination outside files directory: " + destFile);
        }
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            final URL url = new URL(stringUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 reply leaves the destination untouched and fails this download.
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // Usato in onProgressUpdate
            final int fileLength = connection.getContentLength();
            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(destFile);
            final byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    input.close();
                    return;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) {
                    // Each of the three files runs its own 0 to 100 count, so the listener sees
                    // the percent restart per file. For example, 300 of 1200 bytes gives 25.
                    publishProgress((int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // a partial file is no download: it goes, and the failure reaches doInBackground
            if (output != null)
                destFile.delete();
            throw new IOException(e);
        } finally {
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }
            if (connection != null)
                connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(File[] result) {
        // A null slot means that download failed, so completion is reported only when all three
        // were written; else the listener hears of the failure.
        if (result != null && result.length == 3 &&
                result[0] != null &&
                result[1] != null &&
                result[2] != null) {
            // With no listener, completion is dropped without notice.
            if (listener != null)
                listener.onComplete();
        } else if (listener != null) {
            listener.onFailed();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null)
            listener.onProgress(values[0]);
    }

    @Override
    protected File[] doInBackground(Video... params) {
        final Video video = params[0];
        // Video id e url
        final String videoId = video.getVideoId();
        final String videoUrl = ImageUrls.toVideoUrl(videoId);
        // Empty names are treated like null.
        if (videoFileName == null || videoFileName.isEmpty()) {
            videoFileName = videoId;
        }
        File videoFile = new File(context.getFilesDir(), videoFileName);
        try {
            downloadFile(videoUrl, videoFile);
            // ownerOnly=false grants read to every user, not just the app. downloadFile has made the
            // file, and it refuses paths outside the files directory.
            videoFile.setReadable(true, false);
        } catch (IOException ex) {
            // A failure on one file is logged and leaves its slot null, and the remaining
            // downloads still run.
            ex.printStackTrace();
            videoFile = null;
        }

        // url e file dell'icona
        final String thumbName = video.getThumbnailName();
        final String iconUrl = ImageUrls.toImgurUrl(thumbName);
        if (iconFileName == null || iconFileName.isEmpty()) {
            iconFileName = thumbName;
        }
        File iconFile = new File(context.getFilesDir(), iconFileName);
        try {
            downloadFile(iconUrl, iconFile);
        } catch (IOException ex) {
            ex.printStackTrace();
            iconFile = null;
        }

        // Cover e file della cover
        final String coverName = video.getCoverName();
        final String coverUrl = ImageUrls.toImgurUrl(coverName);
        if (coverFileName == null || coverFileName.isEmpty()) {
            coverFileName = coverName;
        }
        File coverFile = new File(context.getFilesDir(), coverFileName);
        try {
            downloadFile(coverUrl, coverFile);
        } catch (IOException ex) {
            ex.printStackTrace();
            coverFile = null;
        }

        // A failed or skipped download returns null in its slot.
        return new File[] {videoFile, iconFile, coverFile};
    }

    public interface ResourceListener {
        void onProgress(Integer progress);
        void onComplete();
        void onFailed();
    }
}
