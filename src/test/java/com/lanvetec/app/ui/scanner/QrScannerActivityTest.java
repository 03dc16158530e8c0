/*
 * Tests how QrScannerActivity handles decoded text. It reads the activity's codeScanner by
 * reflection and calls the DecodeCallback stored there with a QR Result, because this CodeScanner
 * never decodes by itself. A link on a portal host finishes the activity with RESULT_OK and a
 * "link" extra. Any other text is shown as a toast, and the activity stays open with the preview
 * active.
 */
package com.lanvetec.app.ui.scanner;

import static com.lanvetec.app.Launcher.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrScannerActivityTest {
    /**
     * The field initializer launches a new activity for each test.
     */
    private final QrScannerActivity mActivity = launch(QrScannerActivity.class, new Intent());

    private CodeScanner decode(String text) {
        CodeScanner scanner = ReflectionHelpers.getField(mActivity, "codeScanner");
        // The field names must match the private fields of the activity and the scanner, or
        // getField fails.
        DecodeCallback callback = ReflectionHelpers.getField(scanner, "mDecodeCallback");
        // Raw bytes and result points are null; only the text and the format are given.
        callback.onDecoded(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    @Test
    public void portalLinkFinishesWithLink() {
        String link = "https://x.appportal.example/page";
        decode(link);
        assertTrue(mActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        assertEquals(link, shadowOf(mActivity).getResultIntent().getStringExtra("link"));
    }

    @Test
    public void otherTextShowsToastAndScansOn() {
        CodeScanner scanner = decode("hello");
        assertFalse(mActivity.isFinishing());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // In this CodeScanner the flag is true only after startPreview with no releaseResources
        // after it, so the activity must keep scanning after wrong text.
        assertTrue(scanner.isPreviewActive());
    }
}
