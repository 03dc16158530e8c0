/*
 * Tests CameraActivity launched with a CameraSettings "video_setting" extra. start() sets the size
 * limit and returns the fragment in fragmentContainer. record() presses record and stop on the
 * CamcorderFragment and expects a PlayerFragment to replace it. The tests cover returning the
 * recorded file, recording again, the size limit stopping a recording, and a picked video whose
 * Uri is passed back.
 */
package com.lanvetec.app.ui.camera;

import static com.lanvetec.app.Launcher.idle;
import static com.lanvetec.app.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvetec.app.R;
import com.lanvetec.app.data.models.CameraSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private CameraActivity mActivity;

    private Fragment start(long sizeLimit) {
        Intent intent = new Intent().putExtra("video_setting",
                new CameraSettings("cam", sizeLimit, 60, 720, "false"));
        mActivity = launch(CameraActivity.class, intent);
        return shown();
    }

    private Fragment shown() {
        // Fragment transactions run on the main looper, so 100 ms of looper time is idled before
        // the container is read.
        idle(100);
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private PlayerFragment record() {
        // The limit is far above anything this short recording writes, so only the stop button
        // ends it.
        CamcorderFragment camcorder = (CamcorderFragment) start(10_000_000);
        camcorder.getBinding().cameraRecordingVideo.performClick();
        camcorder.getBinding().cameraStopRecordVideo.performClick();
        return (PlayerFragment) shown();
    }

    @Test
    public void doneReturnsRecordedFile() {
        record().getBinding().playerVideoDone.performClick();
        File file = (File) shadowOf(mActivity).getResultIntent().getSerializableExtra("file");
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertTrue(file.exists());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void recordAgainReturnsToCamcorder() {
        record().getBinding().playerRecordAgain.performClick();
        assertTrue(shown() instanceof CamcorderFragment);
    }

    @Test
    public void sizeLimitStopsRecording() throws Exception {
        CamcorderFragment camcorder = (CamcorderFragment) start(1000);
        camcorder.captureVideo();
        // Read by reflection from the private mFilePath field, which is only meaningful after
        // captureVideo.
        File file = ReflectionHelpers.getField(camcorder, "mFilePath");
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // The file is grown to exactly the 1000-byte limit, so reaching the limit by equality
            // must count.
            raf.setLength(1000);
        }
        // Real time passes here, which idle() does not provide; the stop after the file reaches
        // the limit depends on it before shown() runs the looper.
        Thread.sleep(300);
        assertTrue(shown() instanceof PlayerFragment);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(mActivity.getString(R.string.interrupt_message_video_size), message.getText());
    }

    @Test
    public void pickedVideoReturnsUri() {
        Uri uri = Uri.parse("content://media/video/1");
        // Request code 2 with RESULT_OK and a data Uri goes straight to the fragment, and the
        // activity must forward the same Uri as its own result.
        start(1000).onActivityResult(2, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(uri, shadowOf(mActivity).getResultIntent().getData());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
    }
}
