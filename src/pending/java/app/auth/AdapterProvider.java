/*
 * Kotlin no-argument function whose result depends on kind: kinds 0 to 3 return Unit. Kind 4 wraps
 * a new WorkspaceDragCallback in a new androidx.recyclerview.widget.s_2. Any other kind registers
 * ForceToStringJsonAdapter on a vm.k0_2.a_2 builder, asks the resulting vm.k0_2 for a vm.t_2 keyed
 * by o0_2.d(List.class, PushNotificationFile.class), and wraps that in a vm.r_2.
 */
package app.auth;

import com.alrilia.feature.conversation.data.blocks.ForceToStringJsonAdapter;
import com.alrilia.feature.events.events.PushNotificationFile;
import com.alrilia.feature.home.landing.HomeFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment.WorkspaceDragCallback;

import app.notifications2.Constants;

import java.util.List;

import vm.o0_2;

public final class AdapterProvider implements kotlin.jvm.functions.Function0 {

    /**
     * Selects the branch in invoke. Kinds 4 and up build new objects on every call and nothing is
     * cached, so each call yields a distinct instance.
     */
    public final int kind;

    public AdapterProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return kotlin.Unit.INSTANCE;
            case 2:
                return kotlin.Unit.INSTANCE;
            case 3: {
                int marker = HomeFragment.classMarker;
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                int navigationIndex = HorizontalNavigationFragment.startPageIndex;
                WorkspaceDragCallback workspaceDragSortCallback = new WorkspaceDragCallback();
                return new androidx.recyclerview.widget.s_2(workspaceDragSortCallback);
            }
            default: {
                kotlin.Lazy listType = Constants.cache;
                vm.k0_2.a_2 moshi = new vm.k0_2.a_2();
                // The registration must happen before the builder is passed to the vm.k0_2
                // constructor on the next line.
                moshi.b(new ForceToStringJsonAdapter());
                vm.t_2 adapter = new vm.k0_2(moshi).b(o0_2.d(List.class, PushNotificationFile.class));
                return new vm.r_2(adapter);
            }
        }
    }
}
