/*
 * Packs many small no-argument callbacks into one Function0. The constructor stores an action
 * number and a target object. invoke() switches on that number, casts target to the type the
 * branch expects, and then does one of two things: it returns a value (a view model factory, an
 * adapter, an API object, a parsed emoji list or a view model), or it performs a UI side effect
 * and returns Unit.INSTANCE. Callers must pair each number with a target of the matching type,
 * because a mismatch fails only when invoke runs. Numbers 0 to 28 each have their own branch, and
 * every other number runs the default branch. Any throwable raised inside invoke leaves unchanged
 * through sneakyThrow.
 */
package app.auth4;

import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.f1_2;
import androidx.lifecycle.y0_2;
import androidx.viewpager2.widget.ViewPager2;

import app.auth.ViewExtensionsKt;
import app.ui.binding.FilePreviewBinding;
import app.binding.ImagePreviewItemBinding;
import com.alrilia.databinding.FragmentSearchAppsBinding;
import app.callback.EmojisRepository;
import app.calls.direct.CallEventHandler;
import app.conversation.messages.MessageInputActionListener;
import conversation.header.ConversationHeaderAdapter;
import app.dispatch.CallbackDispatcher;
import app.dispatch.DispatchLambda;
import app.list.HomeListAdapter;
import app.messages.api.MessagesApi;
import app.recurrence.ui.RecurrenceSuggestionAdapter;
import app.search.SearchViewModel;
import customstatus.CustomStatusAdapter;
import search.DateFilter;
import users.MemberAdapter;

import com.alrilia.feature.auth.signup.select.WorkspaceSelectFragment;
import com.alrilia.feature.calls.staging_area.StagingAreaFragment;
import com.alrilia.feature.channel.affected_users.AffectedUsersBottomSheetDialogFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.ChannelMessagesFragment;
import com.alrilia.feature.conversation.DynamicSelectMenuFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.MessageInputAction;
import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.conversation.remind_me.dialog.TimeAndDatePickerDialog;
import com.alrilia.feature.custom_status.clear_after.ClearAfterFragment;
import com.alrilia.feature.custom_status.set_status.SetStatusFragment;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment;
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment;
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment;
import com.alrilia.feature.fenvaro.ui.ImageUrlPreviewFragment;
import com.alrilia.feature.home.direct.DirectMessagesFragment;
import com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment;
import com.alrilia.feature.home.invite.InvitePeopleFragment;
import com.alrilia.feature.home.navigation.HomeNavigationActions;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.home.navigation.WorkspaceActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.search.apps.SearchAppsFragment;
import com.alrilia.feature.home.search.channels.SearchChannelAdapter;
import com.alrilia.feature.home.search.channels.SearchChannelsFragment;
import com.alrilia.feature.home.search.files.SearchFilesFragment;
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment;

import kotlin.Unit;

import ep.k1_2;

import kotlin.collections.EmptyList;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.jvm.functions.Function0;

import ro.a0_2;

import vm.k0_2;
import vm.o0_2;

/** Runs one of several small actions on a target object, selected by {@code action}. */
public final class DispatchingAction implements Function0 {

    /**
     * Object that the selected branch casts and acts on; its required type depends on action, e.g.
     * action 8 needs a MessagesRepository and action 26 a SearchAppsFragment.
     */
    public final Object target;
    /**
     * Branch selector fixed at construction; values 0 through 28 pick a numbered case, and any
     * other value, negative or larger, runs the default branch.
     */
    public final int action;

