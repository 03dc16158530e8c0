package com.lanvetec.app.data.models;

import java.io.Serializable;

/**
 * Camera settings the page passes to Android.videoCapture / photoCapture: the size limit in
 * bytes, the length limit in seconds, and the resolution (320, 640, 720, 1280 or 1920).
 */
public class CameraSettings implements Serializable {
    private static final long serialVersionUID = 1L;
    /** MIME list for the video picker, split by Utils.getFileChooser on ", ". */
    private static final String VIDEO_ACCEPT = "video/*";

    private final long mSizeLimit;
    private final long mDuration;
    private final int mQuality;

    /**
     * @param fileSize     size limit in bytes (0: none given)
     * @param fileDuration length limit in seconds
     * @param fileType     video resolution, e.g. 720
     */
    public CameraSettings(String cameraName, long fileSize, long fileDuration, int fileType, String encrypted) {
        mSizeLimit = fileSize;
        mDuration = fileDuration;
        mQuality = fileType;
    }

    /** Photo settings: no size or length limit. */
    public CameraSettings(String cameraName, int fileType, String encrypted) {
        this(cameraName, 0L, 0L, fileType, encrypted);
    }

    /** Size limit in bytes. */
    public long getSizeLimit() {
        return mSizeLimit;
    }

    /** Length limit in milliseconds. */
    public long getLength() {
        return mDuration * 1000L;
    }

    /** Requested resolution (320, 640, 720, 1280 or 1920). */
    public int getQuality() {
        return mQuality;
    }

    public String getAccept() {
        return VIDEO_ACCEPT;
    }
}
