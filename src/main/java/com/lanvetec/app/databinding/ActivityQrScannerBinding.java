/*
 * Holds the root FrameLayout of activity_qr_scanner and its required scanner view. Both inflate
 * overloads inflate without attaching, add the root themselves when asked, and then hand the view
 * to bind, so every path shares the same lookup and the same failure.
 */
package com.lanvetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.codescanner.CodeScannerView;
import com.lanvetec.app.R;

/**
 * View binding for R.layout.activity_qr_scanner: the root frame and its scanner view.
 */
public final class ActivityQrScannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CodeScannerView scannerView;

    private ActivityQrScannerBinding(@NonNull FrameLayout rootView,
        @NonNull CodeScannerView scannerView) {
        this.rootView = rootView;
        this.scannerView = scannerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still applies the parent's layout params while
        // returning the inflated view itself. If attachToParent is true and parent is null, the
        // addView call throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the id when the view has no scannerView child.
     */
    @NonNull
    public static ActivityQrScannerBinding bind(@NonNull View rootView) {
        // The variable is reused to name the missing view in the exception.
        int id;
        // The labelled block lets a failed lookup break past the return straight to the throw, so
        // there is only one failure exit.
        missingId: {
            id = R.id.scannerView;
            CodeScannerView scannerView = rootView.findViewById(id);
            if (scannerView == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new ActivityQrScannerBinding((FrameLayout) rootView, scannerView);
        }
        // getResourceName turns the numeric id into its package:type/name form, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
