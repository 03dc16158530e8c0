/*
 * Shows a splash layout for three seconds, then opens MainActivity and finishes. The delay is
 * scheduled in onResume only when no handler exists. onPause clears pending callbacks and drops
 * the handler, so leaving the screen cancels the jump and coming back starts the full 3000 ms wait
 * again.
 */
package com.lanvetec.app.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lanvetec.app.R;
import com.lanvetec.app.ui.main.MainActivity;

public class SplashActivity extends AppCompatActivity {

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHandler == null) {
            mHandler = new Handler();
            scheduleSplashScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void scheduleSplashScreen() {
        mHandler.postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }, 3000);
    }
}
