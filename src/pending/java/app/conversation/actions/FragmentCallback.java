/*
 * Zero-argument function bound to a messages fragment: mode 0 returns the fragment's view model
 * factory, and any other mode launches the audio permission request with the fragment's permission
 * value and returns Unit.
 */
package app.conversation.actions;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentCallback implements Function0 {
    // 0: view model factory, 1: audio permission request
    public final int mode;
    public final BaseMessagesFragment fragment;

    public FragmentCallback(BaseMessagesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return fragment.getViewModelFactory();
            default:
                fragment.audioPermissionLauncher.launch(fragment.recordAudioPermission, null);
                return Unit.INSTANCE;
        }
    }
}
