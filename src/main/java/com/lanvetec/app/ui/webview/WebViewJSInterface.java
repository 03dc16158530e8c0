/*
 * Exposes methods to page JavaScript that open the camera, camcorder, file chooser and QR scanner
 * through a JavaScriptListener, push navigation menus, and read and write strings in the
 * "notification_prefs" shared preferences. The lockChoosers flag allows one chooser at a time:
 * each opener checks that it is false and sets it before calling the listener. Nothing in this
 * class clears the flag, so it is released only by an outside call to setLockChoosers(false).
 * WebView runs JavaScript-interface calls on a background thread, which is why sendMenu posts to a
 * main-looper handler; the other listener calls run directly on the calling thread.
 */
package com.lanvetec.app.ui.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.lanvetec.app.data.models.CameraSettings;
import com.lanvetec.app.data.models.JsActionModel;
import com.lanvetec.app.data.models.Link;
import com.lanvetec.app.interfaces.JavaScriptListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class WebViewJSInterface {

    private final JavaScriptListener mListener;
    private final Context mContext;
    private final Handler mHandler;
    private boolean lockChoosers = false;

    public WebViewJSInterface(JavaScriptListener listener, Context context) {
        mListener = listener;
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void videoCapture(String cameraName,String fileSize, String fileDuration,String fileType, String encrypted){
        if (mListener != null && !isLockChoosers()) {
            // Parsed before the lock is set, so bad numbers leave the choosers free.
            CameraSettings settings = new CameraSettings(cameraName, Long.parseLong(fileSize),Long.parseLong(fileDuration), Integer.parseInt(fileType), encrypted);
            setLockChoosers(true);
            mListener.openCamcorder(settings);
        }
    }

    /**
     * The extra method and path arguments are ignored, and the call behaves like the five-argument
     * form.
     */
    @JavascriptInterface
    public void videoCapture(String cameraName,String fileSize, String fileDuration,String fileType, String encrypted,String method,String path){
       videoCapture(cameraName,fileSize,fileDuration,fileType,encrypted);
    }

    @JavascriptInterface
    public void photoCapture(String cameraName, String fileType, String encrypted){
        if (mListener != null && !isLockChoosers()) {
            // This form passes no size limit; a non-numeric fileType throws before the lock is
            // set.
            CameraSettings settings = new CameraSettings(cameraName, Integer.parseInt(fileType), encrypted);
            setLockChoosers(true);
            mListener.openCamera(settings);
        }
    }
    @JavascriptInterface
    public void sendMenu(String data) {
        if (mListener == null) return;
        // Parsing runs inside the posted runnable, on the main thread. Gson returns null for a
        // null or empty string, so updateNavigation can receive null.
        mHandler.post(() -> mListener.updateNavigation(parseToArray(data)));
    }

    @JavascriptInterface
    public String getDeviceID() {
        SharedPreferences prefs = mContext.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
        // Returns an empty string when no device token has been stored.
        return prefs.getString("device_token", "");
    }

    private ArrayList<Link> parseToArray(String data) {
        Type listType = new TypeToken<ArrayList<Link>>() {
        }.getType();
        return new Gson().fromJson(data, listType);
    }

    /**
     * Not exposed to JavaScript; WebViewManager calls it from both of its file-chooser callbacks.
     */
    public void openFileChooser() {
        if (mListener != null && !isLockChoosers()) {
            setLockChoosers(true);
            mListener.openFileChooser();
        }
    }

    /**
     * A null view means fullscreen has ended, as passed by WebViewManager's onHideCustomView.
     */
    public void onShowCustomView(View view) {
        if (mListener != null)
            mListener.showVideoFullscreen(view);
    }

    public boolean isLockChoosers() {
        return lockChoosers;
    }

    public void setLockChoosers(boolean lockChoosers) {
        this.lockChoosers = lockChoosers;
    }

    @JavascriptInterface
    public void photoCapture(String cameraName, String fileType, String encrypted, String method,String maxSize) {
        if (mListener != null && !isLockChoosers()) {
            // A maxSize that cannot be parsed becomes 0 through getMaxSize, and duration is fixed
            // at 0. A bad fileType still throws.
            CameraSettings settings = new CameraSettings(cameraName,getMaxSize(maxSize),0L ,Integer.parseInt(fileType), encrypted);
            setLockChoosers(true);
            mListener.openCamera(settings);
        }

    }

    /**
     * Turns any parse failure, including null, into 0. For example, "2048" gives 2048 and "abc"
     * gives 0.
     */
    private Long getMaxSize(String value){
        try {
            return Long.parseLong(value);
        } catch (Exception ex){
            return 0L;
        }
    }

    @JavascriptInterface
    public void saveData(String key, String value) {

        // The key "token" in any letter case is stored as app_token, and the value "null" in any
        // case clears it. For example, saveData("Token", "NULL") writes an empty string. Other
        // keys are stored exactly as given.
        if (key.toLowerCase(Locale.ROOT).equals("token")) {
            if (value.toLowerCase(Locale.ROOT).equals("null")) {
                writePrefValue("app_token", "");
            } else {
                writePrefValue("app_token", value);
            }
        } else {
            writePrefValue(key, value);
        }
    }

    @JavascriptInterface
    public String getData(String name) {
        String key = name;
        // Uses the same token-to-app_token mapping as saveData, so getData("TOKEN") reads what
        // saveData("token", ...) wrote. Missing keys return an empty string.
        if (name.toLowerCase(Locale.ROOT).equals("token")) {
            key = "app_token";
        }
        SharedPreferences prefs = mContext.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public void writePrefValue(String key, String value) {
        SharedPreferences prefs = mContext.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE);
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads such as getData.
        prefs.edit().putString(key, value).apply();
    }

    @JavascriptInterface
    public void sendAction(String data) {
        JsActionModel actionModel = new Gson().fromJson(data, JsActionModel.class);
        // The action type is compared case-insensitively, so "qrscanner" also opens the scanner.
        // Any other action type is ignored.
        if (actionModel.getActionType().toLowerCase(Locale.ROOT).equals("QRScanner".toLowerCase(Locale.ROOT))) {
            if (mListener != null)
                mListener.openQRScanner();
        }
    }
}
