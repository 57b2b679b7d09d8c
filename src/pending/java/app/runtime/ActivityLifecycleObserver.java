/*
 * A lifecycle observer whose behaviour depends on caseIndex. Case 0 treats the target as an
 * activity and cancels the pending input events on its decor view when it stops. Any other index
 * treats the target as a navigator: when the observed fragment is destroyed, it marks the
 * transition of the matching in-progress back-stack entry as complete.
 */
package app.runtime;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.navigation.fragment.a_2;

import app.base.BaseFragment2;
import app.navigation.NavBackStackEntry;
import app.navigation.Navigator;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final int caseIndex;
    public final Object target;

    public ActivityLifecycleObserver(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        int caseIndex = this.caseIndex;
        Object target = this.target;
        switch (caseIndex) {
            case 0: {
                Activity activity = (BaseActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Only ON_STOP is acted on; every other event passes through untouched.
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    // peekDecorView returns null when no decor view has been created yet, so both
                    // null checks let an activity without a window view stop without error.
                    if (window != null) {
                        View view = window.peekDecorView();
                        if (view != null) {
                            view.cancelPendingInputEvents();
                        }
                    }
                }
                break;
            }
            default: {
                Navigator navigator = (a_2) target;
                Intrinsics.checkNotNullParameter(navigator, "this$0");
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The owner is cast to BaseFragment2, so this case must only observe fragment
                    // lifecycles.
                    BaseFragment2 fragment = (BaseFragment2) owner;
                    Object o = null;
                    // keep the last entry whose id matches the fragment's tag
                    for (Object o1 : (Iterable) navigator.getState().transitionsInProgress.getValue()) {
                        Object o2;
                        Object o3 = o2 = o1;
                        // Later matches overwrite earlier ones; for example, entries [x, y, z]
                        // where x and z carry the fragment's tag leave z selected.
                        if (Intrinsics.areEqual(((NavBackStackEntry) o2).id, fragment.tag)) {
                            o = o3;
                        }
                    }
                    NavBackStackEntry matchingEntry = (NavBackStackEntry) o;
                    // If no in-progress entry carries the fragment's tag, the destroy event
                    // changes nothing.
                    if (matchingEntry != null) {
                        if (a_2.n()) {
                            Log.v("FragmentNavigator", "Marking transition complete for entry " + matchingEntry + " due to fragment " + owner + " lifecycle reaching DESTROYED");
                        }
                        // Marking happens through the navigator's state, which also owns the
                        // transitionsInProgress list scanned above.
                        navigator.getState().markTransitionComplete(matchingEntry);
                    }
                }
                break;
            }
        }
    }
}
