/*
 * Receives a ResourceDownloadTask's callbacks: each progress value goes to the bar, and both
 * completion and failure hide the loading screen before showing a toast.
 */
package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qualano.alessio.callooppro.download.ResourceDownloadTask;

/**
 * Shows a calloop download's progress on the loading screen, then hides it and confirms, or says
 * that the download failed.
 */
class LoadingProgressListener implements ResourceDownloadTask.ResourceListener {
    final Activity activity;
    final View loadingScreen;
    final ProgressBar progressBar;

    LoadingProgressListener(Activity activity, View loadingScreen, ProgressBar progressBar) {
        this.activity = activity;
        this.loadingScreen = loadingScreen;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(Integer progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onComplete() {
        // Hidden on both outcomes, so the screen never stays covered after the task ends.
        loadingScreen.setVisibility(View.GONE);
        Toast.makeText(activity, "Calloop set!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed() {
        loadingScreen.setVisibility(View.GONE);
        // The failure text comes from a string resource, unlike the literal text on success.
        Toast.makeText(activity, R.string.alert_error_download_body, Toast.LENGTH_SHORT).show();
    }
}
