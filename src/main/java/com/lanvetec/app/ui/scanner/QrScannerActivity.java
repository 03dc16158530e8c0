/*
 * Shows a back-camera code scanner and hands a scanned portal link back to the activity that
 * started it. onCreate inflates the view binding, builds the CodeScanner on the scanner view and
 * configures it in prepareCamera. onResume starts the preview and onPause releases the camera, so
 * the camera is used only while the screen is visible. Decode and error callbacks arrive off the
 * UI thread and are posted back with runOnUiThread. After each decode the preview stops, so a
 * rejected result, or a tap on the view, starts it again.
 */
package com.lanvetec.app.ui.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.budiyev.android.codescanner.AutoFocusMode;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.ScanMode;
import com.lanvetec.app.R;
import com.lanvetec.app.databinding.ActivityQrScannerBinding;
import com.google.zxing.Result;

public class QrScannerActivity extends AppCompatActivity {

    private CodeScanner codeScanner;
    private ActivityQrScannerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = ActivityQrScannerBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        final CodeScannerView scannerView = binding.scannerView;
        codeScanner = new CodeScanner(this, scannerView);

        prepareCamera();
    }

    private void prepareCamera() {
        codeScanner.setCamera(CodeScanner.CAMERA_BACK);
        codeScanner.setFormats(CodeScanner.ALL_FORMATS);
        codeScanner.setAutoFocusMode(AutoFocusMode.CONTINUOUS);
        // SINGLE mode stops decoding after one result, which is why onQrResult and the click
        // listener call startPreview to scan again.
        codeScanner.setScanMode(ScanMode.SINGLE);
        codeScanner.setAutoFocusEnabled(true);
        codeScanner.setFlashEnabled(false);
        codeScanner.setDecodeCallback(result -> runOnUiThread(() -> onQrResult(result)));
        codeScanner.setErrorCallback(tr -> runOnUiThread(() -> Toast.makeText(this, R.string.error_message_url, Toast.LENGTH_SHORT).show()));

        binding.scannerView.setOnClickListener(view -> {
            codeScanner.startPreview();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(codeScanner != null)
            codeScanner.startPreview();
    }

    @Override
    protected void onPause() {
        // Releasing here frees the camera while the activity is hidden, and onResume starts the
        // preview again on return.
        if(codeScanner != null)
            codeScanner.releaseResources();
        super.onPause();
    }

    private void onQrResult(Result result) {
        // Any decoded text containing the portal host name is accepted. It is returned under the
        // "link" extra with RESULT_OK, and the activity closes.
        if(result.getText().contains("appportal.example")) {
            Intent intent = new Intent();
            intent.putExtra("link", result.getText());
            setResult(RESULT_OK, intent);
            finish();
        }
        else {
            // Other text is shown as a toast and the preview is restarted, because single scan
            // mode left it stopped.
            Toast.makeText(this, result.getText(), Toast.LENGTH_SHORT).show();
            codeScanner.startPreview();
        }
    }
}
