package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/**
 * Stand-in for code-scanner's DecodeCallback (no registry serves code-scanner): receives a
 * decoded code.
 */
public interface DecodeCallback {
    void onDecoded(Result result);
}
