/*
 * Turns layout resource ids and root-view tags into binding objects for five layouts, and returns
 * null for any other layout. getDataBinder maps the resource id to a small internal number through
 * a static table, then checks the root view's tag before it builds the binding. getLayoutId does
 * the reverse lookup, from tag to resource id, and convertBrIdToString names binding variable ids.
 * The static block fills the table when the class loads, so it is complete before any lookup runs.
 */
package com.lanvetec.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetec.app.databinding.FragmentCameraBindingImpl;
import com.lanvetec.app.databinding.FragmentPlayerBindingImpl;
import com.lanvetec.app.databinding.ListChildBindingImpl;
import com.lanvetec.app.databinding.ListHeaderBindingImpl;
import com.lanvetec.app.databinding.ProgressDialogBindingImpl;

/**
 * Maps the five data-binding layouts to their bindings. Other layouts, such as activity_splash
 * and activity_camera, have no binding and get null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
     * can only mean that the layout is not in the table.
     */
    private static final int LAYOUT_FRAGMENTCAMERA = 1;

    private static final int LAYOUT_FRAGMENTPLAYER = 2;

    private static final int LAYOUT_LISTCHILD = 3;

    private static final int LAYOUT_LISTHEADER = 4;

    private static final int LAYOUT_PROGRESSDIALOG = 5;

    /**
     * The capacity of 5 matches the five puts below. The keys are R.layout ids and the values are
     * the internal numbers.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_child, LAYOUT_LISTCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_header, LAYOUT_LISTHEADER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog, LAYOUT_PROGRESSDIALOG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout outside the table, such as activity_main, get returns 0, the test below
        // fails, and the method returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag is only checked for layouts in the table. It throws instead of
            // returning null, because without the tag the expected layout variant cannot be
            // confirmed.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTCAMERA: {
                    // The literal is the receiver of equals, so a tag that is not a String simply
                    // fails the match and reaches the IllegalArgumentException instead of causing
                    // a ClassCastException.
                    if ("layout/fragment_camera_0".equals(tag)) {
                        return new FragmentCameraBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPLAYER: {
                    if ("layout/fragment_player_0".equals(tag)) {
                        return new FragmentPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
                }
                case LAYOUT_LISTCHILD: {
                    if ("layout/list_child_0".equals(tag)) {
                        return new ListChildBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_child is invalid. Received: " + tag);
                }
                case LAYOUT_LISTHEADER: {
                    if ("layout/list_header_0".equals(tag)) {
                        return new ListHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_header is invalid. Received: " + tag);
                }
                case LAYOUT_PROGRESSDIALOG: {
                    if ("layout/progress_dialog_0".equals(tag)) {
                        return new ProgressDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for progress_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Only layout ids absent from the table reach this line, because every internal number
        // from 1 to 5 has a case that either returns or throws.
        return null;
    }

    /**
     * No layout has a merge root, so there are never several root views to bind.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Switching on a null String would throw NullPointerException, so null is answered first
        // with 0, the same value an unknown tag gets.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_camera_0":
                return R.layout.fragment_camera;
            case "layout/fragment_player_0":
                return R.layout.fragment_player;
            case "layout/list_child_0":
                return R.layout.list_child;
            case "layout/list_header_0":
                return R.layout.list_header;
            case "layout/progress_dialog_0":
                return R.layout.progress_dialog;
        }
        return 0;
    }

    /**
     * Id 1 is the presenter variable of the two camera layouts.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0 and 1 yields null.
        switch (localId) {
            case 0:
                return "_all";
            case 1:
                return "presenter";
        }
        return null;
    }
}
