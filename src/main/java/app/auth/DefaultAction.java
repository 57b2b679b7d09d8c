package app.auth;

import app.calls.scope.w0_2;

import com.alrilia.feature.home.landing.HomeFragment;

public final class DefaultAction implements qo.a_2 {

    public final int index;

    public DefaultAction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(index) {
            case 0: return do_.z_2.a;
            case 1: return do_.z_2.a;
            // Only index 2 returns gp.n_2.a. Every other index, including unknown ones, returns
            // do_.z_2.a.
            case 2: {
                hp.c_2 defaultDispatcher = w0_2.a;
                return gp.n_2.a;
            }
            case 3: return do_.z_2.a;
            case 4: return do_.z_2.a;
            default: {
                int marker = HomeFragment.classMarker;
                return do_.z_2.a;
            }
        }
    }
}
