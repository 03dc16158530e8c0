package com.budiyev.android.codescanner;

/**
 * Stand-in for code-scanner's AutoFocusMode (no registry serves code-scanner).
 */
public enum AutoFocusMode {
    SAFE,
    CONTINUOUS
}
