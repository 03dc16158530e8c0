package com.lanvetec.app.ui.camera.interfaces;

import androidx.annotation.StringRes;

/**
 * Shows camera errors to the user.
 */
public interface CameraController {
    void showError(String errorMessage);

    void showError(@StringRes int id);
}
