package com.lanvetec.app.ui.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.lanvetec.app.R;
import com.lanvetec.app.app.BaseCameraFragment;
import com.lanvetec.app.databinding.FragmentPlayerBinding;
import com.lanvetec.app.utils.Logger;

import java.io.File;

/**
 * Shows the finished recording: plays it in an external player, records again, or returns it
 * through the navigator.
 */
public class PlayerFragment extends BaseCameraFragment<FragmentPlayerBinding> {
    private static final String ARG_FILE = "file";
    /** The FileProvider's authority, as declared in the manifest. */
    public static final String AUTHORITY = "com.lanvetec.app.fileprovider";
    private File mFile;

    public static PlayerFragment newInstance(File file) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILE, file);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mFile = (File) getArguments().getSerializable(ARG_FILE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showFrame();
    }

    @Override
    public void onResume() {
        super.onResume();
        getBinding().setPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getBinding().setPresenter(null);
    }

    /**
     * Shows a frame of the video as background where the platform can read one; on failure the
     * background stays as it is.
     */
    private void showFrame() {
        if (mFile == null || mFile.length() == 0) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mFile.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) getBinding().playerImageBackground.setImageBitmap(frame);
        } catch (RuntimeException e) {
            Logger.e(this, e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /**
     * Plays the recording in an external player, through a content Uri from the app's
     * FileProvider; shows error_message_player when that fails or no player is installed.
     */
    public void playVideo() {
        if (mFile == null || getContext() == null) return;
        try {
            Uri uri = FileProvider.getUriForFile(getContext(), AUTHORITY, mFile);
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "video/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Logger.e(this, e.getMessage());
            if (getCameraController() != null)
                getCameraController().showError(R.string.error_message_player);
        }
    }

    public void recordVideoAgain() {
        if (getCameraNavigator() != null) getCameraNavigator().showCamcorderFragment();
    }

    public void done() {
        if (getCameraNavigator() != null) getCameraNavigator().sendResult(mFile);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player;
    }
}
