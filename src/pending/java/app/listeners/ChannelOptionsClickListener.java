/*
 * Sends one click to one of three actions, chosen by an integer given at construction. On the
 * channel details screen it opens a leave-channel confirmation dialog. On a conversation header it
 * opens AddPeopleActivity for the holder's channel. On the notification schedule screen it
 * navigates up. The target is stored as an untyped Object and cast only in onClick, so the integer
 * and the object's type must be paired when the listener is built.
 */
package app.listeners;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alrilia.R;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.details.ViewModelDispatchAction;
import com.alrilia.feature.channel.members.AddPeopleActivity;
import com.alrilia.feature.settings.NotificationsScheduleFragment;

import app.conversation.message.ConversationHeaderViewHolder;
import app.ui.FragmentDialogsKt;

public final class ChannelOptionsClickListener implements View.OnClickListener {

    /**
     * Untyped target whose expected class depends on schemes.
     */
    public final Object result;

    public final int schemes;

    /**
     * Both values are stored as given, and nothing here checks that they belong together.
     */
    public ChannelOptionsClickListener(int mutableMap, Object z) {
        this.schemes = mutableMap;
        this.result = z;
    }

    @Override
    public void onClick(View it) {
        String string;
        // 0 expects ChannelDetailsFragment and 1 ConversationHeaderViewHolder. Any other value
        // expects NotificationsScheduleFragment, and a mismatch throws ClassCastException.
        switch (this.schemes) {
            case 0:
                ChannelDetailsFragment fragment = (ChannelDetailsFragment) this.result;
                int i = ChannelDetailsFragment.NO_FLAGS;
                // Throws before any resource is read if result was null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewModelDispatchAction action = new ViewModelDispatchAction(fragment);
                // Title, info text and confirm label all come from the fragment's resources.
                // getString needs the fragment attached to a context, or it throws
                // IllegalStateException.
                String it2 = fragment.getString(R.string.channel_details_leave_channel);
                Intrinsics.checkNotNullExpressionValue(it2, "getString(...)");
                string = fragment.getString(R.string.channel_details_leave_channel_info);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String str = fragment.getString(R.string.channel_details_leave);
                Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                // Leaving is not started here. The dialog only receives ViewModelDispatchAction
                // together with the title, the info text and the confirm label.
                FragmentDialogsKt.showSimpleDialog(fragment, action, it2, string, str);
                return;
            case 1:
                ConversationHeaderViewHolder holder = (ConversationHeaderViewHolder) this.result;
                int i1 = ConversationHeaderViewHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The context comes from the clicked view, not from the holder, so the holder
                // needs no context of its own.
                Context context = it.getContext();
                // With no context, no activity is started.
                if (context != null) {
                    Intent intent = new Intent(context, AddPeopleActivity.class);
                    String channelId = holder.channelId;
                    // channelId must be set on the holder before the header is clicked. A null id
                    // throws after the Intent is built, and nothing is launched.
                    if (channelId != null) {
                        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
                        context.startActivity(intent);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("channelId");
                        throw null;
                    }
                }
                return;
            default:
                NotificationsScheduleFragment thisNotificationsScheduleFragment = (NotificationsScheduleFragment) this.result;
                int i2 = NotificationsScheduleFragment.ZERO;
                Intrinsics.checkNotNullParameter(thisNotificationsScheduleFragment, "this$0");
                // findNavController throws IllegalStateException if the fragment is not inside a
                // NavHostFragment. Otherwise navigateUp moves back one step in that graph.
                NavHostFragment.findNavController(thisNotificationsScheduleFragment).navigateUp();
                return;
        }
    }
}
