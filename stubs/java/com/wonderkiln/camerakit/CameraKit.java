package com.wonderkiln.camerakit;

/**
 * Stand-in for CameraKit's CameraKit (no registry serves CameraKit): holds only the facing
 * constants the app uses.
 */
public class CameraKit {

    public static class Constants {
        public static final int FACING_BACK = 0;
        public static final int FACING_FRONT = 1;
    }
}
