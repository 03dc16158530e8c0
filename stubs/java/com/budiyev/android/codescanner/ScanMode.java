package com.budiyev.android.codescanner;

/**
 * Stand-in for code-scanner's ScanMode (no registry serves code-scanner).
 */
public enum ScanMode {
    SINGLE,
    CONTINUOUS,
    PREVIEW
}
