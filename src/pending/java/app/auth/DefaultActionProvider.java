/*
 * Serves as a Kotlin no-argument function whose branch is chosen by the index fixed at
 * construction. invoke takes no input, writes no state, and in most branches returns the shared
 * Unit value.
 */
package app.auth;

import app.calls.scope.w0_2;

import com.alrilia.core.platform.EmptyListStateView;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

public final class DefaultActionProvider implements kotlin.jvm.functions.Function0 {

    /**
     * It is final and set only by the constructor. A negative index, or one above 5, falls to the
     * default branch.
     */
    public final int index;

    public DefaultActionProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(index) {
            case 0: return kotlin.Unit.INSTANCE;
            // Only index 1 returns w0_2.b. Every other index, known or not, returns the shared
            // value kotlin.Unit.INSTANCE.
            case 1: return w0_2.b;
            case 2: {
                int marker = EmptyListStateView.classMarker;
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                int marker = StagingAreaFragment.classMarker;
                return kotlin.Unit.INSTANCE;
            }
            case 4: return kotlin.Unit.INSTANCE;
            case 5: return kotlin.Unit.INSTANCE;
            default: return kotlin.Unit.INSTANCE;
        }
    }
}
