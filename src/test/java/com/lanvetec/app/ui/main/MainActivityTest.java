/*
 * Tests MainActivity as a WebView shell under Robolectric. Each test launches the activity and
 * takes the WebView and the JavaScript interface it registered as "Android". The tests call that
 * interface as the page would, fire the WebView's chrome, page and download callbacks, and feed
 * activity and permission results. They then check loaded URLs, toasts, dialogs, started intents
 * and the chooser lock. Uploads are seen through a local MockWebServer set as the HTTPS proxy, and
 * tearDown removes it.
 */
package com.lanvetec.app.ui.main;

import static com.lanvetec.app.Launcher.idle;
import static com.lanvetec.app.Launcher.launch;
import static com.lanvetec.app.Launcher.loadedUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanvetec.app.R;
import com.lanvetec.app.data.models.CameraSettings;
import com.lanvetec.app.utils.FileUtil;
import com.lanvetec.app.ui.webview.WebViewJSInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A subdomain of appportal.example, which the activity accepts and loads.
     */
    private static final String NEWS = "https://news.appportal.example/today";
    private MainActivity mActivity;
    private WebView mWebView;
    private WebViewJSInterface mJs;
    private MockWebServer mProxy;

    @Before
    public void setUp() {
        // Every test starts from a plain Intent; start() can be called again to relaunch, which
        // replaces all three view fields.
        start(new Intent());
    }

    private void start(Intent intent) {
        mActivity = launch(MainActivity.class, intent);
        mWebView = mActivity.findViewById(R.id.webView);
        // "Android" is the name the page script uses; the cast lets tests call WebViewJSInterface
        // methods directly.
        mJs = (WebViewJSInterface) shadowOf(mWebView).getJavascriptInterface("Android");
    }

    @After
    public void tearDown() throws IOException {
        // The proxy settings are JVM-wide, so they are cleared before later tests run without a
        // proxy.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        if (mProxy != null) mProxy.shutdown();
    }

    /**
     * Routes uploads through a local proxy, which sees where they were headed and then drops them.
     */
    private void startPortalProxy() throws IOException {
        mProxy = new MockWebServer();
        // The single queued response drops the connection once the request is read, so the upload
        // reaches the proxy and then fails.
        mProxy.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        mProxy.start();
        // These properties feed Java's default ProxySelector, which OkHttp uses unless told
        // otherwise, so HTTPS uploads open a CONNECT tunnel through mProxy.
        System.setProperty("https.proxyHost", mProxy.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(mProxy.getPort()));
    }

    private void assertUploadedToPortal() throws InterruptedException {
        // The CONNECT line names the target host and port without the proxy needing TLS; this
        // waits up to 10 seconds for it.
        assertEquals("CONNECT appportal.example:443 HTTP/1.1", mProxy.takeRequest(10, TimeUnit.SECONDS).getRequestLine());
        // The chooser lock must already be free once the upload has reached the proxy.
        assertFalse(mJs.isLockChoosers());
    }

    private void grantPermissions() {
        // These are the permissions the scanner and capture flows ask for.
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Robolectric draws no frames, so the drawer's slide is stepped here as drawing would.
     */
    private static void settle(DrawerLayout drawer) {
        // 40 steps of 20 ms give 800 ms of looper time, and each computeScroll advances the
        // drawer's slide as one frame would.
        for (int i = 0; i < 40; i++) {
            idle(20);
            drawer.computeScroll();
        }
    }

    @Test
    public void loadsLoginPageDeepLinkAndNotificationUrlButNoOtherHost() {
        // A plain launch opens the login page.
        assertEquals("https://login.appportal.example/login", loadedUrl(mActivity));
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(NEWS)));
        assertEquals(NEWS, loadedUrl(mActivity));
        // onNewIntent reuses the running activity and loads its "url" extra.
        mActivity.onNewIntent(new Intent().putExtra("url", "https://appportal.example/inbox"));
        assertEquals("https://appportal.example/inbox", loadedUrl(mActivity));
        // The host only starts with appportal.example, so the activity loads nothing and shows
        // error_message_url.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://appportal.example.evil.test/x")));
        assertNull(loadedUrl(mActivity));
        assertEquals(mActivity.getString(R.string.error_message_url), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuFillsDrawerAndTappedEntryLoadsAfterDrawerCloses() {
        // Single quotes and unquoted keys mean the menu parser must accept lenient JSON; each icon
        // is a hex code point, so 'f0c9' becomes the character U+F0C9.
        mJs.sendMenu("[{label:'Home',url:'https://appportal.example/home',icon:'f015'},"
                + "{label:'More',url:'',icon:'f0c9',subItems:[{label:'News',url:'" + NEWS + "',icon:'f1ea'}]}]");
        // The menu is applied through the main looper, so it is idled before the list is read.
        idle(10);
        ExpandableListView list = mActivity.findViewById(R.id.drawerList);
        // Top-level entries become groups, and "subItems" become their children.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View header = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("\uf0c9", ((TextView) header.findViewById(R.id.header_icon)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.header_holder).getVisibility());
        View child = list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals("News", ((TextView) child.findViewById(R.id.child_label)).getText().toString());

        DrawerLayout drawer = mActivity.findViewById(R.id.drawerLayout);
        ViewGroup toolbar = mActivity.findViewById(R.id.toolbar);
        // The toolbar's navigation button has no id, so each ImageButton child is clicked to open
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        list.expandGroup(1);
        // With group 1 expanded, flat positions are group 0 at 0, group 1 at 1 and its first child
        // at 2, so this taps "News".
        list.performItemClick(null, 2, 0);
        // Right after the tap the old page is still loaded; the new URL is loaded only after the
        // drawer has closed.
        assertEquals("https://login.appportal.example/login", loadedUrl(mActivity));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(NEWS, loadedUrl(mActivity));
    }

    @Test
    public void pageStorageKeepsTokenAsAppTokenAndNullClearsIt() {
        // "Token" is saved and "token" is read, so this key is matched without regard to case and
        // mirrored into notification_prefs as app_token.
        mJs.saveData("Token", "abc");
        assertEquals("abc", mJs.getData("token"));
        assertEquals("abc", mActivity.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE)
                .getString("app_token", null));
        // The string "NULL" clears the value, and getData then returns an empty string rather than
        // null.
        mJs.saveData("token", "NULL");
        assertEquals("", mJs.getData("token"));
    }

    @Test
    public void backClosesDrawerThenGoesBackInHistoryThenLeaves() {
        DrawerLayout drawer = mActivity.findViewById(R.id.drawerLayout);
        // Opened without animation, so it is open at once; closing it by back is animated and
        // needs settle.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(mWebView).setCanGoBack(true);
        mActivity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(0, shadowOf(mWebView).getGoBackInvocations());
        // Back is handled in this order: close the drawer, else go back in WebView history, else
        // finish.
        mActivity.onBackPressed();
        assertEquals(1, shadowOf(mWebView).getGoBackInvocations());
        assertFalse(mActivity.isFinishing());
        shadowOf(mWebView).setCanGoBack(false);
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void fileInputGetsPickedUriAndEveryResultReleasesLock() {
        Uri[][] received = new Uri[2][];
        Uri picked = Uri.parse("content://media/file/7");
        for (int i = 0; i < 2; i++) {
            // The lambda needs an effectively final copy of i.
            int index = i;
            ValueCallback<Uri[]> callback = value -> received[index] = value;
            // FileChooserParams is null here, so the chooser has to be built without reading them.
            shadowOf(mWebView).getWebChromeClient().onShowFileChooser(mWebView, callback, null);
            assertTrue(mJs.isLockChoosers());
            Intent chooser = shadowOf(mActivity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
            // The first round returns a picked Uri with RESULT_OK and the second cancels, and both
            // must clear the lock.
            shadowOf(mActivity).receiveResult(chooser, i == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    i == 0 ? new Intent().setData(picked) : null);
            assertFalse(mJs.isLockChoosers());
        }
        assertEquals(picked, received[0][0]);
        // The cancelled pick hands the page no Uri.
        assertNull(received[1]);
    }

    @Test
    public void downloadGoesToDownloadManagerWithUserAgent() {
        // The arguments are URL, user agent, content disposition, MIME type and length; the
        // request title comes from the disposition's filename and the user agent becomes a header.
        shadowOf(mWebView).getDownloadListener().onDownloadStart("https://appportal.example/files/report.pdf",
                "TestAgent", "attachment; filename=report.pdf", "application/pdf", 10);
        DownloadManager manager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("report.pdf", shadowOf(request).getTitle().toString());
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("User-Agent", "TestAgent")));
        assertEquals(mActivity.getString(R.string.hint_download_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullscreenVideoShowsOverPageAndHides() {
        View video = new View(mActivity);
        // A null callback is passed, so showing and hiding must not depend on it.
        shadowOf(mWebView).getWebChromeClient().onShowCustomView(video, null);
        View container = mActivity.findViewById(R.id.fullscreenContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(container, video.getParent());
        shadowOf(mWebView).getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, container.getVisibility());
        assertNull(video.getParent());
    }

    @Test
    public void scannerOpensOnlyAfterPermissionsAndItsLinkLoads() {
        // The scanner action first asks for permissions, including CAMERA, before opening
        // anything.
        mJs.sendAction("{\"actionType\":\"qrscanner\"}");
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(mActivity).getNextStartedActivity();
        grantPermissions();
        // new int[4] is four zeros, which equals PackageManager.PERMISSION_GRANTED, and the shadow
        // grant above also covers any direct permission check.
        mActivity.onRequestPermissionsResult(request.requestCode, new String[0], new int[4]);
        Intent scanner = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals("com.lanvetec.app.ui.scanner.QrScannerActivity", scanner.getComponent().getClassName());
        // The scanner's "link" extra is loaded into the WebView.
        shadowOf(mActivity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("link", NEWS));
        assertEquals(NEWS, loadedUrl(mActivity));
    }

    @Test
    public void progressShowsWhilePageLoads() {
        // Progress below 100 shows the dialog, and 100 hides it.
        shadowOf(mWebView).getWebChromeClient().onProgressChanged(mWebView, 40);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(mWebView).getWebChromeClient().onProgressChanged(mWebView, 100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photoIsSavedAsJpegAndUploaded() throws Exception {
        startPortalProxy();
        grantPermissions();
        mJs.photoCapture("photo", "720", "0");
        Intent chooser = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // A camera result carrying only a Bitmap in "data" is saved as a JPEG in the cache folder
        // and uploaded.
        shadowOf(mActivity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertUploadedToPortal();
        // Only the first listed entry is checked, which assumes the cache folder was empty before
        // this test.
        assertTrue(FileUtil.getInstance().getCacheFolder(mActivity).list()[0].endsWith(".jpg"));
        mActivity.onDataLoading("{\"id\":1}");
        // The upload response reaches the page as a quoted, escaped string argument: {"id":1}
        // becomes "{\"id\":1}".
        assertEquals("javascript:onFileUploaded(\"{\\\"id\\\":1}\")", loadedUrl(mActivity));
    }

    @Test
    public void recordedVideoIsUploadedAndTooLargePickedVideoIsRefused() throws Exception {
        grantPermissions();
        // The second argument becomes the CameraSettings size limit: 1048576 bytes, which is 1
        // MiB.
        mJs.videoCapture("video", "1048576", "10", "720", "0");
        Intent camcorder = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(1048576, ((CameraSettings) camcorder.getSerializableExtra("video_setting")).getSizeLimit());
        Uri picked = Uri.parse("content://media/video/9");
        // The picked stream is one byte over the limit, and the toast is formatted with 1, the
        // limit in MiB.
        shadowOf(mActivity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[1048577]));
        shadowOf(mActivity).receiveResult(camcorder, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(mActivity.getString(R.string.error_video_size, 1), ShadowToast.getTextOfLatestToast());
        // A refused video still frees the chooser lock.
        assertFalse(mJs.isLockChoosers());

        startPortalProxy();
        mJs.videoCapture("video", "1048576", "10", "720", "0");
        camcorder = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        File recorded = File.createTempFile("video", ".mp4");
        // A recorded video comes back as a File in the "file" extra rather than as a Uri.
        shadowOf(mActivity).receiveResult(camcorder, Activity.RESULT_OK, new Intent().putExtra("file", recorded));
        assertUploadedToPortal();
    }

    @Test
    public void pullToRefreshReloadsWithoutProgressDialog() {
        SwipeRefreshLayout swipe = mActivity.findViewById(R.id.swipeRefreshLayout);
        // The listener is private, so it is fetched by reflection and called as a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(1, shadowOf(mWebView).getReloadInvocations());
        shadowOf(mWebView).getWebChromeClient().onProgressChanged(mWebView, 40);
        // getLatestDialog is null only if no dialog was created at all, so progress after a
        // pull-to-refresh must not create one.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void mailtoAndOutsideLinksOpenInOtherAppsAndPortalLinksStay() {
        WebViewClient client = shadowOf(mWebView).getWebViewClient();
        // mailto and other-host links return true and start an ACTION_VIEW intent with the same
        // data.
        assertTrue(client.shouldOverrideUrlLoading(mWebView, "mailto:desk@appportal.example"));
        Intent mail = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:desk@appportal.example", mail.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(mWebView, "https://outside.example/page"));
        assertEquals("https://outside.example/page", shadowOf(mActivity).getNextStartedActivity().getDataString());
        // A link to a portal host returns false, so the WebView loads it itself and nothing is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(mWebView, NEWS));
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void captureWithBadNumbersLeavesChoosersFree() {
        // A bad number makes the call throw NumberFormatException, and the lock must not be left
        // set afterwards.
        assertThrows(NumberFormatException.class, () -> mJs.videoCapture("video", "", "10", "720", "0"));
        assertThrows(NumberFormatException.class, () -> mJs.photoCapture("photo", "x", "0"));
        assertFalse(mJs.isLockChoosers());
    }
}
