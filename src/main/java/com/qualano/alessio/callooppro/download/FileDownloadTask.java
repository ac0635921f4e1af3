package com.qualano.alessio.callooppro.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a fixed file in the app's files directory. It reports percent progress
 * and the end result to the listener on the UI thread.
 */
public class FileDownloadTask extends AsyncTask<String, Integer, Void> {

    private DownloadListener listener;
    private final Context context;

    public FileDownloadTask(Context context, DownloadListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    public static File getDataFile(Context context) {
        // Writers and readers both locate the data through this method, so the name must stay the
        // same for both.
        return new File(context.getFilesDir(), "datacalloop.json");
    }

    private void downloadFile(final String stringUrl, final File destFile) throws IOException {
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
                // A non-200 reply returns before the output file is opened. Any file from an
                // earlier download is kept, and onFinished(true) still follows.
                return;
            }
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            final int fileLength = connection.getContentLength();
            // download the file
            input = connection.getInputStream();
            // Opening the stream truncates the existing file, which happens only after a 200
            // reply.
            output = new FileOutputStream(destFile);
            final byte data[] = new byte[1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // allow canceling
                if (isCancelled()) {
                    input.close();
                    // Returns with the bytes read so far already written to the file.
                    return;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0) {// only if total length is known
                    // total is a long, so total * 100 cannot overflow an int. For example, 512 of
                    // 2048 bytes gives 25.
                    publishProgress((int) (total * 100 / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // a partial file is no data: it goes, and the failure reaches doInBackground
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
    protected Void doInBackground(String... params) {
        final String categoriesUrl = params[0];
        final File dataFile = getDataFile(context);
        try {
            downloadFile(categoriesUrl, dataFile);
        } catch (IOException e) {
            // Cancelling sends completion to onCancelled instead of onPostExecute.
            cancel(true);
        }
        return null;
    }

    @Override
    protected void onCancelled(Void aVoid) {
        listener.onFinished(false);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Reports true whenever the task ends without cancelling, even after a non-200 reply. The
        // caller must inspect the file.
        listener.onFinished(true);
    }

    public interface DownloadListener {
        void onProgress(Integer progress);
        void onFinished(boolean isSuccess);
    }
}