    /**
     * Arguments come action first, target second; nothing is checked here, so a wrong pairing
     * surfaces only as a ClassCastException when invoke runs.
     */
    public DispatchingAction(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @SuppressWarnings({"unchecked", "CyclomaticComplexity"})
    @Override
    public Object invoke() {
        // The whole switch sits in one try, so every failure leaves through sneakyThrow as the
        // same throwable. This includes a ClassCastException from a mismatched target and an I/O
        // error from the emoji read.
        try {
            switch (action) {
                case 0:
                    TokenRefreshInterceptor interceptor = (TokenRefreshInterceptor) this.target;
                    String deviceId = interceptor.deviceInfo.getDeviceId();
                    // A null device id is mapped to an empty string, so this branch never returns
                    // null.
                    return deviceId != null ? deviceId : "";
                case 1:
                    WorkspaceSelectFragment workspaceSelectFragment = (WorkspaceSelectFragment) this.target;
                    int workspaceIndex = WorkspaceSelectFragment.DEFAULT_INDEX;
                    // Like branches 2, 4, 6, 7, 9, 10, 13, 15, 19 and 22, this one only returns
                    // the value of the fragment's getViewModelFactory.
                    return workspaceSelectFragment.getViewModelFactory();
                case 2:
                    StagingAreaFragment stagingAreaFragment = (StagingAreaFragment) this.target;
                    int stagingIndex = StagingAreaFragment.INITIAL_INDEX;
                    return stagingAreaFragment.getViewModelFactory();
                case 3:
                    AffectedUsersBottomSheetDialogFragment affectedUsersFragment
                            = (AffectedUsersBottomSheetDialogFragment) this.target;
                    int affectedUsersIndex = AffectedUsersBottomSheetDialogFragment.DEFAULT_INDEX;
                    // The adapter receives a CallbackDispatcher bound to this fragment with action
                    // 4; that number is interpreted by CallbackDispatcher, not by this class.
                    return new MemberAdapter(new CallbackDispatcher(4, affectedUsersFragment));
                case 4:
                    BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) this.target;
                    int messagesPosition = BaseMessagesFragment.defaultPosition;
                    return baseMessagesFragment.getViewModelFactory();
                case 5:
                    ChannelMessagesFragment channelMessagesFragment = (ChannelMessagesFragment) this.target;
                    int channelIndex = ChannelMessagesFragment.CHANNEL_INDEX;
                    // The header adapter takes the fragment's name resolver plus a Callbacks
                    // object wrapping the same fragment instance.
                    return new ConversationHeaderAdapter(
                            channelMessagesFragment.getNameResolver(),
                            new ChannelMessagesFragment.Callbacks(channelMessagesFragment));
                case 6:
                    DynamicSelectMenuFragment dynamicSelectMenuFragment = (DynamicSelectMenuFragment) this.target;
                    int selectMenuState = DynamicSelectMenuFragment.STATE_NONE;
                    return dynamicSelectMenuFragment.getViewModelFactory();
                case 7:
                    MessageActionsBottomSheetDialogFragment messageActionsFragment
                            = (MessageActionsBottomSheetDialogFragment) this.target;
                    int messageActionsIndex = MessageActionsBottomSheetDialogFragment.DEFAULT_INDEX;
                    return messageActionsFragment.getViewModelFactory();
                case 8:
                    MessagesRepository messagesRepository = (MessagesRepository) this.target;
                    // Calls create on the repository's retrofitApi with MessagesApi.class and
                    // casts the untyped result; create is called again on every invoke of this
                    // action.
                    return (MessagesApi) messagesRepository.retrofitApi.create(MessagesApi.class);
                case 9:
                    TimeAndDatePickerDialog timeAndDatePickerDialog = (TimeAndDatePickerDialog) this.target;
                    int pickerValue = TimeAndDatePickerDialog.DEFAULT_VALUE;
                    return timeAndDatePickerDialog.getViewModelFactory();
                case 10:
                    ClearAfterFragment clearAfterFragment = (ClearAfterFragment) this.target;
                    int clearAfterCode = ClearAfterFragment.DEFAULT_CODE;
                    return clearAfterFragment.getViewModelFactory();
                case 11:
                    SetStatusFragment setStatusFragment = (SetStatusFragment) this.target;
                    int tagIndex = SetStatusFragment.DEFAULT_TAG_INDEX;
                    // Two separate callbacks are bound to the same fragment; one is selected
                    // inside DispatchLambda by 7 and the other inside CallEventHandler by 11.
                    return new CustomStatusAdapter(
                            new DispatchLambda(7, setStatusFragment),
                            new CallEventHandler(11, setStatusFragment));
                case 12:
                    MessageInputContainerView inputContainerView = (MessageInputContainerView) this.target;
                    MessageInputActionListener cancelInputAction = inputContainerView.actionListener;
                    // With no listener attached, the click is dropped and Unit is still returned.
                    if (cancelInputAction != null) {
                        cancelInputAction.onInputAction(MessageInputAction.OnAudioRecordingClick.INSTANCE);
                    }
                    return Unit.INSTANCE;
                case 13:
                    EmojiSearchDialogFragment emojiSearchDialogFragment = (EmojiSearchDialogFragment) this.target;
                    int startPosition = EmojiSearchDialogFragment.START_POSITION;
                    return emojiSearchDialogFragment.getViewModelFactory();
                case 14:
                    EmojisRepository emojisRepository = (EmojisRepository) this.target;
                    // Opens the bundled raw emoji resource through the repository's workspace
                    // context, so that context must already be set when this runs.
                    InputStream stream = emojisRepository.workspaceContext.context.getResources()
                            .openRawResource(com.alrilia.R.raw.emoji_26bf59b7_parsed);
                    Reader receiver
                            = new InputStreamReader(stream, StandardCharsets.UTF_8);
                    // An 8192-char BufferedReader is wrapped around the stream unless it already
                    // is one. An InputStreamReader is never a BufferedReader, so here the wrap
                    // always happens.
                    Reader reader = receiver instanceof BufferedReader
                            ? (BufferedReader) receiver
                            : new BufferedReader(receiver, 8192);
                    List emojis;
                    try {
                        StringWriter writer = new StringWriter();
                        char[] buffer = new char[8192];

                        int readCount;
                        // Copies the reader into the writer chunk by chunk, writing only readCount
                        // chars each time; read returns -1 at end of stream, which ends the loop.
                        // For example, a 20000-char file could arrive as reads of 8192, 8192 and
                        // 3616 chars before the -1.
                        for (readCount = reader.read(buffer);
                                readCount >= 0;
                                readCount = reader.read(buffer)) {
                            writer.write(buffer, 0, readCount);
                        }

                        String json = writer.toString();
                        xm.b_2.b_3 listType = o0_2.d(List.class, Emoji.class);
                        k0_2.a_2 builder = new k0_2.a_2();
                        // The JSON text is parsed against the type built from List.class and
                        // Emoji.class, and the result is cast to a raw List.
                        List parsed = (List) new k0_2(builder).b(listType).a(json);
                        // A null parse result becomes the shared empty Kotlin list, so this branch
                        // always returns a non-null List.
                        emojis = parsed != null ? parsed : EmptyList.INSTANCE;
                    } catch (Throwable e) {
                        try {
                            throw e;
                        } finally {
                            k1_2.k(reader, e);
                        }
                    }
                    // On the success path the same call is made with null in place of an error; it
                    // sits after the try, so it is not reached when reading or parsing throws.
                    k1_2.k(reader, null);
                    return emojis;
                case 15:
                    GifsFragment gifsFragment = (GifsFragment) this.target;
                    int gifsId = GifsFragment.DEFAULT_ID;
                    return gifsFragment.getViewModelFactory();
                case 16:
                    FilePreviewBinding filePreviewBinding = (FilePreviewBinding) this.target;
                    int previewPosition = FilePreviewFragment.defaultPosition;
                    ViewPager2 viewPager2 = filePreviewBinding.viewPager;
                    // Moves the pager one page forward from its current item, e.g. from item 2 to
                    // item 3.
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    return Unit.INSTANCE;
                case 17:
                    ImagePreviewItemBinding imagePreviewBinding = (ImagePreviewItemBinding) this.target;
                    int imagePreviewValue = ImageUrlPreviewFragment.DEFAULT_VALUE;
                    View view = imagePreviewBinding.imagePreview;
                    // Shows the loaded image and sets the progress bar to GONE, which, unlike
                    // INVISIBLE, also frees its layout space.
                    view.setVisibility(View.VISIBLE);
                    View progressBar = imagePreviewBinding.progressBar;
                    progressBar.setVisibility(View.GONE);
                    return Unit.INSTANCE;
                case 18:
                    DirectMessagesFragment directMessagesFragment = (DirectMessagesFragment) this.target;
                    int directValue = DirectMessagesFragment.DEFAULT_VALUE;
                    HomeNavigationActions hostActivity = directMessagesFragment.getHostActivity();
                    // Without a host activity nothing happens; when one exists, both arguments to
                    // showChannelMembers are passed as null.
                    if (hostActivity != null) {
                        hostActivity.showChannelMembers(null, null);
                    }
                    return Unit.INSTANCE;
                case 19:
                    DraftsAndScheduledFragment draftsFragment = (DraftsAndScheduledFragment) this.target;
                    int draftsIndex = DraftsAndScheduledFragment.DEFAULT_INDEX;
                    return draftsFragment.getViewModelFactory();
                case 20:
                    RecurrenceSuggestionsFragment recurrenceSuggestionsFragment
                            = (RecurrenceSuggestionsFragment) this.target;
                    int suggestionsIndex = RecurrenceSuggestionsFragment.INITIAL_INDEX;
                    // The adapter's callback is a DispatchLambda bound to this fragment with
                    // action 14, the same pattern as branches 11 and 27.
                    return new RecurrenceSuggestionAdapter(new DispatchLambda(14, recurrenceSuggestionsFragment));
                case 21:
                    RecurrenceEndsOptionsFragment recurrenceEndsFragment = (RecurrenceEndsOptionsFragment) this.target;
                    int noOccurrences = RecurrenceEndsOptionsFragment.noOccurrences;
                    return recurrenceEndsFragment.M0();
                case 22:
                    ScheduledMessageFragment scheduledMessageFragment = (ScheduledMessageFragment) this.target;
                    int scheduledIndex = ScheduledMessageFragment.DEFAULT_INDEX;
                    return scheduledMessageFragment.getViewModelFactory();
                case 23:
                    InvitePeopleFragment invitePeopleFragment = (InvitePeopleFragment) this.target;
                    int inviteFlag = InvitePeopleFragment.DEFAULT_FLAG;
                    f1_2.p(invitePeopleFragment)
                            .o(new l4.a_2(com.alrilia.R.id.fromInvitePeopleToSelectContacts));
                    return Unit.INSTANCE;
                case 24:
                    HomeListAdapter homeListAdapter = (HomeListAdapter) this.target;
                    int viewType = HomeListAdapter.HeaderViewHolder.viewType;
                    // listener is dereferenced without a null check, so it must be set before this
                    // runs; if it is null, the NullPointerException is rethrown by the outer
                    // catch.
                    homeListAdapter.listener.onHeaderClick();
                    return Unit.INSTANCE;
                case 25:
                    WorkspaceActionsBottomSheetDialogFragment workspaceActionsFragment
                            = (WorkspaceActionsBottomSheetDialogFragment) this.target;
                    Function0<Unit> onInviteMembersClick = workspaceActionsFragment.onInviteMembersClick;
                    // Both invoking the callback and dismissing the sheet depend on the callback
                    // being set; when it is null the sheet stays open.
                    if (onInviteMembersClick != null) {
                        onInviteMembersClick.invoke();
                        // Dismissal comes after the callback, so the callback runs while the sheet
                        // is still showing.
                        workspaceActionsFragment.dismiss();
                    }
                    return Unit.INSTANCE;
                case 26:
                    SearchAppsFragment searchAppsFragment = (SearchAppsFragment) this.target;
                    int scrollTopPosition = SearchAppsFragment.SCROLL_TOP_POSITION;
                    n5.a_2 viewBinding = searchAppsFragment.binding;
                    // The stored binding is cast to FragmentSearchAppsBinding to reach its
                    // progress bar; a binding of any other type fails with ClassCastException.
                    ProgressBar progressBar2 = ((FragmentSearchAppsBinding) viewBinding).progressBar;
                    // The progress bar is made visible before refresh is called on the search view
                    // model.
                    ViewExtensionsKt.show(progressBar2);
                    searchAppsFragment.getSearchViewModel().refresh();
                    return Unit.INSTANCE;
                case 27:
                    SearchChannelsFragment searchChannelsFragment = (SearchChannelsFragment) this.target;
                    int firstPosition = SearchChannelsFragment.FIRST_POSITION;
                    return new SearchChannelAdapter(new DispatchLambda(17, searchChannelsFragment));
                case 28:
                    SearchFilesFragment searchFilesFragment = (SearchFilesFragment) this.target;
                    int filesIndex = SearchFilesFragment.DEFAULT_INDEX;
                    // Follows the h0 chain upward, starting at the search fragment's own h0 rather
                    // than the fragment itself, and stops at the first
                    // HorizontalNavigationFragment it meets.
                    v1.k_2 parentOfType = null;
                    v1.k_2 current = searchFilesFragment.h0;
                    while (current != null) {
                        if (current instanceof HorizontalNavigationFragment) {
                            parentOfType = current;
                            break;
                        }
                        current = current.h0;
                    }
                    // Reaching a null h0 without a match throws IllegalStateException. Its message
                    // joins the two fixed texts around the class part, which comes from
                    // a0_2.a(...).b().
                    if (parentOfType == null) {
                        throw new IllegalStateException(android.gov.nist.javax.sip.b_2.c(
                                "Parent fragment of type ",
                                a0_2.a(HorizontalNavigationFragment.class).b(),
                                " not found in hierarchy."));
                    } else {
                        // The store, factory and extras handed to z1.e_2 all come from the found
                        // ancestor through z, p and r, not from the search fragment.
                        b1_2 viewModelStore = parentOfType.z();
                        y0_2 defaultViewModelProviderFactory = parentOfType.p();
                        z1.a_2 defaultViewModelCreationExtras = parentOfType.r();
                        z1.a_2 extras = defaultViewModelCreationExtras;
                        z1.e_2 viewModelProvider = new z1.e_2(
                                viewModelStore, defaultViewModelProviderFactory, extras);
                        ro.e_2 modelClass = a0_2.a(SearchViewModel.class);
                        String key = modelClass.a();
                        // A null result from modelClass.a() is rejected before any lookup, with
                        // the message about local and anonymous classes.
                        if (key == null) {
                            throw new IllegalArgumentException(
                                    "Local and anonymous classes can not be ViewModels".toString());
                        }

                        // The lookup key is the fixed prefix followed by that value. For example,
                        // the value "app.search.SearchViewModel" gives
                        // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.search.SearchViewModel".
                        String key1 = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + key;
                        return (SearchViewModel) viewModelProvider.a(key1, modelClass);
                    }
                // Catch-all branch: any action outside 0 to 28 resets the applied date filter to
                // ANY_TIME, passing null for both remaining arguments.
                default:
                    AppliedFiltersBottomSheetFragment appliedFiltersFragment
                            = (AppliedFiltersBottomSheetFragment) this.target;
                    int filterState = AppliedFiltersBottomSheetFragment.DEFAULT_STATE;
                    appliedFiltersFragment.getViewModel().setDateFilter(DateFilter.ANY_TIME, null, null);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; putting throw in front of its call lets the
            // compiler treat this path as ending here.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original throwable
        // is thrown as-is and the caller need not declare it.
        throw (T) thrown;
    }
}
