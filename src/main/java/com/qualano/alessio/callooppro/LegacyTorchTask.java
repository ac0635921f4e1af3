/*
 * Flashes the camera torch once for about half a second using the older Camera API. It opens the
 * default camera, switches its flash to torch mode, runs a preview for 500 ms and then stops it.
 */
package com.qualano.alessio.callooppro;

import android.hardware.Camera;

import java.util.TimerTask;

class LegacyTorchTask extends TimerTask {
    final InCallActivity activity;

    LegacyTorchTask(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Camera cam = Camera.open();
        try {
            Camera.Parameters p = cam.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cam.setParameters(p);
            cam.startPreview();
            try {
                // An interruption only cuts the wait short; the preview is still stopped and the
                // camera released.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            cam.stopPreview();
        } finally {
            // released even when the torch or the preview fails
            cam.release();
        }
    }
}
