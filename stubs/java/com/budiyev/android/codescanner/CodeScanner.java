/*
 * Holds the scanner's settings and callbacks but has no camera; decoding happens only when a
 * caller invokes the stored DecodeCallback.
 */
package com.budiyev.android.codescanner;

import android.content.Context;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for code-scanner's CodeScanner (no registry serves code-scanner): no camera device;
 * it keeps the settings and callbacks it is given and decodes nothing by itself.
 */
public class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS =
            Collections.unmodifiableList(Arrays.asList(BarcodeFormat.values()));

    private final Context mContext;
    private final CodeScannerView mScannerView;
    private int mCamera = CAMERA_BACK;
    private List<BarcodeFormat> mFormats = ALL_FORMATS;
    private AutoFocusMode mAutoFocusMode = AutoFocusMode.SAFE;
    private ScanMode mScanMode = ScanMode.SINGLE;
    private boolean mAutoFocusEnabled = true;
    private boolean mFlashEnabled;
    private DecodeCallback mDecodeCallback;
    private ErrorCallback mErrorCallback;
    private boolean mPreviewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        mContext = context;
        mScannerView = scannerView;
    }

    public void setCamera(int cameraId) {
        mCamera = cameraId;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        mFormats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode autoFocusMode) {
        mAutoFocusMode = autoFocusMode;
    }

    public void setScanMode(ScanMode scanMode) {
        mScanMode = scanMode;
    }

    public void setAutoFocusEnabled(boolean autoFocusEnabled) {
        mAutoFocusEnabled = autoFocusEnabled;
    }

    public void setFlashEnabled(boolean flashEnabled) {
        mFlashEnabled = flashEnabled;
    }

    public void setDecodeCallback(DecodeCallback decodeCallback) {
        mDecodeCallback = decodeCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        mErrorCallback = errorCallback;
    }

    /**
     * Only sets a flag here, whereas the library's startPreview opens the camera and starts its
     * preview.
     */
    public void startPreview() {
        mPreviewActive = true;
    }

    public boolean isPreviewActive() {
        return mPreviewActive;
    }

    public void releaseResources() {
        mPreviewActive = false;
    }
}
