/*
 * A lifecycle observer that switches on caseIndex. Case 0 cleans up an activity on ON_DESTROY. Any
 * other index copies the target state of every event to a NavController and, once the controller
 * has a graph, to each back-stack entry, which then recomputes its own state.
 */
package app.runtime;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.navigation.NavBackStackEntry;
import app.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int caseIndex;
    public final Object target;

    public LifecycleStateObserver(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.caseIndex) {
            case 0: {
                BaseActivity activity = (BaseActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Clearing the helper's context drops its reference to the activity being
                    // destroyed.
                    activity.contextHelper.context = null;
                    // On a configuration change the ViewModel store is kept for the recreated
                    // activity; only a final destroy clears it.
                    if (!activity.isChangingConfigurations()) {
                        activity.getViewModelStore().clear();
                    }
                    activity.destroyListener.activityDestroyed();
                }
                break;
            }
            default: {
                NavController navigatorState = (NavController) this.target;
                Intrinsics.checkNotNullParameter(navigatorState, "this$0");
                // Runs for every event, not only one; for example, ON_PAUSE sets the host state to
                // STARTED, and each entry then takes that into account in updateState.
                navigatorState.hostLifecycleState = event.getTargetState();
                // Without a graph the back stack is left alone and only the controller's own host
                // state is recorded.
                if (navigatorState.graph != null) {
                    for (NavBackStackEntry entry : navigatorState.backStack) {
                        entry.getClass();
                        entry.hostLifecycleState = event.getTargetState();
                        entry.updateState();
                    }
                }
                break;
            }
        }
    }
}
