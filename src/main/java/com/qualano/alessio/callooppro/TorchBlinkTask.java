/*
 * Flashes the torch once for about half a second through the camera2 CameraManager. It picks the
 * first back-facing camera that reports a flash unit, turns its torch on, waits 500 ms on the
 * timer thread and turns it off again. Without such a camera nothing happens, and camera access
 * errors are only logged.
 */
package com.qualano.alessio.callooppro;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.TimerTask;

class TorchBlinkTask extends TimerTask {
    final InCallActivity activity;

    TorchBlinkTask(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraManager camManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            for (String str : camManager.getCameraIdList()) {
                CameraCharacteristics chars = camManager.getCameraCharacteristics(str);
                // Both values are unboxed, so a camera that lacks either characteristic throws
                // NullPointerException here, which the generic catch below swallows silently.
                if (chars.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK &&
                        chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                    cameraId = str;
                    break;
                }
            }
            if (cameraId != null) {
                camManager.setTorchMode(cameraId, true);
                Thread.sleep(500);
                camManager.setTorchMode(cameraId, false);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }
}
