/*
 * Callbacks for replacing navigation links, opening a file chooser, the camera or camcorder with
 * given CameraSettings, or a QR scanner, and showing a view fullscreen.
 */
package com.lanvetec.app.interfaces;

import android.view.View;

import com.lanvetec.app.data.models.CameraSettings;
import com.lanvetec.app.data.models.Link;

import java.util.ArrayList;

public interface JavaScriptListener {
    void updateNavigation(ArrayList<Link> links);

    void openFileChooser();

    void openCamera(CameraSettings cameraSettings);

    void openCamcorder(CameraSettings cameraSettings);

    void openQRScanner();

    void showVideoFullscreen(View view);
}
