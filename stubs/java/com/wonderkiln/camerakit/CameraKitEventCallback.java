package com.wonderkiln.camerakit;

/**
 * Stand-in for CameraKit's CameraKitEventCallback (no registry serves CameraKit): called once
 * with the result of a camera action.
 */
public interface CameraKitEventCallback<T> {
    void callback(T event);
}
