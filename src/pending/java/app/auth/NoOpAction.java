/*
 * Gives a Kotlin no-argument function that does nothing but return Unit. Two of its branches read
 * a static marker field before returning.
 */
package app.auth;

import com.alrilia.core.platform.ButtonIndicatorView;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

/**
 * Every index returns kotlin.Unit.INSTANCE. Indexes above 2 take the default branch.
 */
public final class NoOpAction implements kotlin.jvm.functions.Function0 {

    /**
     * Any value is accepted. Negative indexes, like those above 2, reach the default branch.
     */
    public final int index;

    public NoOpAction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(index) {
            case 0: return kotlin.Unit.INSTANCE;
            case 1: return kotlin.Unit.INSTANCE;
            case 2: {
                int marker = ButtonIndicatorView.classMarker;
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int marker = StagingAreaFragment.classMarker;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
