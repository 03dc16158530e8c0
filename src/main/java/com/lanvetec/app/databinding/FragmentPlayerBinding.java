/*
 * Holds typed references to the fragment_player layout's five image views and to a PlayerFragment
 * presenter. It also offers static inflate and bind factories for that layout. Overloads without a
 * component use DataBindingUtil's default component and forward to the component-taking ones.
 * Those pass R.layout.fragment_player to ViewDataBinding's inflateInternal or bind. The subclass
 * implements setPresenter and the rebinding.
 */
package com.lanvetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetec.app.R;
import com.lanvetec.app.ui.camera.PlayerFragment;

public abstract class FragmentPlayerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView playerImageBackground;

    @NonNull
    public final ImageView playerRecordAgain;

    @NonNull
    public final ImageView playerStartVideo;

    @NonNull
    public final ImageView playerTitleLogo;

    @NonNull
    public final ImageView playerVideoDone;

    /**
     * Set by the subclass in setPresenter; it is null until then, and button clicks are ignored
     * while it is null.
     */
    @Bindable
    protected PlayerFragment mPresenter;

    /**
     * Views arrive already located in the inflated tree and are kept in final fields for the
     * binding's lifetime.
     */
    protected FragmentPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView playerImageBackground, ImageView playerRecordAgain, ImageView playerStartVideo,
        ImageView playerTitleLogo, ImageView playerVideoDone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerImageBackground = playerImageBackground;
        this.playerRecordAgain = playerRecordAgain;
        this.playerStartVideo = playerStartVideo;
        this.playerTitleLogo = playerTitleLogo;
        this.playerVideoDone = playerVideoDone;
    }

    /**
     * Implementations store the presenter, mark it dirty and request a rebind.
     */
    public abstract void setPresenter(@Nullable PlayerFragment presenter);

    @Nullable
    public PlayerFragment getPresenter() {
        return mPresenter;
    }

    /**
     * With attachToRoot true and a non-null root, the layout is added to root; otherwise root only
     * supplies layout parameters.
     */
    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_player, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks the XML inflated; the type argument types the result.
        return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach it, so the caller places the view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_player, null, false, component)
     */
    @NonNull
    @Deprecated
    public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentPlayerBinding>inflateInternal(inflater, R.layout.fragment_player, null, false, component);
    }

    /**
     * Binds a view already inflated from fragment_player rather than inflating a new one.
     */
    public static FragmentPlayerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static FragmentPlayerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view's layout is fragment_player.
        return (FragmentPlayerBinding)bind(component, view, R.layout.fragment_player);
    }
}
