/*
 * Routes a click by the kind value fixed at construction. Kind 0 treats the owner as call controls
 * and reports ScreenShare to their listener. Every other kind treats the owner as item actions and
 * runs their onClick callback. In both branches a missing listener or callback turns the click
 * into a no-op.
 */
package app.clicklisteners;

import android.view.View;

import app.ui.actions.ItemActions;

import kotlin.jvm.functions.Function0;

import com.alrilia.feature.calls.custom.controls.CallControlState;
import com.alrilia.feature.calls.custom.controls.CallControlsView;

import kotlin.Unit;

public final class ControlsCallbackClickListener implements View.OnClickListener {
    /**
     * Selects the branch and must agree with the owner's real type, because the owner is cast
     * without a check and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public ControlsCallbackClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CallControlsView controls = (CallControlsView) owner;
                CallControlsListener listener = controls.controlsListener;
                if (listener != null) {
                    listener.onControlClicked(CallControlState.ScreenShare.INSTANCE);
                }
                break;
            }
            default: {
                ItemActions actions = (ItemActions) owner;
                Function0<Unit> onClick = actions.onClick;
                if (onClick != null) {
                    onClick.invoke();
                }
                break;
            }
        }
    }
}
