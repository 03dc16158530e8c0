package com.lanvetec.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvetec.app.R;

/**
 * Binding for R.layout.list_child. It exposes the icon and label text views and declares no
 * variables, so callers set the text on the views directly.
 */
public abstract class ListChildBinding extends ViewDataBinding {

    @NonNull
    public final TextView childIcon;

    @NonNull
    public final TextView childLabel;

    /**
     * Both views are assigned once, in the order the subclass passes them from its bindings array.
     */
    protected ListChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView childIcon, TextView childLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.childIcon = childIcon;
        this.childLabel = childLabel;
    }

    /**
     * The root supplies layout params, and the view is added to it only when attachToRoot is true,
     * as a list row usually is not.
     */
    @NonNull
    public static ListChildBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_child, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ListChildBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ListChildBinding>inflateInternal(inflater, R.layout.list_child, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row gets no layout params from a container.
     */
    @NonNull
    public static ListChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_child, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ListChildBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ListChildBinding>inflateInternal(inflater, R.layout.list_child, null, false, component);
    }

    /**
     * The view must be the root of a list_child layout, because the result is cast to this type.
     */
    public static ListChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of type
     * DataBindingComponent.
     * 
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ListChildBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListChildBinding)bind(component, view, R.layout.list_child);
    }
}
