package app.auth;

import com.alrilia.core.platform.ButtonIndicatorView;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;

/**
 * Every index returns do_.z_2.a. Indexes above 2 take the default branch.
 */
public final class NoOpAction implements qo.a_2 {

    public final int index;

    public NoOpAction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(index) {
            case 0: return do_.z_2.a;
            case 1: return do_.z_2.a;
            case 2: {
                int marker = ButtonIndicatorView.classMarker;
                return do_.z_2.a;
            }
            default: {
                int marker = StagingAreaFragment.classMarker;
                return do_.z_2.a;
            }
        }
    }
}
