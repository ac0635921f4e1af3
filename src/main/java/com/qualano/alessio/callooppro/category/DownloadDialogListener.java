/*
 * Passes a categories download on to the caller. Progress goes straight through; when the download
 * finishes, the stored data file decides the outcome: it is parsed into the category list before
 * onComplete, or, if missing, the supplied dialog builder is shown.
 */
package com.qualano.alessio.callooppro.category;

import android.app.AlertDialog;
import android.content.Context;

import com.qualano.alessio.callooppro.download.FileDownloadTask;

import java.io.File;

final class DownloadDialogListener implements FileDownloadTask.DownloadListener {

    final Context context;
    final Category.CategoryListener listener;
    final AlertDialog.Builder builder;

    DownloadDialogListener(Context context,
                           Category.CategoryListener listener,
                           AlertDialog.Builder builder) {
        super();
        this.context = context;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onProgress(Integer progress) {
        listener.onProgress(progress);
    }

    @Override
    public void onFinished(boolean success) {
        // The success flag is not read. Only the file's presence counts, so a file kept from an
        // earlier download is parsed as well.
        final File dataFile = FileDownloadTask.getDataFile(context);
        if(dataFile.exists()) {
            // Parsing comes first so the listener finds the list filled when onComplete runs.
            Category.parseCategories(context);
            listener.onComplete();
        }
        else {
            builder.show();
        }
    }
}
