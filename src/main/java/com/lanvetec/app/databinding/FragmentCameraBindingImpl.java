/*
 * Connects the camera layout's views to a CamcorderFragment presenter and sends four image-button
 * clicks to it. The constructor maps the view tree into a nine-slot array, passes the slots to the
 * parent, wraps itself in four click listeners tagged 1 to 4, and calls invalidateAll.
 * invalidateAll sets bit 0x2 and setPresenter sets bit 0x1 in mDirtyFlags, and both request a
 * rebind. executeBindings then takes and clears the mask under the lock, and attaches the
 * listeners when 0x2 is set. A click comes back through _internalCallbackOnClick, which chooses
 * the presenter method by tag and calls it only when a presenter is set.
 */
package com.lanvetec.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanvetec.app.R;
import com.lanvetec.app.generated.callback.OnClickListener;
import com.lanvetec.app.ui.camera.CamcorderFragment;
import com.wonderkiln.camerakit.CameraView;

public class FragmentCameraBindingImpl extends FragmentCameraBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id map to array slots 5 to 8; mapBindings fills slots 0 to 4 from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.cameraKitView, 5);
        sViewsWithIds.put(R.id.cameraLimitSize, 6);
        sViewsWithIds.put(R.id.cameraLayoutVideoRecording, 7);
        sViewsWithIds.put(R.id.cameraLayoutVideoStop, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public FragmentCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indexes 0 to 8, cover the root, the four clickable image views and the four
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 1 switch camera, 2 record, 3 video chooser, 4 stop, 5 camera view, 6 limit
        // text, 7 recording layout, 8 stop layout.
        super(bindingComponent, root, 0
            , (CameraView) bindings[5]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[6]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[3]
            );
        // Clears the binding tags once mapBindings has read them; setRootTag then records this
        // binding on the root view.
        this.cameraRecordingVideo.setTag(null);
        this.cameraStopRecordVideo.setTag(null);
        this.cameraSwitchCamera.setTag(null);
        this.cameraVideoChooser.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Sets bit 0x2 so the first executeBindings attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; any pending 0x1 is overwritten, and executeBindings
                // only tests 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; this binding has no child bindings to
            // check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is accepted; for any other id this returns false, and for id 1 a
        // non-CamcorderFragment value throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setPresenter((CamcorderFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable CamcorderFragment Presenter) {
        // Only the mask is updated under the lock; the presenter reference itself is written
        // outside it.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 1 before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask in one locked step, so a change made during this pass sets
        // fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CamcorderFragment presenter = mPresenter;

        // Only a full invalidation reattaches listeners; a presenter change alone needs none,
        // since handlers read mPresenter when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cameraRecordingVideo.setOnClickListener(mCallback2);
            this.cameraStopRecordVideo.setOnClickListener(mCallback4);
            this.cameraSwitchCamera.setOnClickListener(mCallback1);
            this.cameraVideoChooser.setOnClickListener(mCallback3);
        }
    }

    /**
     * Example: tapping cameraSwitchCamera fires mCallback1 with tag 1, reaches case 1 and calls
     * switchCamera; with no presenter set, the tap does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        CamcorderFragment presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        switch(sourceId) {
            // Each case copies mPresenter into a local, so the null check and the call use the
            // same reference.
            case 3: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openVideoChooser();
                }
                break;
            }
            case 4: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.stopCapture();
                }
                break;
            }
            case 1: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.switchCamera();
                }
                break;
            }
            case 2: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.captureVideo();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields (local field count 0), so no field change triggers a
        // rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
