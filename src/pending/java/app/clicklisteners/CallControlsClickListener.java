/*
 * Forwards a click on its view to the call controls' listener as an EndCall control event; when no
 * listener is set at click time, the click does nothing.
 */
package app.clicklisteners;

import android.view.View;

import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;

public final class CallControlsClickListener implements View.OnClickListener {
    public final CallControlsView controls;

    public CallControlsClickListener(CallControlsView controls) {
        this.controls = controls;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read on each click, not at construction, so a listener attached to the
        // controls later still receives the event.
        CallControlsListener listener = controls.controlsListener;
        if (listener != null) {
            listener.onControlClicked(CallControlState.EndCall.INSTANCE);
        }
    }
}
