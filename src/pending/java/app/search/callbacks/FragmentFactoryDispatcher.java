/*
 * Builds or performs one of twelve things for the object in target, picked by kind, and returns
 * the result as an Object. Several branches create objects for a fragment: list adapters for the
 * channel-filter sheet, the recents-and-messages screen and the messages preview, and view-model
 * factories for the reactions, share and choose-workspace screens. Two branches produce a
 * MessageApi from either of two holders of a retrofit field. The rest act on the target:
 * navigating from preferences to appearance, starting CustomStatusActivity from the profile,
 * hiding the keyboard for an edit text, or passing an array to k1_2.o. Each branch casts target to
 * its own type, so kind and target must agree.
 */
package app.search.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.f1_2;

import app.actions.FragmentAction;
import app.audio3.AudioPlayer;
import app.auth.ViewExtensionsKt;
import app.callbacks.FragmentCallback;
import conversation.header.ConversationHeaderAdapter;
import app.di2.MessagePublishingService;
import app.dispatch.DispatchLambda;
import app.messages2.MessageApi;
import app.text.MessageTextFormatter;
import app.workspace.ActiveWorkspaceStore;

import com.alrilia.R;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.custom_status.CustomStatusActivity;
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment;
import com.alrilia.feature.home.search.recents_and_messages.RecentsAndMessagesAdapter;
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment;
import com.alrilia.feature.preferences.PreferencesFragment;
import com.alrilia.feature.profile.ProfileFragment;
import com.alrilia.feature.reactions.UsersReactionFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;
import com.alrilia.feature.search.preview.MessagesPreviewFragment;
import com.alrilia.feature.share.ShareFragment;
import com.alrilia.feature.share.workspace.ChooseWorkspaceFragment;

import do_.z_2;

import ep.k1_2;

import l4.i0_2;

import search2.ApiServiceProvider;

import v1.r_2;

public final class FragmentFactoryDispatcher implements qo.a_2 {
    /**
     * 0 to 10 select their case; every other value treats target as an Object[] in the default
     * branch.
     */
    public final int kind;
    public final Object target;

    public FragmentFactoryDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    SearchChannelFilterBottomSheetFragment fragment = (SearchChannelFilterBottomSheetFragment) target;
                    int zeroIndex = SearchChannelFilterBottomSheetFragment.ZERO_INDEX;
                    // The adapter's callback is a FragmentCallback of kind 2 bound to the sheet.
                    FragmentCallback callback = new FragmentCallback(2, fragment);
                    return new ChannelFilterAdapter(callback);
                }
            case 1:
                {
                    SearchRecentAndMessagesFragment fragment = (SearchRecentAndMessagesFragment) target;
                    MessageTextFormatter textFormatter = fragment.textFormatter;
                    // Both textFormatter and audioPlayer must be assigned first. A null one makes
                    // ro.j_2.l get the field name, and the branch throws before any adapter
                    // exists.
                    if (textFormatter == null) {
                        ro.j_2.l("textFormatter");
                        throw null;
                    }
                    AudioPlayer audioPlayer = fragment.audioPlayer;
                    if (audioPlayer == null) {
                        ro.j_2.l("audioPlayer");
                        throw null;
                    }
                    ActiveWorkspaceStore workspaceStore = fragment.getWorkspaceTimezone();
                    // The two listeners use kinds 18 and 19 of two different dispatcher classes,
                    // are both bound to this fragment, and are passed in that order.
                    DispatchLambda firstListener = new DispatchLambda(18, fragment);
                    FragmentAction secondListener = new FragmentAction(19, fragment);
                    return new RecentsAndMessagesAdapter(textFormatter, audioPlayer, workspaceStore, firstListener, secondListener);
                }
            case 2:
                // Each call asks the retrofit field's b() for a MessageApi, the same way kind 8
                // does with an ApiServiceProvider.
                return (MessageApi) ((MessagePublishingService) target).retrofit.b(MessageApi.class);
            case 3:
                {
                    PreferencesFragment fragment = (PreferencesFragment) target;
                    int defaultIndex = PreferencesFragment.DEFAULT_INDEX;
                    l4.m_2 navController = f1_2.p(fragment);
                    // An empty Bundle is sent as the navigation arguments.
                    Bundle args = new Bundle();
                    i0_2 destination = navController.g();
                    // Navigate only when the current destination knows this action
                    if (destination != null && destination.f(R.id.action_preferencesFragment_to_appearanceFragment) != null) {
                        navController.m(R.id.action_preferencesFragment_to_appearanceFragment, args, null);
                    }
                    return z_2.a;
                }
            case 4:
                {
                    v1.k_2 fragment = (ProfileFragment) target;
                    int initialIndex = ProfileFragment.INITIAL_INDEX;
                    // The value from J0() is the context for the Intent that opens
                    // CustomStatusActivity.
                    r_2 activity = fragment.J0();
                    fragment.S0(new Intent(activity, CustomStatusActivity.class));
                    return z_2.a;
                }
            case 5:
                {
                    BaseFragment fragment = (UsersReactionFragment) target;
                    int defaultPage = UsersReactionFragment.DEFAULT_PAGE;
                    // Kinds 5, 9 and 10 each return a fragment's view-model factory, not a model.
                    return fragment.getViewModelFactory();
                }
            case 6:
                {
                    View editText = (EditText) target;
                    // Hides the keyboard for the edit text first, then clears its focus.
                    int initialIndex = ReportToAlriliaFragment.INITIAL_INDEX;
                    ro.j_2.c(editText);
                    ViewExtensionsKt.hideKeyboard(editText);
                    editText.clearFocus();
                    return z_2.a;
                }
            case 7:
                {
                    MessagesPreviewFragment fragment = (MessagesPreviewFragment) target;
                    int initialIndex = MessagesPreviewFragment.INITIAL_INDEX;
                    ActiveWorkspaceStore workspaceStore = fragment.getWorkspaceTimezone();
                    // The header adapter gets the fragment's workspace store and a
                    // UserClickListener made for this fragment.
                    MessagesPreviewFragment.UserClickListener userClickListener = new MessagesPreviewFragment.UserClickListener(fragment);
                    return new ConversationHeaderAdapter(workspaceStore, userClickListener);
                }
            case 8:
                return (MessageApi) ((ApiServiceProvider) target).retrofit.b(MessageApi.class);
            case 9:
                {
                    BaseFragment fragment = (ShareFragment) target;
                    int initialIndex = ShareFragment.INITIAL_INDEX;
                    return fragment.getViewModelFactory();
                }
            case 10:
                {
                    BaseFragment fragment = (ChooseWorkspaceFragment) target;
                    int zeroValue = ChooseWorkspaceFragment.ZERO_VALUE;
                    return fragment.getViewModelFactory();
                }
            default:
                // Target must be an Object[] here; it is handed to k1_2.o and that call's result
                // is returned.
                return k1_2.o((Object[]) target);
        }
    }
}
