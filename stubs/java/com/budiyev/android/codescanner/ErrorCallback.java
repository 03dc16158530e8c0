package com.budiyev.android.codescanner;

/**
 * Stand-in for code-scanner's ErrorCallback (no registry serves code-scanner): receives a
 * scanner error.
 */
public interface ErrorCallback {
    void onError(Throwable thrown);
}
