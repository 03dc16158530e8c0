/*
 * Configures a WebView and routes page loading, link navigation, file choosing, fullscreen video
 * and downloads between it and a MainController. The constructor installs a WebViewClient, the
 * settings, a WebChromeClient and a download listener. setCallback, addJavascriptInterface and
 * setSwipeRefreshLayout then supply the collaborators those handlers use. Call
 * setSwipeRefreshLayout before any page finishes, because onPageFinished dereferences that layout
 * directly. URLs arriving from intents pass a portal host check before loading. File-chooser
 * callbacks from the page are held here for the owner to fetch through the getters and answer.
 */
package com.lanvetec.app.ui.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Patterns;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvetec.app.R;
import com.lanvetec.app.ui.main.MainController;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class WebViewManager {

    /**
     * Substring checked in loadUrl so that javascript: URLs run even though they fail the web URL
     * pattern.
     */
    private final String JAVASCRIPT = "javascript";

    private final WebView mWebView;
    private MainController mCallback;
    /**
     * Pending result for the array-based file chooser; the owner fetches it through
     * getValueCallbacks and answers it with the chosen files.
     */
    private ValueCallback<Uri[]> mValueCallbacks;
    /**
     * Pending result for the older single-URI openFileChooser path, fetched through
     * getValueCallback.
     */
    private ValueCallback<Uri> mValueCallback;
    private WebViewJSInterface mWebViewJSInterface;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * True from a swipe refresh until the next onPageFinished; while true, the progress callbacks
     * are skipped.
     */
    private boolean isPull;

    public WebViewManager(WebView webView) {
        mWebView = webView;
        initSettings();
    }

    private void initSettings() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any finished page ends both the swipe spinner and pull mode.
                mSwipeRefreshLayout.setRefreshing(false);
                isPull = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links go to an external app, and returning true stops the WebView from
                // loading them itself.
                if (url.contains("mailto:")) {
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(emailIntent);
                    return true;
                } else if (URLUtil.isNetworkUrl(url) && !isPortalUrl(url)) {
                    // Outside web pages open in the browser, away from the JavaScript bridge.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    // Portal pages and non-network schemes fall through to default handling, which
                    // lets the WebView load them.
                    return super.shouldOverrideUrlLoading(view, url);
                }

            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // During a pull refresh the swipe spinner is the only indicator. Otherwise
                // progress is shown on every update and hidden when it reaches 100.
                if (!isPull && mCallback != null) {
                    mCallback.showProgress();
                    if (newProgress == 100) {
                        mCallback.hideProgress();
                    }
                }
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType, String capture) {
                if (mValueCallback != null) {
                    mValueCallback = null;
                }
                if (mWebViewJSInterface != null) {
                    // The picker opens only if the interface lock is free, but the callback is
                    // stored either way.
                    mWebViewJSInterface.openFileChooser();
                }
                mValueCallback = uriValueCallback;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                if (mValueCallbacks != null) {
                    mValueCallbacks = null;
                }
                if (mWebViewJSInterface != null) {
                    mWebViewJSInterface.openFileChooser();
                }
                mValueCallbacks = filePathCallback;
                // Returning true tells the WebView the chooser is handled here, so the stored
                // callback must be answered later.
                return true;
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (mCallback != null) {
                    // Passes the fullscreen video view to the listener; onHideCustomView sends
                    // null so the listener can leave fullscreen.
                    mWebViewJSInterface.onShowCustomView(view);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (mCallback != null) {
                    mWebViewJSInterface.onShowCustomView(null);
                }
            }
        });

        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                // The file name is guessed from the URL, Content-Disposition and MIME type. Any
                // failure while enqueueing is reported through showError.
                downloadFile(url, userAgent, contentDisposition, URLUtil.guessFileName(url, contentDisposition, mimetype), mimetype);
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallback != null) mCallback.showError(R.string.error_message_url);
            }
        });
    }

    public void loadUrl(Intent intent) {
        // Checks sources in order: the intent's data URI, then its extras, then the default login
        // page when neither is present.
        if (intent.getData() != null) {
            loadLinkedUrl(intent.getData().toString());
        } else if (intent.getExtras() != null) {
            loadUrl(intent.getExtras());
        } else {
            loadUrl("https://login.appportal.example/login");
        }
    }

    public void loadUrl(Bundle bundle) {
        // Reads the "url" extra; a bundle without it does nothing.
        String url = (String) bundle.get("url");
        if (url != null)
            loadLinkedUrl(url);
    }

    private void loadLinkedUrl(String url) {
        // Outside links load only if they point at the portal; any other link shows an error.
        if (isPortalUrl(url)) {
            loadUrl(url);
        } else if (mCallback != null) {
            mCallback.showError(R.string.error_message_url);
        }
    }

    /**
     * Requires http or https and a host equal to the portal domain or ending in a dot plus that
     * domain, ignoring letter case. A subdomain passes; a host that only ends with the name,
     * without the dot, fails.
     */
    private boolean isPortalUrl(String url) {
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // Relative or opaque URIs, such as mailto, have no host and are rejected here.
            if (scheme == null || host == null) {
                return false;
            }
            scheme = scheme.toLowerCase(Locale.ROOT);
            host = host.toLowerCase(Locale.ROOT);
            return (scheme.equals("https") || scheme.equals("http"))
                    && (host.equals("appportal.example") || host.endsWith(".appportal.example"));
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public void loadUrl(String url) {
        if (url == null) {
            if (mCallback != null) {
                mCallback.showError(R.string.error_message_url);
            }
            return;
        }

        // Web URLs load unless they equal the current URL, so repeating the address does not
        // reload the page. javascript: strings skip the pattern and run, and anything else is an
        // error.
        if (Patterns.WEB_URL.matcher(url).matches()) {
            if (mWebView.getUrl() != null) {
                if (!url.equals(mWebView.getUrl())) {
                    mWebView.loadUrl(url);
                }
            } else {
                mWebView.loadUrl(url);
            }
        } else if (url.contains(JAVASCRIPT)) {
            mWebView.loadUrl(url);
        } else {
            if (mCallback != null) {
                mCallback.showError(R.string.error_message_url);
            }
        }
    }

    public void setCallback(MainController callback) {
        mCallback = callback;
    }

    public ValueCallback<Uri[]> getValueCallbacks() {
        return mValueCallbacks;
    }

    public ValueCallback<Uri> getValueCallback() {
        return mValueCallback;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves the back/forward history so onRestoreInstanceState can rebuild it after the
        // activity is recreated.
        mWebView.saveState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mWebView.restoreState(savedInstanceState);
    }

    /**
     * Returns true when back was consumed by stepping back in page history, and false so the
     * caller handles back itself.
     */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public void addJavascriptInterface(WebViewJSInterface javascriptInterface) {
        mWebViewJSInterface = javascriptInterface;
        // Page scripts reach the interface through the global name Android.
        mWebView.addJavascriptInterface(javascriptInterface, "Android");
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Set before reload so onProgressChanged skips the progress UI until onPageFinished
            // clears the flag.
            isPull = true;
            mWebView.reload();
        });
    }

    private void downloadFile(String url, String userAgent, String contentDisposition, String fileName, String mimeType) {
        Context context = mWebView.getContext();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Copies the page's cookies and user agent, so the download request carries the same
        // session as the WebView.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("User-Agent", userAgent);
        request.setDescription("Downloading file...");
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
        request.setMimeType(mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the public Downloads directory under the guessed name. enqueue returns at
        // once, and the system shows a notification when the download completes.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(context, R.string.hint_download_file, Toast.LENGTH_LONG).show();
    }
}
