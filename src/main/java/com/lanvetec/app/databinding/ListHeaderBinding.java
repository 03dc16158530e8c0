/*
 * Holds typed references to the list_header layout's image view and two text views, and offers
 * static inflate and bind factories for that layout. Overloads without a component use
 * DataBindingUtil's default component and forward to the component-taking ones. Those pass
 * R.layout.list_header to ViewDataBinding's inflateInternal or bind. There is no variable, so
 * after creation the binding only exposes its views.
 */
package com.lanvetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetec.app.R;

public abstract class ListHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageView headerHolder;

    @NonNull
    public final TextView headerIcon;

    @NonNull
    public final TextView headerLabel;

    /**
     * Receives views already found in the inflated tree; they are stored once in final fields.
     */
    protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView headerHolder, TextView headerIcon, TextView headerLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerHolder = headerHolder;
        this.headerIcon = headerIcon;
        this.headerLabel = headerLabel;
    }

    /**
     * With attachToRoot true and a non-null root, the header is added to root; otherwise root only
     * supplies layout parameters.
     */
    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_header, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects the XML inflated; the type argument types the returned binding.
        return ViewDataBinding.<ListHeaderBinding>inflateInternal(inflater, R.layout.list_header, root, attachToRoot, component);
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller must place the returned root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_header, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListHeaderBinding>inflateInternal(inflater, R.layout.list_header, null, false, component);
    }

    /**
     * For a view already inflated from list_header.
     */
    public static ListHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view whose layout is list_header.
        return (ListHeaderBinding)bind(component, view, R.layout.list_header);
    }
}
