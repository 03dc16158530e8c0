package com.wonderkiln.camerakit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for CameraKit's CameraView (no registry serves CameraKit): no camera device;
 * captureVideo creates the file and stopVideo hands it to the callback.
 */
public class CameraView extends FrameLayout {
    private int mFacing = CameraKit.Constants.FACING_BACK;
    private int mVideoQuality;
    private boolean mLockVideoAspectRatio;
    private File mVideoFile;
    private CameraKitEventCallback<CameraKitVideo> mVideoCallback;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No camera device: nothing to open. */
    public void start() {
    }

    /** No camera device: nothing to release. */
    public void stop() {
    }

    public boolean isFacingFront() {
        return mFacing == CameraKit.Constants.FACING_FRONT;
    }

    public void setFacing(int facing) {
        mFacing = facing;
    }

    public void setVideoQuality(int videoQuality) {
        mVideoQuality = videoQuality;
    }

    public void setLockVideoAspectRatio(boolean lockVideoAspectRatio) {
        mLockVideoAspectRatio = lockVideoAspectRatio;
    }

    /**
     * Creates the (empty) file; the callback gets it when stopVideo is called.
     */
    public void captureVideo(File videoFile, CameraKitEventCallback<CameraKitVideo> callback) {
        mVideoFile = videoFile;
        mVideoCallback = callback;
        try {
            videoFile.createNewFile();
        } catch (IOException e) {
            mVideoFile = null;
            mVideoCallback = null;
        }
    }

    /**
     * Hands the file to the pending callback once.
     */
    public void stopVideo() {
        CameraKitEventCallback<CameraKitVideo> callback = mVideoCallback;
        mVideoCallback = null;
        if (callback != null) callback.callback(new CameraKitVideo(mVideoFile));
    }
}
