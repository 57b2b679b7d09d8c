/*
 * Turns one of many single-argument callbacks into a concrete action, picked by the integer kind
 * fixed when the object is built. The constructor stores kind and target, and invoke switches on
 * kind, casts target and the incoming argument to the types that branch expects, and acts on them.
 * The actions include editing text, posting failures, opening screens, sending call messages,
 * handing work to coroutines, handlers or dialogs, and passing maps to fetchRelationship. The two
 * final fields are the only state, so one instance repeats the same action on every call. Each
 * branch that returns at all returns Unit.INSTANCE, except the default.
 */
package app.callbacks;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import app.ui.base.ActionRunnable;
import app.ui.base.BaseViewModel;

import call.model.CallData;

import app.calls.model.CallType;

import kotlin.NoWhenBranchMatchedException;
import com.alrilia.R;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.core.exception.Failure;
import com.alrilia.core.exception.FailureUtilsKt;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.calls.AlriliaCallsActivity;
import com.alrilia.feature.calls.AlriliaCallsViewModel;
import com.alrilia.feature.calls.ui.group.members.CallMembersFragment;
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment;
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment;
import com.alrilia.feature.channel.details.ChannelDetailsFragment;
import com.alrilia.feature.channel.members.AddMemberFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.data.AttachItemOptions;
import com.alrilia.feature.conversation.data.MessageText;
import com.alrilia.feature.conversation.files.FileShareFragment;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewViewModel;
import com.alrilia.feature.home.HomeActivity;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.navigation.HomeNavigationActions;
import com.alrilia.feature.home.navigation.NavigationActions;
import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.search.results.messages.MessagesResultFragment;

import app.customstatus.CustomStatusDefinitionsData;
import app.customstatus.CustomStatusViewModel;
import app.customstatus.DeleteRecentStatusAction;

import dao.ArrayMapHandler;

import app.ui.binding.FragmentInvitePeopleBinding;

import deeplink.DeepLinkResult;

import app.calls.direct.DirectCallsManager;
import app.calls.direct.DirectCallsSendMessage;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;

import app.filepreview.FilePreviewDao;

import files.MediaTypes;

import app.auth.FragmentUiKt;

import app.feature.handlers.Either;

import calls.group.GroupCallsManager;
import calls.group.ParticipantEvent;
import calls.group.SendMessageCoroutine;

import app.channel.NavigationIntents;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import lambdas.SuccessCallback;

import users.Member;

import androidx.viewbinding.ViewBinding;

import channel.notification.settings.ChannelNotificationSettingsViewModel;

import app.profile.UserProfileViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import splash.DispatchRunnable;

import spans.EditorEvent;

import text.CodeSpan;
import app.text.MessageSpans;
import app.text.SpanUtils;

import ui.ChannelDao;
import ui.ConversationDao;
import ui.MessageDao2;
import ui.UserDao;

import kotlin.ranges.IntRange;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.MatchGroupCollection;
import androidx.lifecycle.ViewModelKt;

