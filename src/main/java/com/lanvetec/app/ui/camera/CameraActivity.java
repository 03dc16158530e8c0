/*
 * Hosts the camera flow: it reads CameraSettings from the video_setting extra, shows a
 * CamcorderFragment, and the fragments call back through CameraNavigator and CameraController.
 * Both sendResult methods return RESULT_OK, carrying either a picked Uri as the result data or a
 * recorded File under the file extra, and then close the activity. Errors appear as a dialog with
 * only an OK button.
 */
package com.lanvetec.app.ui.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.lanvetec.app.R;
import com.lanvetec.app.data.models.CameraSettings;
import com.lanvetec.app.ui.camera.interfaces.CameraController;
import com.lanvetec.app.ui.camera.interfaces.CameraNavigator;

import java.io.File;

public class CameraActivity extends AppCompatActivity implements CameraNavigator, CameraController {
    private FragmentTransaction fragmentTransaction;
    private CameraSettings mCameraSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_camera);
        if (getIntent() != null)
            mCameraSettings = (CameraSettings) getIntent().getSerializableExtra("video_setting");
        showCamcorderFragment();
    }

    @Override
    public void sendResult(Uri uri) {
        Intent intent = new Intent();
        intent.setData(uri);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void sendResult(File file) {
        Intent intent = new Intent();
        // Stored as a Serializable extra, so the caller reads it back with getSerializableExtra
        // under the file key.
        intent.putExtra("file", file);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showCamcorderFragment() {
        fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, such as the player, before adding
        // a new camcorder.
        fragmentTransaction.replace(R.id.fragmentContainer, CamcorderFragment.newInstance(mCameraSettings));
        fragmentTransaction.commit();
    }

    @Override
    public void showPlayerFragment(File filePath) {
        fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, PlayerFragment.newInstance(filePath));
        fragmentTransaction.commit();
    }

    @Override
    public void showError(String errorMessage) {
        new AlertDialog.Builder(this)
                .setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    @Override
    public void showError(int id) {
        // Resolves the string resource and shows it through the String overload.
        showError(getString(id));
    }
}
