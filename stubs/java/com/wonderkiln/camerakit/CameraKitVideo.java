package com.wonderkiln.camerakit;

import java.io.File;

/**
 * Stand-in for CameraKit's CameraKitVideo (no registry serves CameraKit): the finished video
 * file, with no camera behind it.
 */
public class CameraKitVideo {
    private final File mVideoFile;

    public CameraKitVideo(File videoFile) {
        mVideoFile = videoFile;
    }

    public File getVideoFile() {
        return mVideoFile;
    }
}
