/*
 * Reacts to an activity result delivered for ThreadsFragment: a successful result that carries a
 * channel id starts OpenThreadCoroutine for that id.
 */
package app.threads.di;

import android.content.Intent;

import androidx.compose.ui.platform.f0_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.alrilia.feature.threads.ui.OpenThreadCoroutine;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import app.oblanex.d1_2;

import mp.r0_2;

public final class ThreadsActivityResultListener implements androidx.activity.result.b_2 {
    public final ThreadsFragment fragment;

    public ThreadsActivityResultListener(ThreadsFragment threadsFragment) {
        this.fragment = threadsFragment;
    }

    @Override
    public final void a(Object o) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;
        int defaultPosition = ThreadsFragment.DEFAULT_POSITION;
        ThreadsFragment threadsFragment = this.fragment;
        // -1 is Activity.RESULT_OK; any other result code, a null data intent or a missing
        // EXTRA_CHANNEL_ID ends with no action.
        if (result.d == -1) {
            Intent data = result.e;
            if (data != null) {
                String stringExtra = data.getStringExtra("EXTRA_CHANNEL_ID");
                if (stringExtra != null) {
                    LifecycleCoroutineScopeImpl scope = d1_2.b(threadsFragment.h0());
                    sp.c_2 scheduler = r0_2.a;
                    // The coroutine runs in the lifecycle scope from d1_2.b(threadsFragment.h0())
                    // and receives the fragment and the channel id.
                    f0_2.e(scope, rp.q_2.a, null, new OpenThreadCoroutine(threadsFragment, stringExtra, null), 2);
                }
            }
        }
    }
}
