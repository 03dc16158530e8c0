package com.lanvetec.app.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.lanvetec.app.ui.camera.interfaces.CameraController;
import com.lanvetec.app.ui.camera.interfaces.CameraNavigator;

/**
 * Inflates getLayoutId() through data binding and gives subclasses the hosting activity as
 * navigator and controller.
 */
public abstract class BaseCameraFragment<B extends ViewDataBinding> extends Fragment {
    private B mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mBinding.getRoot();
    }

    public B getBinding() {
        return mBinding;
    }

    /** The host as CameraNavigator, or null when it is not one. */
    @Nullable
    protected CameraNavigator getCameraNavigator() {
        return getActivity() instanceof CameraNavigator ? (CameraNavigator) getActivity() : null;
    }

    /** The host as CameraController, or null when it is not one. */
    @Nullable
    protected CameraController getCameraController() {
        return getActivity() instanceof CameraController ? (CameraController) getActivity() : null;
    }

    @LayoutRes
    protected abstract int getLayoutId();
}
