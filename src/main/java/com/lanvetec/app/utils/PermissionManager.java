/*
 * Checks and requests one fixed set of four runtime permissions: reading and writing storage, the
 * camera, and audio recording. getInstance creates one shared instance on first use.
 * checkPermissions tests the current grants, requestPermissions asks for the whole set, and
 * allPermissionsGranted reads the results returned to the activity afterwards.
 */
package com.lanvetec.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class PermissionManager {
    private static PermissionManager mInstance;
    private final String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};

    public static PermissionManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionManager();
        }
        return mInstance;
    }

    /**
     * Stops at the first denied permission, so true means that all four are currently granted.
     */
    public boolean checkPermissions(Context context) {
        for (String permission : permissions) {
            if (PackageManager.PERMISSION_DENIED == ActivityCompat.checkSelfPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty results array yields true, because no entry in it is denied.
     */
    public boolean allPermissionsGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions,0);
        }else {
            ActivityCompat.requestPermissions(activity, permissions,0);
        }
    }

    /**
     * requestId is passed through as the request code, which the other overload fixes at 0.
     * Results come back to the activity with that code.
     */
    public void requestPermissions(Activity activity, int requestId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions,requestId);
        }else {
            ActivityCompat.requestPermissions(activity, permissions,requestId);
        }
    }
}
