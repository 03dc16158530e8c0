/*
 * Hosts the web portal and its drawer menu, and serves the native requests the page makes through
 * the JavaScript interface. Requests for the camera, camcorder and QR scanner go through
 * openWithPermissions and open, which start an activity under a request code; the file chooser
 * starts its activity directly. onActivityResult routes each result by that code: a scanned link
 * is loaded, a chosen file goes to the web view's value callback, and photos and videos are
 * uploaded. The upload response comes back through onDataLoading and is passed into a page
 * function. The camera settings are stored when the page asks and read later when a picked video
 * returns.
 */
package com.lanvetec.app.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvetec.app.R;
import com.lanvetec.app.data.models.CameraSettings;
import com.lanvetec.app.data.models.Link;
import com.lanvetec.app.databinding.ProgressDialogBinding;
import com.lanvetec.app.interfaces.IDataLoading;
import com.lanvetec.app.interfaces.JavaScriptListener;
import com.lanvetec.app.network.NetworkClient;
import com.lanvetec.app.ui.camera.CameraActivity;
import com.lanvetec.app.ui.scanner.QrScannerActivity;
import com.lanvetec.app.ui.webview.WebViewJSInterface;
import com.lanvetec.app.ui.webview.WebViewManager;
import com.lanvetec.app.utils.DrawerManager;
import com.lanvetec.app.utils.FileUtil;
import com.lanvetec.app.utils.Logger;
import com.lanvetec.app.utils.PermissionManager;
import com.lanvetec.app.utils.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The portal page with its drawer menu. It opens the native screens the page asks for and hands
 * their files to the upload, whose response goes back to the page.
 */
public class MainActivity extends AppCompatActivity implements MainController, JavaScriptListener, IDataLoading {
    /**
     * The same codes are also used as permission request codes, so onRequestPermissionsResult can
     * pass its code straight to open.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CAMCORDER = 3;
    private static final int REQUEST_QR_SCANNER = 4;
    /**
     * The page function that receives the upload response text.
     */
    private static final String JS_UPLOAD_CALLBACK = "onFileUploaded";

