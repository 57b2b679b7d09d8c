/*
 * Serves as a Kotlin no-argument function whose branch is fixed by the index given at
 * construction. invoke takes no input and changes no state of this object.
 */
package app.auth;

import app.calls.scope.w0_2;

import com.alrilia.feature.home.landing.HomeFragment;

public final class DefaultAction implements kotlin.jvm.functions.Function0 {

    public final int index;

    public DefaultAction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch(index) {
            case 0: return kotlin.Unit.INSTANCE;
            case 1: return kotlin.Unit.INSTANCE;
            // Only index 2 returns gp.n_2.a. Every other index, including unknown ones, returns
            // kotlin.Unit.INSTANCE.
            case 2: {
                // Reading the static field w0_2.a here makes Java initialize class w0_2 first, if
                // it has not been initialized yet.
                hp.c_2 defaultDispatcher = w0_2.a;
                return gp.n_2.a;
            }
            case 3: return kotlin.Unit.INSTANCE;
            case 4: return kotlin.Unit.INSTANCE;
            default: {
                int marker = HomeFragment.classMarker;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
