package com.lanvetec.app.ui.camera.interfaces;

import android.net.Uri;

import java.io.File;

/**
 * Moves between the camcorder and player screens and returns the chosen video to the caller.
 */
public interface CameraNavigator {
    /** Returns a picked video as the result's data. */
    void sendResult(Uri uri);

    /** Returns a recorded video as the result's extra file. */
    void sendResult(File file);

    void showCamcorderFragment();

    void showPlayerFragment(File filePath);
}