    private WebViewManager mWebViewManager;
    private WebViewJSInterface mJSInterface;
    private DrawerManager mDrawerManager;
    private ExpandableListView mDrawerList;
    private FrameLayout mFullscreenContainer;
    private AlertDialog mProgressDialog;
    private CameraSettings mCameraSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerManager = new DrawerManager(this, findViewById(R.id.drawerLayout), toolbar);
        mFullscreenContainer = findViewById(R.id.fullscreenContainer);
        mDrawerList = findViewById(R.id.drawerList);
        // Returning false lets the list run its default expand and collapse handling. Returning
        // true after a link is opened marks the click as handled.
        mDrawerList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // A link with sub-items only expands or collapses.
            if (parent.getExpandableListAdapter().getChildrenCount(groupPosition) > 0) return false;
            openLink((Link) parent.getExpandableListAdapter().getGroup(groupPosition));
            return true;
        });
        mDrawerList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            openLink((Link) parent.getExpandableListAdapter().getChild(groupPosition, childPosition));
            return true;
        });

        mJSInterface = new WebViewJSInterface(this, this);
        mWebViewManager = new WebViewManager(findViewById(R.id.webView));
        mWebViewManager.setCallback(this);
        mWebViewManager.setSwipeRefreshLayout(findViewById(R.id.swipeRefreshLayout));
        mWebViewManager.addJavascriptInterface(mJSInterface);
        // Only a fresh start loads the URL from the intent. After recreation,
        // onRestoreInstanceState restores the page, and loading again would replace it.
        if (savedInstanceState == null) mWebViewManager.loadUrl(getIntent());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onRestoreInstanceState, so syncing here makes the toggle icon
        // match the restored drawer state.
        mDrawerManager.getDrawerToggle().syncState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return it rather than the intent that
        // first launched the activity.
        setIntent(intent);
        mWebViewManager.loadUrl(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDrawerManager.onResume();
    }

    @Override
    protected void onPause() {
        mDrawerManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The client's call is stopped and the dialog dismissed before the activity's window goes
        // away.
        NetworkClient.getInstance().stopCall();
        if (mProgressDialog != null) mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebViewManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebViewManager.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the drawer manager returns true and the web view manager
        // returns false; any other combination keeps it open.
        if (mDrawerManager.onBackPressed() && !mWebViewManager.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void openLink(Link link) {
        // The URL is loaded from the callback passed to closeDrawer, so it loads only after the
        // drawer has closed.
        mDrawerManager.closeDrawer(() -> mWebViewManager.loadUrl(link.getUrl()));
    }

    @Override
    public void updateNavigation(ArrayList<Link> links) {
        // Icons are converted before the adapter is built, because the adapter shows getIcon as
        // text unchanged.
        Utils.parseIcons(links);
        mDrawerList.setAdapter(new DrawerListAdapter(getLayoutInflater(), links));
    }

    @Override
    public void openFileChooser() {
        startActivityForResult(Utils.getFileChooser("*/*", 1), REQUEST_FILE_CHOOSER);
    }

    @Override
    public void openCamera(CameraSettings cameraSettings) {
        mCameraSettings = cameraSettings;
        // The settings are stored on the calling thread before the work is posted, so open can
        // read them. Opening runs on the UI thread because these listener calls can come from
        // another thread.
        runOnUiThread(() -> openWithPermissions(REQUEST_CAMERA));
    }

    @Override
    public void openCamcorder(CameraSettings cameraSettings) {
        mCameraSettings = cameraSettings;
        runOnUiThread(() -> openWithPermissions(REQUEST_CAMCORDER));
    }

    @Override
    public void openQRScanner() {
        runOnUiThread(() -> openWithPermissions(REQUEST_QR_SCANNER));
    }

    private void openWithPermissions(int requestCode) {
        // When permissions are already granted, the screen opens at once. Otherwise the reply
        // arrives in onRequestPermissionsResult with the same request code.
        if (PermissionManager.getInstance().checkPermissions(this)) {
            open(requestCode);
        } else {
            PermissionManager.getInstance().requestPermissions(this, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionManager.getInstance().allPermissionsGranted(grantResults)) {
            open(requestCode);
        } else {
            // A refusal clears the chooser lock, just as a finished result does at the end of
            // onActivityResult.
            mJSInterface.setLockChoosers(false);
        }
    }

    private void open(int requestCode) {
        Intent intent;
        // The final else covers REQUEST_QR_SCANNER and any other code.
        if (requestCode == REQUEST_CAMERA) {
            intent = Utils.getIntentChooser(new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)},
                    "image/*", getString(R.string.choose_photo));
        } else if (requestCode == REQUEST_CAMCORDER) {
            intent = new Intent(this, CameraActivity.class).putExtra("video_setting", mCameraSettings);
        } else {
            intent = new Intent(this, QrScannerActivity.class);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result needs both RESULT_OK and a non-null intent to count. An OK result with no data
        // is handled like a cancel.
        boolean isOk = resultCode == RESULT_OK && data != null;
        // The QR case returns here, before the setLockChoosers(false) call at the end of the
        // method.
        if (requestCode == REQUEST_QR_SCANNER) {
            if (isOk) mWebViewManager.loadUrl(data.getStringExtra("link"));
            return;
        }
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // Cancel hands null to the page, which frees its file input.
            Uri uri = isOk ? data.getData() : null;
            // The array callback takes precedence over the single-Uri callback. A cancel passes
            // null to whichever callback is set.
            if (mWebViewManager.getValueCallbacks() != null) {
                mWebViewManager.getValueCallbacks().onReceiveValue(uri == null ? null : new Uri[]{uri});
            } else if (mWebViewManager.getValueCallback() != null) {
                mWebViewManager.getValueCallback().onReceiveValue(uri);
            }
        } else if (requestCode == REQUEST_CAMERA && isOk) {
            // If no image path can be read from the result, nothing is uploaded.
            String path = Utils.getImagePathFromIntent(data, this);
            if (path != null) upload(new File(path), "image/jpeg");
        } else if (requestCode == REQUEST_CAMCORDER && isOk) {
            // The camcorder returns either a recorded File extra, uploaded as video/mp4, or a
            // picked video as the intent's data Uri. The file is checked first.
            File file = (File) data.getSerializableExtra("file");
            if (file != null) {
                upload(file, "video/mp4");
            } else if (data.getData() != null) {
                uploadPickedVideo(data.getData());
            }
        }
        // Every request code except the QR scanner reaches this line, including cancelled results.
        mJSInterface.setLockChoosers(false);
    }

    /**
     * Copies the picked video into the cache folder under its display name, and refuses it when it
     * passes the size limit.
     */
    private void uploadPickedVideo(Uri uri) {
        // The copy is named after the Uri's display name, so picking a second video with the same
        // name overwrites the earlier copy.
        File file = new File(FileUtil.getInstance().getCacheFolder(this), Utils.getDisplayNameFromUri(this, uri));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The copy uses an 8192-byte buffer. On any read or write error the method logs the
            // message and uploads nothing.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger.e(this, e.getMessage());
            return;
        }
        long sizeLimit = mCameraSettings.getSizeLimit();
        // The check runs after the full copy. For example, with a limit of 10000000 bytes, a
        // 12000000-byte video is deleted and the size error is shown in place of an upload.
        if (file.length() > sizeLimit) {
            file.delete();
            showError(getString(R.string.error_video_size, Utils.parseSizeLimitToMB(sizeLimit)));
            return;
        }
        String type = getContentResolver().getType(uri);
        upload(file, type != null ? type : "video/*");
    }

    private void upload(File file, String contentType) {
        NetworkClient.getInstance().uploadFile(getString(R.string.upload_url), contentType, file, this, this);
    }

    @Override
    public void onDataLoading(String response) {
        // JSONObject.quote turns the response into a quoted, escaped JavaScript string. For
        // example, {"ok":true} becomes onFileUploaded("{\"ok\":true}"), so quotes or newlines in
        // the response cannot break the script.
        runOnUiThread(() -> mWebViewManager.loadUrl(
                "javascript:" + JS_UPLOAD_CALLBACK + "(" + JSONObject.quote(response) + ")"));
    }

    @Override
    public void showVideoFullscreen(View view) {
        // The old view is always removed first. A null view leaves the container empty and hidden.
        mFullscreenContainer.removeAllViews();
        if (view != null) mFullscreenContainer.addView(view);
        mFullscreenContainer.setVisibility(view != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress() {
        runOnUiThread(() -> {
            // The dialog is built once and reused. The isShowing check prevents a second show, and
            // isFinishing prevents showing it on an activity that is closing.
            if (mProgressDialog == null) {
                mProgressDialog = new AlertDialog.Builder(this)
                        .setView(ProgressDialogBinding.inflate(getLayoutInflater()).getRoot())
                        .setCancelable(false)
                        .create();
            }
            if (!mProgressDialog.isShowing() && !isFinishing()) mProgressDialog.show();
        });
    }

    @Override
    public void hideProgress() {
        runOnUiThread(() -> {
            // Calling this before any showProgress does nothing, since the dialog does not exist
            // yet.
            if (mProgressDialog != null) mProgressDialog.dismiss();
        });
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(int message) {
        // The string resource is resolved and shown through the same long toast.
        showError(getString(message));
    }
}