/** Single-argument callback whose behaviour is selected by {@code kind}. */
public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch in invoke. Each value expects one target type and one argument type, and
     * a mismatch fails with ClassCastException.
     */
    public final int kind;
    /**
     * The object each branch acts on, typed only as Object. Its real type must match kind, for
     * example an AztecText for kind 0 or a MatchGroupCollection for the default branch.
     */
    public final Object target;

    /**
     * Nothing is checked when the pair is stored, so a target of the wrong type for kind goes
     * unnoticed until invoke is called.
     */
    public ActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Most branches first check the argument with Intrinsics, which throws before any side effect
     * if it is null. Kinds 5, 6 and 14 to 19 and the default branch skip that check and pass the
     * argument straight on. Kind 21 fails on a null Boolean when unboxing it.
     */
    @Override
    public final Object invoke(Object arg) {
        // Kind 24, negative kinds and kinds above 25 all reach the default branch, which casts
        // target to g_2$b and arg to Integer.
        switch (kind) {
            // Kind 0 hands each editor event back to the AztecText held as target through
            // handleEditorEvent. This branch adds no logic of its own.
            case 0: {
                AztecText editor = (AztecText) target;
                EditorEvent event = (EditorEvent) arg;
                EventParser unused = AztecText.eventParser;
                Intrinsics.checkNotNullParameter(event, "it");
                editor.handleEditorEvent(event);
                return Unit.INSTANCE;
            }
            case 1: {
                // The Editable is the live text, so the replace below changes it in place.
                Editable text = (Editable) target;
                MatchResult matchResult = (MatchResult) arg;
                Regex regex = MessageSpans.codeBlockRegex;
                Intrinsics.checkNotNullParameter(matchResult, "it");
                // end is one past the last matched offset. For a match over offsets 4 to 9, start
                // is 4 and end is 10.
                int start = matchResult.c().d;
                int end = new IntRange(start, matchResult.c().e + 1).e;
                // The match is replaced only when SpanUtils reports a CodeSpan in that range.
                // Replacing it with one backtick changes the Editable's length, so offsets worked
                // out before this call no longer hold.
                if (SpanUtils.hasSpanOfType(start, end, text, CodeSpan.class)) {
                    // The whole range from start up to end becomes a single backtick. For the
                    // 4-to-9 match, six characters become one, so the Editable shrinks by five and
                    // every later offset moves left by five.
                    text.replace(start, end, "`");
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Kind 2 chooses its path only from the subtype of the participant event.
                CallMembersFragment fragment = (CallMembersFragment) target;
                ParticipantEvent event = (ParticipantEvent) arg;
                int defaultValue = CallMembersFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(event, "it");
                // Removing a participant needs confirmation first. The event is carried into
                // ActionRunnable and is not passed to the view model here.
                if (event instanceof ParticipantEvent.RemoveParticipant) {
                    // The cast follows the instanceof check and exposes participantName for the
                    // dialog text.
                    ParticipantEvent.RemoveParticipant removeParticipant = (ParticipantEvent.RemoveParticipant) event;
                    String string = fragment.g0(R.string.remove_participant_from_call, removeParticipant.participantName);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    // From here on only the ActionRunnable holds the event, so whatever runs on
                    // confirmation must take it from there. The navigateUp that other events
                    // trigger does not happen in this branch.
                    FragmentUiKt.showDefaultDialog(
                            fragment,
                            R.string.remove_from_call,
                            string,
                            R.string.remove_participant,
                            R.string.channel_confirmation_dialog_negative_button,
                            new ActionRunnable(fragment, 2, event));
                } else {
                    // Every other event goes straight to the call view model.
                    // ExternalParticipantJoin is the only one that skips the step after it.
                    fragment.getCallViewModel().handleEvent(event);
                    if (!(event instanceof ParticipantEvent.ExternalParticipantJoin)) {
                        // navigateUp leaves the current destination of the fragment's nav
                        // controller after the view model has handled the event. An
                        // ExternalParticipantJoin keeps the user on this screen.
                        NavHostFragment.findNavController(fragment).navigateUp();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Kind 3 sends a typed message during a call, and the current call type decides
                // the route.
                DalvoTixFragment fragment = (DalvoTixFragment) target;
                MessageText input = (MessageText) arg;
                int defaultValue = DalvoTixFragment.TOP_POSITION;
                Intrinsics.checkNotNullParameter(input, "input");
                AlriliaCallsViewModel viewModel = (AlriliaCallsViewModel) fragment.viewModel.getValue();
                // The call state is read once as a snapshot. A change to it after this line does
                // not affect which manager receives the message.
                CallData callState = (CallData) viewModel.callState.getValue();
                // With no call state or no call type, nothing is sent, but scrollToTopPending is
                // still set below.
                if (callState != null) {
                    CallType callType = callState.callType;
                    if (callType != null) {
                        switch (callType) {
                            // Direct and group calls send through different managers. Any other
                            // call type throws.
                            case DIRECT: {
                                DirectCallsManager directCallsManager = viewModel.directCallsManager;
                                DirectCallsSendMessage sendMessage = new DirectCallsSendMessage(input, directCallsManager, null);
                                // The direct-call send object receives the input and the direct
                                // manager, and BuildersKt.p is given that manager's scope. The
                                // group manager is never touched for a direct call.
                                BuildersKt.p(directCallsManager.scope, null, null, sendMessage, 3);
                                break;
                            }
                            case GROUP: {
                                GroupCallsManager groupCallsManager = viewModel.groupCallsManager;
                                SendMessageCoroutine sendMessage = new SendMessageCoroutine(input, groupCallsManager, null);
                                // Same shape as the direct case, but with the group manager and
                                // its scope. Each manager holds the scope its own send is given.
                                BuildersKt.p(groupCallsManager.scope, null, null, sendMessage, 3);
                                break;
                            }
                            default:
                                throw new NoWhenBranchMatchedException();
                        }
                    }
                }
                // The flag is left for the fragment to act on. This callback does not scroll by
                // itself.
                fragment.scrollToTopPending = true;
                return Unit.INSTANCE;
            }
            case 4: {
                MoreOptionsDialogFragment fragment = (MoreOptionsDialogFragment) target;
                // Kind 4 treats the argument as the chosen reaction emoji and wraps it in an
                // AddReactionAction before storing it as the dialog's result.
                String emoji = (String) arg;
                int defaultValue = MoreOptionsDialogFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(emoji, "it");
                // This key must match the one the result is read under. The dialog is closed only
                // after the result is stored.
                FragmentUiKt.putParcelableResult(
                        fragment,
                        "MORE_OPTIONS_RESULT_KEY",
                        new MoreOptionsDialogFragment.MoreOptionsAction.AddReactionAction(emoji));
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            // Kinds 5 and 14 to 18 share this pass-through. The target's fetchRelationship
            // receives the argument cast to a raw ArrayMap, with no null check and no check of the
            // key or value types.
            case 5: {
                ((ArrayMapHandler) target).fetchRelationship((androidx.collection.ArrayMap) arg);
                return Unit.INSTANCE;
            }
            case 6: {
                ChannelDetailsFragment fragment = (ChannelDetailsFragment) target;
                Failure failure = (Failure) arg;
                int defaultValue = ChannelDetailsFragment.DEFAULT_FLAGS;
                // Kind 6 passes the failure on without a null check, so a null argument reaches
                // handleFailure as is.
                fragment.handleFailure(failure);
                return Unit.INSTANCE;
            }
            case 7: {
                AddMemberFragment fragment = (AddMemberFragment) target;
                Member member = (Member) arg;
                int defaultValue = AddMemberFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(member, "member");
                // The member is posted to mainHandler rather than handled inside this callback.
                fragment.mainHandler.post(new DispatchRunnable(fragment, 9, member));
                return Unit.INSTANCE;
            }
            case 8: {
                // Kind 8 turns an Either into either a posted failure or a success callback. The
                // view model is used only on the failure path.
                BaseViewModel viewModel = (ChannelNotificationSettingsViewModel) target;
                Either result = (Either) arg;
                Intrinsics.checkNotNullParameter(result, "it");
                // A new SuccessCallback is built on every invoke, even when the result is a Left
                // and it is never called.
                Function1 onSuccess = new SuccessCallback(3);
                // A Left is posted to the view model as a failure and a Right goes to
                // SuccessCallback. Any other Either subtype throws.
                if (result instanceof Either.Left) {
                    // The Left value must be a Failure. Any other payload throws
                    // ClassCastException here, before postFailure is reached.
                    Failure failure = (Failure) ((Either.Left) result).value;
                    Intrinsics.checkNotNullParameter(failure, "p0");
                    viewModel.postFailure(failure);
                    Unit unused = Unit.INSTANCE;
                } else {
                    if (!(result instanceof Either.Right)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The Right payload is passed to the callback without a cast, so its type is
                    // whatever the producer of the Either put there.
                    onSuccess.invoke(((Either.Right) result).value);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                BaseMessagesFragment fragment = (BaseMessagesFragment) target;
                // Kind 9 chooses its action from the AttachItemOptions subtype.
                AttachItemOptions options = (AttachItemOptions) arg;
                int defaultValue = BaseMessagesFragment.defaultPosition;
                Intrinsics.checkNotNullParameter(options, "attachItemOptions");
                // Each attach option maps to one action. An option that is none of the three known
                // ones throws.
                if (options instanceof AttachItemOptions.AudioRecorder) {
                    fragment.startAudioRecording();
                } else if (options instanceof AttachItemOptions.FilesAttached) {
                    // selectedUris is handed to addAttachments as is. Nothing in this branch
                    // filters it.
                    fragment.addAttachments(((AttachItemOptions.FilesAttached) options).selectedUris);
                } else {
                    // InsertGifs is compared for equality with its single instance. The other two
                    // options are matched with instanceof.
                    if (!Intrinsics.areEqual(options, AttachItemOptions.InsertGifs.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // No message id is passed here. The two-argument dispatcher passes one, with
                    // the two boolean flags the other way round.
                    BaseMessagesFragment.openEmojisAndGifs(
                            fragment, null, fragment.getChannelId(), false, true, 5);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                // Kind 10 reports only a failed result to the messages view model.
                MessagesViewModel viewModel = (MessagesViewModel) target;
                Either result = (Either) arg;
                Intrinsics.checkNotNullParameter(result, "it");
                // Only failures are reported, tagged with the reminder failure message. A Right
                // result is ignored.
                if (result instanceof Either.Left) {
                    // The Left value is cast to Failure before withStatusCode is applied, so a
                    // payload of any other type throws ClassCastException instead of being
                    // reported.
                    viewModel.postFailure(
                            FailureUtilsKt.withStatusCode(
                                    (Failure) ((Either.Left) result).value,
                                    R.string.failure_to_set_reminder));
                }
                return Unit.INSTANCE;
            }
            case 11: {
                // Kind 11 passes the selected group straight to onGroupSelected once it is known
                // to be non-null.
                FileShareFragment fragment = (FileShareFragment) target;
                SearchResult.Group group = (SearchResult.Group) arg;
                int defaultValue = FileShareFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(group, "it");
                fragment.onGroupSelected(group);
                return Unit.INSTANCE;
            }
            case 12: {
                MessageShareActivity activity = (MessageShareActivity) target;
                SearchResult.Direct direct = (SearchResult.Direct) arg;
                int defaultValue = MessageShareActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(direct, "direct");
                String name = direct.name;
                String userId = direct.userId;
                // The chip is added first, from the direct result's name, avatar and userId. The
                // other two nullable slots stay null.
                MessageShareActivity.addDestinationChip(
                        activity, name, null, direct.avatar, null, userId, 10);
                NewMessageViewModel viewModel = activity.newMessageViewModel;
                // A null newMessageViewModel throws here, after the destination chip has already
                // been added.
                if (viewModel == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // that follows is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
                    throw null;
                }
                viewModel.selectUser(direct);
                // updateJoinWarning runs after selectUser, so it sees the selection just made.
                activity.updateJoinWarning();
                return Unit.INSTANCE;
            }
            case 13: {
                // Kind 13 hands the chosen status to a DeleteRecentStatusAction built for this
                // view model.
                SetStatusFragment fragment = (SetStatusFragment) target;
                CustomStatusDefinitionsData status = (CustomStatusDefinitionsData) arg;
                int defaultValue = SetStatusFragment.DEFAULT_TAG_INDEX;
                Intrinsics.checkNotNullParameter(status, "status");
                CustomStatusViewModel viewModel = fragment.getViewModel();
                // The IO dispatcher is passed to BuildersKt.p together with the view model's scope
                // and the delete action.
                BuildersKt.p(
                        ViewModelKt.getViewModelScope(viewModel),
                        kotlinx.coroutines.Dispatchers.getIO(),
                        null,
                        new DeleteRecentStatusAction(viewModel, status, null),
                        2);
                return Unit.INSTANCE;
            }
            case 14: {
                ((ChannelDao) target).fetchRelationship((androidx.collection.ArrayMap) arg);
                return Unit.INSTANCE;
            }
            case 15: {
                ((MessageDao2) target).fetchRelationship((androidx.collection.ArrayMap) arg);
                return Unit.INSTANCE;
            }
            case 16: {
                ((ConversationDao) target).fetchRelationship((androidx.collection.ArrayMap) arg);
                return Unit.INSTANCE;
            }
            case 17: {
                ((UserDao) target).fetchRelationship((androidx.collection.ArrayMap) arg);
                return Unit.INSTANCE;
            }
            case 18: {
                ((FilePreviewDao) target).fetchRelationship((androidx.collection.ArrayMap) arg);
                return Unit.INSTANCE;
            }
            case 19: {
                ((FilePreviewViewModel) target).postFailure((Failure) arg);
                return Unit.INSTANCE;
            }
            case 20: {
                // Kind 20 routes a deep link result to a screen. It checks the subtypes in a fixed
                // order and stops at the first match.
                HomeActivity activity = (HomeActivity) target;
                DeepLinkResult deepLinkResult = (DeepLinkResult) arg;
                int defaultValue = HomeActivity.DEFAULT_VALUE4;
                Intrinsics.checkNotNullParameter(deepLinkResult, "deepLinkResult");
                if (deepLinkResult instanceof DeepLinkResult.Channel) {
                    DeepLinkResult.Channel channel = (DeepLinkResult.Channel) deepLinkResult;
                    String messageId = channel.messageId;
                    String channelId = channel.channelId;
                    // A channel link with a message id opens that message. Without one, it opens
                    // the channel itself.
                    if (messageId != null) {
                        // The message intent goes through activityLauncher with an empty string as
                        // its last argument and null launch options.
                        activity.activityLauncher.launch(
                                NavigationIntents.messageIntent(activity, messageId, channelId, ""), null);
                    } else {
                        HomeNavigationActions.DefaultImpls.openChannel(activity, channelId, null, false, 6);
                    }
                } else if (deepLinkResult instanceof DeepLinkResult.MessageThread) {
                    DeepLinkResult.MessageThread thread = (DeepLinkResult.MessageThread) deepLinkResult;
                    // A thread link also carries a reply id, which openThread receives along with
                    // the message and channel ids.
                    NavigationActions.DefaultImpls.openThread(
                            activity, thread.messageId, thread.channelId, thread.replyId, false, 8);
                } else if (deepLinkResult instanceof DeepLinkResult.Conversation) {
                    // A conversation link also goes through activityLauncher, but only the
                    // conversation id is filled in.
                    activity.activityLauncher.launch(
                            NavigationIntents.conversationIntent(
                                    activity, ((DeepLinkResult.Conversation) deepLinkResult).conversationId, null, null, 28),
                            null);
                } else if (deepLinkResult instanceof DeepLinkResult.Call) {
                    CallIntentData.Join joinData = new CallIntentData.Join(((DeepLinkResult.Call) deepLinkResult).callId);
                    Intrinsics.checkNotNullParameter(activity, "context");
                    // The join data travels as an extra under alrilia_call_extras, so the call
                    // activity must read that same key.
                    Intent intent = new Intent(activity, AlriliaCallsActivity.class);
                    intent.putExtra("alrilia_call_extras", joinData);
                    activity.startActivity(intent);
                    // With no current session, the activity finishes itself after starting the
                    // call screen.
                    if (activity.getSessionStore().getCurrent() == null) {
                        activity.finish();
                    }
                } else if (deepLinkResult instanceof DeepLinkResult.UserProfile) {
                    List<String> permissions = UserProfileBottomSheetDialogFragment.CAMERA_PERMISSIONS;
                    // The profile sheet is shown on the activity's fragment manager under a fixed
                    // tag, so it can be found again by that tag.
                    UserProfileBottomSheetDialogFragment.Factory.newInstance(((DeepLinkResult.UserProfile) deepLinkResult).userId)
                            .show(activity.getSupportFragmentManager(), "UserProfileBottomSheetDialogFragment");
                } else if (deepLinkResult instanceof DeepLinkResult.Action) {
                    // An action link passes its value to handleDeepLinkAction without further
                    // checks.
                    activity.handleDeepLinkAction(((DeepLinkResult.Action) deepLinkResult).value);
                } else {
                    // Any result type not listed above throws. Invalid links are reported through
                    // FirebaseCrashlytics and their message shown as a short toast.
                    if (!(deepLinkResult instanceof DeepLinkResult.Invalid)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    DeepLinkResult.Invalid invalid = (DeepLinkResult.Invalid) deepLinkResult;
                    // The exception is built only to be recorded, with the raw link in its
                    // message. It is never thrown.
                    UnsupportedOperationException exception = new UnsupportedOperationException("Invalid deeplink: "
                            + invalid.link);
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
                    Toast.makeText(activity, invalid.message, 0).show();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                BaseFragment fragment = (InvitePeopleFragment) target;
                // A null Boolean throws NullPointerException at the unboxing below, before the
                // binding is touched.
                Boolean isValid = (Boolean) arg;
                int defaultValue = InvitePeopleFragment.DEFAULT_FLAG;
                // A valid result clears the email field. The invalid path only makes the error
                // view visible, and nothing here hides it again.
                if (isValid.booleanValue()) {
                    ViewBinding binding = fragment.binding;
                    // checkNotNull throws when binding is null, so a result that arrives while the
                    // binding is null crashes instead of being dropped.
                    Intrinsics.checkNotNull(binding);
                    ((FragmentInvitePeopleBinding) binding).etEmail.setText("");
                } else {
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View tvEmailError = ((FragmentInvitePeopleBinding) binding).tvEmailError;
                    Intrinsics.checkNotNullExpressionValue(tvEmailError, "tvEmailError");
                    tvEmailError.setVisibility(0);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                // Kind 22 wraps another Function1. The non-null check on the id is all it adds
                // before passing the id on.
                Function1 callback = (Function1) target;
                String channelId = (String) arg;
                Intrinsics.checkNotNullParameter(channelId, "channelId");
                // Forwards the channel id unchanged to the wrapped callback.
                callback.invoke(channelId);
                return Unit.INSTANCE;
            }
            case 23: {
                UserProfileViewModel viewModel = (UserProfileViewModel) target;
                // Kind 23 takes the raw List with no check on its elements, and whatever they are
                // goes into joinedChannelsState.
                List channels = (List) arg;
                Intrinsics.checkNotNullParameter(channels, "channels");
                // Replaces the joined channels state with the given list as a whole.
                viewModel.joinedChannelsState.setValue(channels);
                return Unit.INSTANCE;
            }
            case 25: {
                // Kind 25 opens a url either as an in-app media preview or through openUrl.
                MessagesResultFragment fragment = (MessagesResultFragment) target;
                String url = (String) arg;
                int defaultValue = MessagesResultFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(url, "url");
                // The url is previewable when it ends with an extension of one of the known mime types.
                boolean isMediaUrl;
                // For example, image/png gives the extension png, so a url ending in .png counts
                // as media.
                Iterable<String> mimeTypes = (Iterable) MediaTypes.imageMimeTypes;
                // An empty collection yields false without querying MimeTypeMap.
                if ((mimeTypes instanceof Collection) && ((Collection) mimeTypes).isEmpty()) {
                    isMediaUrl = false;
                } else {
                    Iterator<String> iterator = mimeTypes.iterator();
                    while (true) {
                        if (iterator.hasNext()) {
                            String next = iterator.next();
                            // Mime types are looked up in turn, and the loop stops at the first
                            // whose extension matches. The order of imageMimeTypes therefore
                            // changes only how many lookups run, not the outcome.
                            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(next);
                            // Mime types that MimeTypeMap has no extension for are skipped.
                            if (extension == null
                                    || !kotlin.text.StringsKt.endsWith(url, ".".concat(extension), true)) {
                                continue;
                            }
                            isMediaUrl = true;
                        } else {
                            isMediaUrl = false;
                        }
                        // The break is reached either after a match or once the iterator is used
                        // up. A mismatch goes back to the top through continue instead.
                        break;
                    }
                }
                // Media urls open the in-app preview through resultLauncher. Any other url goes to
                // openUrl.
                if (isMediaUrl) {
                    // The scene transition options come from requireActivity, so the fragment must
                    // be attached to an activity when this runs.
                    fragment.resultLauncher.launch(
                            NavigationIntents.mediaPreviewIntent(fragment.requireContext(), url),
                            androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity()));
                } else {
                    NavigationIntents.openUrl(fragment, url);
                }
                return Unit.INSTANCE;
            }
            // The argument must be an Integer. Its result is returned as is instead of Unit.
            default:
                // The target is cast to MatchGroupCollection and read at the given group index.
                // Kotlin gives null there when that group did not take part in the match.
                return ((MatchGroupCollection) target).get((Integer) arg);
        }
    }
}
