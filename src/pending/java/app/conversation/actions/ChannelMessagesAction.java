/*
 * Bundles three channel-screen actions under one Function0, chosen by kind, each returning Unit.
 * Kind 0 records that the channel was joined and hides the restricted-permission view, kind 1 asks
 * the host activity to navigate to destination 1, and any other kind opens the calls activity to
 * start a call for this channel's id.
 */
package app.conversation.actions;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import com.alrilia.databinding.FragmentChannelMessagesBinding;
import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.AlriliaCallsActivity;
import com.alrilia.feature.conversation.ChannelMessagesFragment;
import com.alrilia.feature.home.navigation.HomeNavigationActions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelMessagesAction implements Function0 {
    public final int kind;
    public final ChannelMessagesFragment fragment;

    public ChannelMessagesAction(ChannelMessagesFragment channelMessagesFragment, int i) {
        this.kind = i;
        this.fragment = channelMessagesFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        ChannelMessagesFragment channelMessagesFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = ChannelMessagesFragment.CLASS_INIT;
                ConversationViewModel conversationViewModel = channelMessagesFragment.conversationState;
                // If there is no conversation state, the join flag is skipped, but the view is
                // still hidden below.
                if (conversationViewModel != null) {
                    conversationViewModel.isChannelJoined = true;
                }
                ViewBinding viewBinding = channelMessagesFragment.getBinding();
                // Throws if the binding is null, so this branch must run only while the fragment's
                // view exists.
                Intrinsics.checkNotNull(viewBinding);
                View view = ((FragmentChannelMessagesBinding) viewBinding).dmRestrictedPermissionView;
                Intrinsics.checkNotNullExpressionValue(view, "dmRestrictedPermissionView");
                // 8 is View.GONE, so the view is hidden and also stops taking layout space.
                view.setVisibility(8);
                return Unit.INSTANCE;
            case 1:
                int i3 = ChannelMessagesFragment.CLASS_INIT;
                HomeNavigationActions navigationActions = channelMessagesFragment.getHostActivity();
                // Without a host activity nothing happens, and Unit is still returned.
                if (navigationActions != null) {
                    navigationActions.navigateTo(1);
                }
                return Unit.INSTANCE;
            default:
                int i4 = ChannelMessagesFragment.CLASS_INIT;
                channelMessagesFragment.getClass();
                int i5 = AlriliaCallsActivity.CLASS_INIT;
                AlriliaCallsActivity.Launcher.launch(channelMessagesFragment.L0(), new CallIntentData.CreateCallData(channelMessagesFragment.getChannelId(), null, true));
                return Unit.INSTANCE;
        }
    }
}
