package com.lanvetec.app.generated.callback;

/**
 * Forwards clicks to a {@link Listener} together with the id of the source view.
 */
public final class OnClickListener implements android.view.View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    /**
     * The listener is not checked here; a null one fails only when a click arrives.
     */
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(android.view.View arg0) {
        // The source id lets one Listener tell apart the views it serves.
        mListener._internalCallbackOnClick(mSourceId, arg0);
    }

    /**
     * Receives the forwarded clicks.
     */
    public interface Listener {

        public void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0);
    }
}
