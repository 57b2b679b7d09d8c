/*
 * Packages one of several deferred UI actions as a no-argument function, with the label chosen at
 * construction deciding which action invoke performs on the stored target and value. The actions
 * cover appending styled text and forwarding clicks and events from view holders and adapters to
 * their listeners or callbacks. They also return a chosen channel to the calling activity, close a
 * channel search, toggle channel notifications and open the phone dialer. The target and value
 * must have the types the label expects, or the casts throw, and every branch that completes
 * returns Unit.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import app.action.CallRequestViewHolder;
import app.auth.FragmentUiKt;
import app.auth.ViewExtensionsKt;
import app.binding.ConversationInputBinding;
import app.calls.model.ExternalParticipantData;
import app.list.UiChannelAction;
import app.navigation.args.WorkspaceItemListener;
import app.navigation.args.WorkspaceItemViewHolder;
import app.navigation.args.WorkspaceItemWithUser;
import app.preview.DocumentFilePreviewItem;
import app.profile.UserProfileData;
import calls.group.ParticipantEvent;
import fenvaro.adapter.FileItemViewHolder;

import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.custom_views.SearchChannelView;
import com.alrilia.feature.home.ChannelActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.search.channels.SearchChannelViewHolder;
import com.alrilia.feature.home.search.channels.SearchChannelsEvent;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAndMessagesAction;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAndMessagesAdapter;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import search.SearchChannelItem;
import search.SearchMessageItem;

public final class UiActionFunction implements Function0 {
    public final int label;
    public final Object target;
    public final Object value;

    public UiActionFunction(Object target, int label, Object value) {
        this.label = label;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.label) {
            // Appends the value at the end of the holder's current builder, unlike the inserting
            // function, which places text at a stored index.
            case 0:
                ((SpannableHolder) this.target).getBuilder().append((SpannableStringBuilder) this.value);
                return Unit.INSTANCE;
            case 1:
                WorkspaceItemListener listener = ((WorkspaceItemViewHolder) this.target).listener;
                // A view holder without a listener drops the decline click silently.
                if (listener != null) {
                    listener.onDeclineClick((WorkspaceItemWithUser) this.value);
                }
                return Unit.INSTANCE;
            case 2:
                Function1 function1 = (Function1) this.target;
                ExternalParticipantData externalParticipantData = ((CallRequestViewHolder) this.value).data;
                // Unset call data is raised as an uninitialized-property error before any join
                // event is built.
                if (externalParticipantData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                // The join event carries the call id, the participant id and a fixed true flag.
                function1.invoke(new ParticipantEvent.ExternalParticipantJoin(externalParticipantData.getCallId(), externalParticipantData.getId(), true));
                return Unit.INSTANCE;
            case 3:
                FileShareFragment fileShareFragment = (FileShareFragment) this.target;
                String channelId = (String) this.value;
                Activity activity = fileShareFragment.getActivity();
                // A fragment no longer attached to an activity does nothing.
                if (activity != null) {
                    // Result code -1 is Activity.RESULT_OK, and the caller reads the chosen
                    // channel from the EXTRA_CHANNEL_ID extra.
                    activity.setResult(-1, new Intent().putExtra("EXTRA_CHANNEL_ID", channelId));
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 4:
                SearchChannelView searchChannelView = (SearchChannelView) this.target;
                ConversationInputBinding binding = (ConversationInputBinding) this.value;
                SearchChannelView.Listener searchListener = searchChannelView.listener;
                if (searchListener != null) {
                    searchListener.onEvent(SearchChannelView.Event.Close.INSTANCE);
                }
                // The keyboard is hidden from the search field whether or not a listener received
                // the close event.
                EditTextWithImageAndRelativeSpanRemoveInputFilter etSearch = binding.etSearch;
                ViewExtensionsKt.hideKeyboard(etSearch);
                return Unit.INSTANCE;
            // Passes the tapped file preview item to the view holder's listener.
            case 5:
                ((FileItemViewHolder) this.target).listener.onItemClick((DocumentFilePreviewItem) this.value);
                return Unit.INSTANCE;
            case 6:
                ChannelActionsBottomSheetDialogFragment channelActionsFragment = (ChannelActionsBottomSheetDialogFragment) this.target;
                UiChannelAction uiChannelAction = (UiChannelAction) this.value;
                Function2 onNotificationsToggle = channelActionsFragment.onNotificationsToggle;
                // Without a registered toggle callback, the action is ignored.
                if (onNotificationsToggle != null) {
                    Boolean enabled = uiChannelAction.enabled;
                    // A missing value counts as enabled.
                    onNotificationsToggle.invoke(uiChannelAction.channelId, enabled != null ? enabled.booleanValue() : true);
                }
                return Unit.INSTANCE;
            // Wraps the element's channel id in a channel-click event for the view holder's
            // callback.
            case 7:
                ((SearchChannelViewHolder) this.target).onChannelClick.invoke(new SearchChannelsEvent.ChannelClick(((SearchChannelItem.SearchChannelElement) this.value).channelId));
                return Unit.INSTANCE;
            // Builds the message click from the element's message id, channel id and thread-root
            // id, in that order.
            case 8:
                ((RecentsAndMessagesAdapter) this.target).onEventClick.invoke(new RecentsAndMessagesAction.OnMessageClick(((SearchMessageItem.SearchMessageElement) this.value).messageId, ((SearchMessageItem.SearchMessageElement) this.value).channelId, ((SearchMessageItem.SearchMessageElement) this.value).threadRootId));
                return Unit.INSTANCE;
            // Every label from 9 upward opens the dialer for the profile's phone number.
            default:
                UserProfileBottomSheetDialogFragment profileFragment = (UserProfileBottomSheetDialogFragment) this.target;
                String phone = ((UserProfileData) this.value).phone;
                try {
                    // ACTION_DIAL only fills the dialer with the number and does not place the
                    // call, so no call permission is needed.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    // The number is joined onto the tel: scheme, so "555" becomes the URI tel:555.
                    intent.setData(Uri.parse("tel:".concat(phone)));
                    profileFragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    FragmentUiKt.showToast(com.alrilia.R.string.profile_call_error_message, profileFragment);
                }
                return Unit.INSTANCE;
        }
    }
}
