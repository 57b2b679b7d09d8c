/*
 * Sends a fixed ControlAction singleton to the listener that CallControlsView holds at click time.
 * Id 0 picks CallControlActionOne and any other id picks CallControlActionTwo. A null listener
 * turns the click into a no-op.
 */
package callcontrols;

import android.view.View;

import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.calls.custom.controls.ControlAction;

// Forwards a control click to the view's listener; id picks the action sent.
public final class CallControlClickListenerA implements View.OnClickListener {
  /**
   * Only 0 is special; every other value, including negatives, selects CallControlActionTwo.
   */
  public final int id;
  public final CallControlsView controlsView;

  public CallControlClickListenerA(CallControlsView callControlsView, int i) {
    this.id = i;
    this.controlsView = callControlsView;
  }

  @Override
  public final void onClick(View view) {
    CallControlsView callControlsView = this.controlsView;
    switch (this.id) {
      case 0: {
        ControlAction.CallControlActionOne callControlActionOne = ControlAction.CallControlActionOne.INSTANCE;
        // The listener is read on each click, so one set after construction is still reached.
        ControlsListener listener = callControlsView.listener;
        if (listener != null) {
          listener.onControlsUpdated(callControlActionOne);
        }
        return;
      }
      default: {
        ControlAction.CallControlActionTwo callControlActionTwo = ControlAction.CallControlActionTwo.INSTANCE;
        // The default branch checks for a null listener just as case 0 does.
        ControlsListener listener = callControlsView.listener;
        if (listener != null) {
          listener.onControlsUpdated(callControlActionTwo);
        }
        return;
      }
    }
  }
}
