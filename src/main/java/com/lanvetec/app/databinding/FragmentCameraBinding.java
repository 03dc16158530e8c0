/*
 * Holds typed references to the views of the fragment_camera layout and to a CamcorderFragment
 * presenter, and provides static factories that inflate or bind that layout. Each overload without
 * a component passes DataBindingUtil's default component to the matching overload that takes one.
 * That overload hands R.layout.fragment_camera to ViewDataBinding's inflateInternal or bind, which
 * builds the concrete subclass. The subclass supplies setPresenter and the rebinding logic; this
 * class only stores the view fields once in its constructor and reads the presenter back.
 */
package com.lanvetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetec.app.R;
import com.lanvetec.app.ui.camera.CamcorderFragment;
import com.wonderkiln.camerakit.CameraView;

/**
 * Abstract base, so callers depend on the view fields and presenter accessors while the subclass
 * owns the dirty-flag and click handling.
 */
public abstract class FragmentCameraBinding extends ViewDataBinding {

    /**
     * CameraKit preview view from the layout; it is non-null because it is taken from the view
     * tree when the binding is built.
     */
    @NonNull
    public final CameraView cameraKitView;

    @NonNull
    public final RelativeLayout cameraLayoutVideoRecording;

    @NonNull
    public final RelativeLayout cameraLayoutVideoStop;

    @NonNull
    public final TextView cameraLimitSize;

    @NonNull
    public final ImageView cameraRecordingVideo;

    @NonNull
    public final ImageView cameraStopRecordVideo;

    @NonNull
    public final ImageView cameraSwitchCamera;

    @NonNull
    public final ImageView cameraVideoChooser;

    /**
     * Written by the subclass in setPresenter and read by getPresenter; it stays null until a
     * presenter is set, and clicks are then ignored.
     */
    @Bindable
    protected CamcorderFragment mPresenter;

    /**
     * The subclass calls this with views it has already located in the inflated tree, in the
     * parameter order shown here; _localFieldCount goes straight to ViewDataBinding.
     */
    protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CameraView cameraKitView, RelativeLayout cameraLayoutVideoRecording,
        RelativeLayout cameraLayoutVideoStop, TextView cameraLimitSize,
        ImageView cameraRecordingVideo, ImageView cameraStopRecordVideo,
        ImageView cameraSwitchCamera, ImageView cameraVideoChooser) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraKitView = cameraKitView;
        this.cameraLayoutVideoRecording = cameraLayoutVideoRecording;
        this.cameraLayoutVideoStop = cameraLayoutVideoStop;
        this.cameraLimitSize = cameraLimitSize;
        this.cameraRecordingVideo = cameraRecordingVideo;
        this.cameraStopRecordVideo = cameraStopRecordVideo;
        this.cameraSwitchCamera = cameraSwitchCamera;
        this.cameraVideoChooser = cameraVideoChooser;
    }

    /**
     * Implementations store the presenter, mark it dirty and request a rebind, so click handlers
     * use the new presenter from then on.
     */
    public abstract void setPresenter(@Nullable CamcorderFragment presenter);

    @Nullable
    public CamcorderFragment getPresenter() {
        return mPresenter;
    }

    /**
     * As with LayoutInflater, a true attachToRoot with a non-null root adds the inflated layout to
     * root; with false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_camera, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated, and the type argument gives the result its
        // static type.
        return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add the root view to a
        // container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_camera, null, false, component)
     */
    @NonNull
    @Deprecated
    public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, null, false, component);
    }

    /**
     * For a view that was already inflated from fragment_camera, such as a fragment's existing
     * view, instead of inflating a new one.
     */
    public static FragmentCameraBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentCameraBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view came from the fragment_camera layout.
        return (FragmentCameraBinding)bind(component, view, R.layout.fragment_camera);
    }
}
