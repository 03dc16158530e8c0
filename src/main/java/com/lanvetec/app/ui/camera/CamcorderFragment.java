/*
 * Records a video with the CameraKit view into a timestamp-named mp4 in the cache folder and stops
 * at a length or size limit from CameraSettings. The length limit is a runnable posted with a
 * delay on the camera view; the size limit is checked by a Timer task that posts to a main-thread
 * Handler about fifteen times a second and updates the size label. A finished video goes to the
 * navigator's player, while the chooser path returns a picked video's Uri. onResume starts the
 * camera, timer and handler, and onPause tears them down.
 */
package com.lanvetec.app.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanvetec.app.R;
import com.lanvetec.app.app.BaseCameraFragment;
import com.lanvetec.app.data.models.CameraSettings;
import com.lanvetec.app.databinding.FragmentCameraBinding;
import com.lanvetec.app.utils.FileUtil;
import com.lanvetec.app.utils.Utils;
import com.wonderkiln.camerakit.CameraKit;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CamcorderFragment extends BaseCameraFragment<FragmentCameraBinding>  {
    /**
     * Read from the fragment arguments in onCreate; captureVideo and openVideoChooser dereference
     * it, so it must be set before either runs.
     */
    private CameraSettings mCameraSettings;
    private Timer mTimer;
    public static final int DELAY = 1000;
    private Handler mHandler;
    /**
     * True while no recording runs; the timer task checks it before posting a size check.
     */
    private boolean isStop = true;
    private File mFilePath;
    /**
     * Posted on the camera view to run after getLength() ms. It is removed when recording stops
     * first.
     */
    private final Runnable runnable = () -> {
        //video length limit reached
        stopTimer();
        stopCapture();
        if (getCameraController() != null)
            getCameraController().showError(R.string.interrupt_message_video_length);
    };

    public static CamcorderFragment newInstance(CameraSettings cameraSettings) {
        CamcorderFragment fragment = new CamcorderFragment();
        // Supply setting selection as an argument.
        Bundle args = new Bundle();
        // Stored under video_setting, the key onCreate reads back; CameraSettings must be
        // Serializable for this call.
        args.putSerializable("video_setting", cameraSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("video_setting"))
            mCameraSettings = (CameraSettings) getArguments().getSerializable("video_setting");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Timer and a main-looper Handler are created below; onPause cancels and nulls
        // both, so captureVideo relies on onResume having run.
        getBinding().setPresenter(this);
        //camera object
        getBinding().cameraKitView.start();
        //init timer
        mTimer = new Timer();
        //init handler
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running recording before the camera view is stopped, which also removes the
        // pending length runnable.
        if (!isStop) stopCapture();
        stopTimer();
        // Removing all callbacks drops size checks already posted by the timer but not yet run.
        stopHandler();
        getBinding().setPresenter(null);
        getBinding().cameraKitView.stop();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void stopHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    //switching between front and back camera
    public void switchCamera() {
        if (getBinding().cameraKitView.isFacingFront()) {
            getBinding().cameraKitView.setFacing(CameraKit.Constants.FACING_BACK);
        } else {
            getBinding().cameraKitView.setFacing(CameraKit.Constants.FACING_FRONT);
        }
    }

    //record video
    public void captureVideo() {
        // Cleared before the timer starts, so its first tick, which has no delay, already checks
        // the size.
        isStop = false;
        swapLayout(true);
        cameraSetting();
        mFilePath = new File(FileUtil.getInstance().getCacheFolder(getContext()), System.currentTimeMillis() + ".mp4");
        // Runs once CameraKit delivers the finished video and switches to the player for that
        // file.
        getBinding().cameraKitView.captureVideo(mFilePath, video -> {
            if (getCameraNavigator() != null) getCameraNavigator().showPlayerFragment(mFilePath);
        });
        //set the video length   ==  mCameraSettings.getLength()  -> milliseconds
        getBinding().cameraKitView.postDelayed(runnable, mCameraSettings.getLength());
        // stopTimer cancels and clears the timer when a limit stops recording.
        if (mTimer == null) mTimer = new Timer();
        // The period DELAY / 15 is integer division: 1000 / 15 = 66 ms, about 15 checks a second.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //capture start
                if (!isStop) {
                    // Timer tasks run on the timer thread, so the check and the label update are
                    // posted to the main-thread handler.
                    mHandler.post(() -> {
                        // Compares the growing file's size in bytes with the size limit as
                        // adjusted by Utils.getInaccuracy.
                        if (mFilePath.length() >= Utils.getInaccuracy(mCameraSettings.getSizeLimit())) {
                            //video size beyond limit
                            stopTimer();
                            stopCapture();
                            getBinding().cameraKitView.removeCallbacks(runnable);
                            if (getCameraController() != null)
                                getCameraController().showError(R.string.interrupt_message_video_size);
                        }
                        // Runs on every tick, including the one that stops recording, so the label
                        // shows the final size.
                        getBinding().cameraLimitSize.setText(getString(R.string.camera_limit_size, parseToMB(mFilePath.length())));
                    });
                }
            }
        }, 0, DELAY / 15);
    }

    private String parseToMB(long value) {
        // Converts bytes to megabytes with two decimals in the device locale; 1572864 bytes gives
        // 1.50, or 1,50 where the locale uses a decimal comma.
        return String.format(Locale.getDefault(), "%.02f", (float) value / 1024 / 1024);
    }

    public void stopCapture() {
        // Removing the pending length runnable keeps it from stopping a later recording.
        getBinding().cameraKitView.removeCallbacks(runnable);
        swapLayout(false);
        stopVideo();
    }

    private void stopVideo() {
        // Set before stopping so timer ticks still queued stop posting size checks.
        isStop = true;
        getBinding().cameraKitView.stopVideo();
    }

    public void openVideoChooser() {
        // Request code 2 matches the check in onActivityResult; the accepted types come from the
        // settings.
        startActivityForResult(Utils.getFileChooser(mCameraSettings.getAccept(), 2), 2);
    }

    public void swapLayout(boolean isViewRecording) {
        if (isViewRecording) {
            getBinding().cameraLayoutVideoRecording.setVisibility(View.GONE);
            getBinding().cameraLayoutVideoStop.setVisibility(View.VISIBLE);
        } else {
            getBinding().cameraLayoutVideoRecording.setVisibility(View.VISIBLE);
            getBinding().cameraLayoutVideoStop.setVisibility(View.GONE);
        }
    }

    // maps the requested resolution to a CameraKit video quality
    private void cameraSetting() {
        // Quality values other than 640, 320, 1280 and 1920 fall through to the same setting as
        // 720.
        switch (mCameraSettings.getQuality()) {
            case 640:
                getBinding().cameraKitView.setVideoQuality(5);
                break;
            case 320:
                getBinding().cameraKitView.setVideoQuality(6);
                break;
            case 1280:
                getBinding().cameraKitView.setVideoQuality(1);
                break;
            case 1920:
                getBinding().cameraKitView.setVideoQuality(2);
                break;
            case 720:
            default:
                getBinding().cameraKitView.setVideoQuality(0);
                break;
        }
        getBinding().cameraKitView.setLockVideoAspectRatio(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 2 forwards the picked Uri; a cancelled pick leaves
        // the camera open.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2 && getCameraNavigator() != null) {
                getCameraNavigator().sendResult(data.getData());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }
}
