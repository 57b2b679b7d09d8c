/*
 * Dispatches a click to one of thirty actions chosen by kind, casting target to the type that
 * action expects. Each kind must therefore be paired with a target of that type, or the cast
 * throws ClassCastException. Kinds 0 to 28 each have their own case. Any other value, including a
 * negative one, falls to the default branch for EditUserProfileDialogFragment. The actions include
 * view toggles, callbacks, navigation, dismissing dialogs, starting activities and launching
 * coroutines on the IO dispatcher in a view model's scope. Nothing is kept between clicks apart
 * from kind and target.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;

import app.audio3.AudioPlayer;
import app.auth.FragmentUiKt;
import app.auth3.AuthViewModel;
import app.ui.binding.FragmentInvitePeopleBinding;
import app.callbacks.ActionDispatcher;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.ChannelWithUsersKt;
import app.channel.members2.ChannelIntroViewHolder;
import app.channel.members.AddMembersViewModel;
import app.channel.members.CreateChannelCoroutine;
import app.channel.members.UpdateUsersCoroutine;
import app.conversation.actions.ConversationViewModel;
import app.conversation.files.AudioFileViewHolder;
import app.conversation.messages.SharedMessageViewHolder;
import app.customstatus.CustomStatusDefinitionsData;
import app.customstatus.CustomStatusViewModel;
import app.customstatus.SaveCustomStatusCoroutine;
import app.entities.ChannelEntity;
import app.invite.InvitePeopleViewModel;
import app.message.InteractiveElementsAdapter;
import app.profile.EditUserProfileViewModel;
import app.profile.UpdateProfileCoroutine;
import app.reactions.ReactionsAdapter;
import app.scheduled.ScheduleOption;
import app.ui.base.LoadStateViewHolder;
import app.users.CommonUtils;

import kotlinx.coroutines.Dispatchers;

import calls.group.Listener;
import calls.group.ParticipantEvent;

import callcontrols.ControlsListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alrilia.feature.auth.AuthActivity;
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment;
import com.alrilia.feature.calls.custom.CallTileView;
import com.alrilia.feature.calls.custom.CallsToolbar;
import com.alrilia.feature.calls.custom.controls.CallControlsView;
import com.alrilia.feature.calls.custom.controls.ControlAction;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;
import com.alrilia.feature.channel.create.NewChannelFragment;
import com.alrilia.feature.channel.edit.EditChannelActivity;
import com.alrilia.feature.channel.edit.EditChannelFragment;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment;
import com.alrilia.feature.conversation.ChannelMessagesFragment;
import com.alrilia.feature.conversation.data.ConversationItem;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.set_status.DeleteRecentStatusBottomSheet;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageOptionsBottomSheetDialogFragment;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.navigation.HomeNavigationActions;
import com.alrilia.feature.profile.EditUserProfileDialogFragment;

import direct.DirectMessageClickListener;
import app.conversation.di.DirectMessageItem;
import app.conversation.di.DirectMessagesAdapter;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.activity.OnBackPressedDispatcher;

import androidx.navigation.Navigation;

import message.ui.ContentType;
import message.ui.MessageAttachmentUI;

import v1.BaseFragment2;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

// Handles clicks for many unrelated views; the kind selects which target and action apply.
public final class ViewClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and never changes after construction.
     */
    public final int kind;
    /**
     * Object whose type depends on kind. Only kind 5 checks for null; every other branch
     * dereferences or invokes it, so a null target throws there.
     */
    public final Object target;

    public ViewClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kindValue = kind;
        // Used as a 0/1 boolean by cases 2, 11 and 12. It starts at 0 on every click.
        int flag = 0;
        // Read only by case 28, where it stays null when the holder has no uiState.
        String link = null;
        Object targetValue = target;
        switch (kindValue) {
            case 0:
                {
                    androidx.media3.ui.c_2.f_2 holder = (androidx.media3.ui.c_2.f_2) targetValue;
                    // Index 0 and index 1 each call outer.d with field B or G and view l0. Every
                    // other index only dismisses J.
                    int index = holder.d();
                    androidx.media3.ui.c_2 outer = holder.this$0;
                    View playbackView = outer.l0;
                    if (index == 0) {
                        // getClass() throws NullPointerException here if l0 is null, before d is
                        // called.
                        playbackView.getClass();
                        outer.d(outer.B, playbackView);
                    } else if (index == 1) {
                        playbackView.getClass();
                        outer.d(outer.G, playbackView);
                    } else {
                        outer.J.dismiss();
                    }
                    return;
                }
            case 1:
                // Delegates to the static OverlayController.a together with the clicked view.
                OverlayController.a((OverlayController) targetValue, view);
                return;
            case 2:
                {
                    ua.u_2 holder = (ua.u_2) targetValue;
                    TextView textView = holder.f;
                    // Without a text view f the click has no effect, and q() is not called.
                    if (textView != null) {
                        // The selection end is read before the toggle so the cursor can be put
                        // back afterwards. A value of -1, meaning no selection, is not reapplied.
                        int selectionEnd = textView.getSelectionEnd();
                        TextView f2 = holder.f;
                        // Toggles masking. An existing password transformation is removed; any
                        // other state, including null, gets the shared
                        // PasswordTransformationMethod instance.
                        if ((f2 != null && f2.getTransformationMethod() instanceof PasswordTransformationMethod ? 1 : flag)
                                != 0) {
                            holder.f.setTransformationMethod(null);
                        } else {
                            holder.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (selectionEnd >= 0) {
                            holder.f.setSelection(selectionEnd);
                        }
                        // q() runs after every toggle on a present text view.
                        holder.q();
                    }
                    return;
                }
            case 3:
                {
                    kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) targetValue;
                    int viewType = LoadStateViewHolder.VIEW_TYPE;
                    // The callback is invoked without a null check.
                    callback.invoke();
                    return;
                }
            case 4:
                {
                    VerifyLeadFragment fragment = (VerifyLeadFragment) targetValue;
                    int defaultIndex = VerifyLeadFragment.DEFAULT_INDEX;
                    AuthViewModel viewModel = fragment.getViewModel();
                    // checkNotNull throws NullPointerException before any request is made when the
                    // email argument is null.
                    String email = fragment.getArgs().getEmail();
                    Intrinsics.checkNotNullExpressionValue(email, "getEmail(...)");
                    viewModel.requestNewLead(email);
                    // The countdown starts as soon as requestNewLead returns, whatever that call
                    // has done by then.
                    fragment.getViewModel().countdownTimer.start();
                    return;
                }
            case 5:
                {
                    Listener listener = (Listener) targetValue;
                    int defaultInt = CallTileView.DEFAULT_INT;
                    if (listener != null) {
                        // A missing listener turns the tile click into a no-op.
                        listener.onEvent(ParticipantEvent.OnTileSurfaceClick.INSTANCE);
                    }
                    return;
                }
            case 6:
                {
                    CallsToolbar.ToolbarListener listener = ((CallsToolbar) targetValue).listener;
                    if (listener != null) {
                        // Forwards to the toolbar's listener only when one is set.
                        listener.onBackClick();
                    }
                    return;
                }
            case 7:
                {
                    ControlsListener listener = ((CallControlsView) targetValue).listener;
                    if (listener != null) {
                        // Reports a plain click as a controls update, but only when a listener is
                        // set.
                        listener.onControlsUpdated(ControlAction.Click.INSTANCE);
                    }
                    return;
                }
            case 8:
                {
                    BaseFragment2 fragment = (StagingAreaFragment) targetValue;
                    int initialIndex = StagingAreaFragment.INITIAL_INDEX;
                    int defaultValue2 = AuthActivity.DEFAULT_VALUE2;
                    // requireContext throws IllegalStateException if the fragment is not attached,
                    // so nothing is started in that case.
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, AuthActivity.class);
                    // AUTH_EXTRAS is put with an explicit null Parcelable, so the key is present
                    // but holds no value.
                    intent.putExtra("AUTH_EXTRAS", (Parcelable) null);
                    fragment.startActivity(intent);
                    // The new activity is started before the hosting activity is finished.
                    fragment.requireActivity().finish();
                    return;
                }
            case 9:
                {
                    NewChannelFragment fragment = (NewChannelFragment) targetValue;
                    int defaultTag = NewChannelFragment.DEFAULT_TAG;
                    // Pops one level in this fragment's navigation graph.
                    NavHostFragment.findNavController(fragment).navigateUp();
                    return;
                }
            case 10:
                {
                    BaseFragment2 fragment = (EditChannelFragment) targetValue;
                    int defaultIndex = EditChannelFragment.DEFAULT_INDEX;
                    FragmentActivity scopeHolder = fragment.getActivity();
                    if (scopeHolder != null) {
                        // Routes through the activity's back-press dispatcher, so its registered
                        // callbacks handle the press first. A fragment with no activity does
                        // nothing.
                        OnBackPressedDispatcher scope = scopeHolder.getOnBackPressedDispatcher();
                        if (scope != null) {
                            scope.onBackPressed();
                        }
                    }
                    return;
                }
            case 11:
                {
                    AddMemberFragment fragment = (AddMemberFragment) targetValue;
                    // addMembersViewModel is a late-initialised property. Each read below throws
                    // UninitializedPropertyAccessException if it was never set.
                    AddMembersViewModel viewModel = fragment.addMembersViewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addMembersViewModel");
                        throw null;
                    }
                    kotlinx.coroutines.flow.StateFlow channelFlow = viewModel.channelWithUsers;
                    ChannelWithUsers value = (ChannelWithUsers) channelFlow.getValue();
                    ChannelEntity channelEntity;
                    int hasChannel;
                    // Trace: a direct channel sets flag. A non-direct channel with more than two
                    // members also sets it. A null channel value, or a non-direct channel with two
                    // members or fewer, leaves it at 0.
                    if (value != null && (channelEntity = value.channel) != null && channelEntity.isDirect()) {
                        hasChannel = 1;
                    } else {
                        hasChannel = 0;
                    }
                    if (hasChannel == 0) {
                        ChannelWithUsers value1 = (ChannelWithUsers) channelFlow.getValue();
                        if ((value1 != null && ChannelWithUsersKt.hasMoreThanTwoMembers(value1) ? 1 : 0) != 0) {
                            flag = 1;
                        }
                    } else {
                        flag = 1;
                    }
                    // When flag is set, CreateChannelCoroutine is launched; when it is clear,
                    // UpdateUsersCoroutine is launched. Both run on the IO dispatcher in the view
                    // model's scope.
                    if (flag != 0) {
                        AddMembersViewModel viewModel1 = fragment.addMembersViewModel;
                        if (viewModel1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("addMembersViewModel");
                            throw null;
                        }
                        BuildersKt.launch(CommonUtils.viewModelScope(viewModel1), Dispatchers.getIO(), CoroutineStart.DEFAULT, new CreateChannelCoroutine(viewModel1, null));
                    } else {
                        AddMembersViewModel viewModel1 = fragment.addMembersViewModel;
                        if (viewModel1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("addMembersViewModel");
                            throw null;
                        }
                        BuildersKt.launch(CommonUtils.viewModelScope(viewModel1), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateUsersCoroutine(viewModel1, null));
                    }
                    return;
                }
            case 12:
                {
                    BaseFragment2 fragment = (ChannelNotificationSettingsFragment) targetValue;
                    int defaultFlag = ChannelNotificationSettingsFragment.DEFAULT_FLAG;
                    View rootView = fragment.r0;
                    // The activity is finished only when the root view exists and
                    // Navigation.findNavController(rootView).navigateUp() returns false. In every other case the click does
                    // nothing.
                    if ((rootView != null && !Navigation.findNavController(rootView).navigateUp() ? 1 : flag) != 0) {
                        fragment.requireActivity().finish();
                    }
                    return;
                }
            case 13:
                {
                    ChannelMessagesFragment fragment = (ChannelMessagesFragment) targetValue;
                    int defaultValue = ChannelMessagesFragment.DEFAULT_VALUE;
                    ConversationViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        // Any null along the view model, first item, id and navigation chain ends
                        // the click silently. Otherwise the first item's id is passed to
                        // showToast.
                        ConversationItem item = viewModel.getFirstItem();
                        if (item != null) {
                            String itemId = item.id;
                            if (itemId != null) {
                                HomeNavigationActions navigation = fragment.getHomeNavigation();
                                if (navigation != null) {
                                    navigation.showToast(itemId);
                                }
                            }
                        }
                    }
                    return;
                }
            case 14:
                {
                    ChannelIntroViewHolder holder = (ChannelIntroViewHolder) targetValue;
                    int emptyFlag = ChannelIntroViewHolder.EMPTY_FLAG;
                    Context context = view.getContext();
                    if (context != null) {
                        Intent intent = new Intent(context, EditChannelActivity.class);
                        String channelId = holder.channelId;
                        // channelId is late-initialised. An unset value throws after the intent is
                        // built but before anything is started.
                        if (channelId == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("channelId");
                            throw null;
                        }
                        // The editor activity receives the channel through the EXTRA_CHANNEL_ID
                        // string extra.
                        intent.putExtra("EXTRA_CHANNEL_ID", channelId);
                        context.startActivity(intent);
                    }
                    return;
                }
            case 15:
                {
                    AudioFileViewHolder holder = (AudioFileViewHolder) targetValue;
                    AudioPlayer player = holder.player;
                    if (player != null) {
                        // Passes the player's current item back to the holder. A holder without a
                        // player ignores the click.
                        holder.onItemClick(player.getItem());
                    }
                    return;
                }
            case 16:
                {
                    kotlin.jvm.functions.Function0<kotlin.Unit> onAdd = ((ReactionsAdapter) targetValue).onAddClick;
                    if (onAdd != null) {
                        // A null onAddClick makes the add control do nothing.
                        onAdd.invoke();
                    }
                    return;
                }
            case 17:
                {
                    DialogFragment fragment = (TimeAndDatePickerDialog) targetValue;
                    int defaultValue = TimeAndDatePickerDialog.DEFAULT_VALUE;
                    // Only closes the picker; nothing is passed back from this branch.
                    fragment.dismiss();
                    return;
                }
            case 18:
                {
                    InteractiveElementsAdapter.ViewHolder holder = (InteractiveElementsAdapter.ViewHolder) targetValue;
                    MessageAttachmentUI data = holder.data;
                    // data is late-initialised and throws if unset, before the URL is checked.
                    if (data == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    String url = data.url;
                    // Only a non-null URL that URLUtil.isValidUrl accepts is opened, as an
                    // ACTION_VIEW intent for the system to route. Otherwise nothing happens.
                    if (url != null && URLUtil.isValidUrl(url)) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        Context context = holder.a.getContext();
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    }
                    return;
                }
            case 19:
                {
                    ClearAfterFragment fragment = (ClearAfterFragment) targetValue;
                    int defaultCode = ClearAfterFragment.DEFAULT_CODE;
                    // All of the work is left to applySelection.
                    fragment.applySelection();
                    return;
                }
            case 20:
                {
                    DeleteRecentStatusBottomSheet sheet = (DeleteRecentStatusBottomSheet) targetValue;
                    CustomStatusDefinitionsData selectedStatus = sheet.selectedStatus;
                    if (selectedStatus != null) {
                        // Deletion is reported only when a status is selected. T0 below runs in
                        // both cases.
                        sheet.onStatusDeleted.delete(selectedStatus);
                    }
                    sheet.T0();
                    return;
                }
            case 21:
                {
                    SetStatusFragment fragment = (SetStatusFragment) targetValue;
                    int defaultTagIndex = SetStatusFragment.DEFAULT_TAG_INDEX;
                    CustomStatusViewModel viewModel = fragment.getViewModel();
                    // Saving runs in SaveCustomStatusCoroutine on the IO dispatcher, launched in
                    // the view model's scope.
                    BuildersKt.launch(CommonUtils.viewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveCustomStatusCoroutine(viewModel, null));
                    return;
                }
            case 22:
                {
                    MessageInputContainerView view1 = (MessageInputContainerView) targetValue;
                    int initialState = MessageInputContainerView.INITIAL_STATE;
                    // A visible sheet gets L(3) on its behavior. A hidden sheet is shown through
                    // showBottomSheet.
                    if (view1.isBottomSheetVisible()) {
                        view1.bottomSheetBehavior.L(3);
                    } else {
                        view1.showBottomSheet();
                    }
                    return;
                }
            case 23:
                {
                    BaseFragment2 fragment = (FilePreviewFragment) targetValue;
                    int defaultPosition = FilePreviewFragment.DEFAULT_POSITION;
                    FragmentActivity scopeHolder = fragment.getActivity();
                    if (scopeHolder != null) {
                        // Same back-press routing as case 10: a fragment with no activity does
                        // nothing.
                        OnBackPressedDispatcher scope = scopeHolder.getOnBackPressedDispatcher();
                        if (scope != null) {
                            scope.onBackPressed();
                        }
                    }
                    return;
                }
            case 24:
                {
                    DirectMessagesAdapter.ViewHolder holder = (DirectMessagesAdapter.ViewHolder) targetValue;
                    DirectMessageClickListener callback = holder.listener;
                    DirectMessageItem item = holder.data;
                    if (item == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("data");
                        throw null;
                    }
                    // The listener is used without a null check and receives the bound item.
                    callback.onItemClick(item);
                    return;
                }
            case 25:
                {
                    BottomSheetDialogFragment fragment = (RecurrenceEndsOptionsFragment) targetValue;
                    int defaultValue = RecurrenceEndsOptionsFragment.DEFAULT_VALUE;
                    // Only dismisses the sheet; no result is sent from this branch.
                    fragment.dismiss();
                    return;
                }
            case 26:
                {
                    BottomSheetDialogFragment fragment = (ScheduledMessageOptionsBottomSheetDialogFragment) targetValue;
                    int unsetValue = ScheduledMessageOptionsBottomSheetDialogFragment.UNSET_VALUE;
                    // The DailyOption result is sent under SCHEDULE_MESSAGE_RESULT before the
                    // sheet is dismissed.
                    FragmentUiKt.sendResult(fragment, "SCHEDULE_MESSAGE_RESULT", ScheduleOption.DailyOption.INSTANCE);
                    fragment.dismiss();
                    return;
                }
            case 27:
                {
                    InvitePeopleFragment fragment = (InvitePeopleFragment) targetValue;
                    InvitePeopleViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    ViewBinding binding = fragment.getBinding();
                    // A null binding throws NullPointerException here, before addEmail is reached.
                    Intrinsics.checkNotNull(binding);
                    // Passes the typed text as is, without trimming, with an ActionDispatcher of
                    // kind 21 bound to the fragment as the callback.
                    viewModel.addEmail(((FragmentInvitePeopleBinding) binding).emailInput.getText().toString(), new ActionDispatcher(21, fragment));
                    return;
                }
            case 28:
                {
                    SharedMessageViewHolder holder = (SharedMessageViewHolder) targetValue;
                    int defaultValue = SharedMessageViewHolder.DEFAULT_VALUE;
                    MessageAttachmentUI uiState = holder.uiState;
                    if (uiState != null) {
                        link = uiState.url;
                    }
                    // URLUtil.isValidUrl returns false for null, so a missing uiState ends the
                    // click, and the checkNotNull below cannot fail.
                    if (URLUtil.isValidUrl(link)) {
                        Intrinsics.checkNotNull(link);
                        ContentType type = ContentType.LINK;
                        // The URL goes to the listener tagged as ContentType.LINK.
                        holder.listener.onContentClick(link, type);
                    }
                    return;
                }
            default:
                {
                    EditUserProfileDialogFragment fragment = (EditUserProfileDialogFragment) targetValue;
                    int defaultValue = EditUserProfileDialogFragment.DEFAULT_VALUE;
                    // Unlike most other branches, the view model comes from a getter, so no
                    // late-initialised check happens here.
                    EditUserProfileViewModel viewModel = fragment.getViewModel();
                    MutableStateFlow flow;
                    Object o;
                    // Set the updating flag with a compare-and-set retry loop.
                    do {
                        // Each pass re-reads the current value and retries compareAndSet until
                        // nothing else has changed isUpdating between the read and the write. The
                        // flag therefore ends up true whatever its earlier value.
                        flow = viewModel.isUpdating;
                        Object value;
                        o = value = flow.getValue();
                        ((Boolean) value).booleanValue();
                    } while (!flow.compareAndSet(o, Boolean.TRUE));
                    // isUpdating is already true when updateHasChanges runs and when
                    // UpdateProfileCoroutine is launched on the IO dispatcher.
                    viewModel.updateHasChanges();
                    BuildersKt.launch(CommonUtils.viewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new UpdateProfileCoroutine(viewModel, null));
                    return;
                }
        }
    }
}
