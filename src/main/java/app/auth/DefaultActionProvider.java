package app.auth;

import app.calls.scope.w0_2;

import com.alrilia.core.platform.EmptyListStateView;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

public final class DefaultActionProvider implements qo.a_2 {

    public final int index;

    public DefaultActionProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(index) {
            case 0: return do_.z_2.a;
            // Only index 1 returns w0_2.b. Every other index, known or not, returns the shared
            // value do_.z_2.a.
            case 1: return w0_2.b;
            case 2: {
                int marker = EmptyListStateView.classMarker;
                return do_.z_2.a;
            }
            case 3: {
                int marker = StagingAreaFragment.classMarker;
                return do_.z_2.a;
            }
            case 4: return do_.z_2.a;
            case 5: return do_.z_2.a;
            default: return do_.z_2.a;
        }
    }
}
