/*
 * Uploads one file as a multipart form POST with OkHttp and hands a successful response body to an
 * IDataLoading callback. A single shared instance keeps the latest Call so stopCall can cancel it.
 * The optional MainController shows progress before the request, and it is hidden when the counted
 * bytes reach the file length, when the request fails, when a response arrives, or when setup
 * throws.
 */
package com.lanvetec.app.network;

import android.os.Handler;
import android.os.Looper;

import com.lanvetec.app.interfaces.IDataLoading;
import com.lanvetec.app.ui.main.MainController;
import com.lanvetec.app.utils.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkClient {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static NetworkClient mInstance;
    /**
     * Overwritten by each uploadFile, so stopCall only reaches the latest upload.
     */
    private Call call;

    public static NetworkClient getInstance() {
        if (mInstance == null)
            mInstance = new NetworkClient();
        return mInstance;
    }

    public void uploadFile(String url, String extension, File file, IDataLoading callback,
                           MainController mainController) {
        try {
            if (mainController != null) mainController.showProgress();
            OkHttpClient client = new OkHttpClient();

            // adding params
            MultipartBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)

                    // adding file
                    .addFormDataPart("data", file.getName(),
                            new CountingFileRequestBody(file, extension,
                                    (num) -> {
                                        // num is the count passed by CountingFileRequestBody; for
                                        // a 2000-byte file, 1000 gives 50 and 2000 gives 100, the
                                        // only value that hides the progress here.
                                        float percentage = ((float) num / file.length()) * 100;
                                        if (percentage == 100) {
                                            // Posted to the main looper because the request body
                                            // is written off the main thread.
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                if (mainController != null) mainController.hideProgress();
                                            });
                                        }
                                    }))

                    .build();

            Request request = new Request.Builder().url(url)
                    .post(requestBody).build();

            call = client.newCall(request);
            // enqueue returns at once; both callbacks run on an OkHttp background thread, not the
            // main thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (mainController != null) mainController.hideProgress();
                    Logger.i(this, "onFailure error: " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (mainController != null) mainController.hideProgress();
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it, and the
                        // callback receives it on the background thread.
                        if (callback != null) callback.onDataLoading(response.body().string());

                    } else {
                        response.close();
                    }
                }
            });

        } catch (Exception e) {
            // Setup errors such as an invalid URL hide the progress and are logged, and the
            // callback is never invoked.
            if (mainController != null) mainController.hideProgress();
            Logger.e(this, e.getMessage());
        }
    }

    public void stopCall() {
        if (call != null) {
            // A cancelled enqueued call ends in onFailure, which hides the progress.
            call.cancel();
            call = null;
        }
    }
}
