/*
 * Runs one of eleven unrelated actions for the object held in target, picked by kind, and returns
 * the result as an Object. Kinds 0 and 2 find the SearchViewModel owned by the enclosing
 * HorizontalNavigationFragment of a channel-filter sheet or a people fragment. Kind 1 posts the
 * OpenFilters event, and kind 3 handles a search-box click on the new-message screen. Kinds 4 to 9
 * hide a keyboard or return view-model factories, saved items, a search-result adapter or a video
 * cache, and any other kind reads the workspace time zone. Each branch casts target to the type it
 * expects, so a mismatched pair throws ClassCastException.
 */
package app.search.callbacks;

import android.view.View;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.y0_2;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import app.audio3.AudioPlayer;
import app.auth.ViewExtensionsKt;
import com.alrilia.databinding.NewMessageBinding;
import app.calls.scope.DateTimeUtils;
import app.dispatch.DispatchLambda;
import app.saveditems.SavedItemsRepository;
import app.search.SearchViewModel;
import app.searchresult.SearchResultAdapter;
import app.text.MessageTextFormatter;
import app.video.player.VideoCacheImpl;
import app.workspace.ActiveWorkspaceStore;
import app.workspace.WorkspacePreferences;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment;
import com.alrilia.feature.home.search.people.SearchPeopleFragment;
import com.alrilia.feature.newmessage.NewConversationViewModel;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.profile.EditUserProfileDialogFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaFragment;
import com.alrilia.feature.search.results.messages.MessagesResultFragment;
import com.alrilia.feature.share.ShareFragment;

import do_.z_2;

import ep.k1_2;

import j2.s_2;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import newmessage.SearchContainerClickContinuation;

import ro.a0_2;

public final class FragmentActionDispatcher implements qo.a_2 {
    /**
     * Values 0 to 9 select their case; anything else, negative numbers included, falls to the time
     * zone lookup.
     */
    public final int kind;
    /**
     * Its runtime type must match what the selected case casts it to; for example, kind 6 needs a
     * SavedItemsRepository.
     */
    public final Object target;

    public FragmentActionDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Stays null when a parent walk finds no HorizontalNavigationFragment, and that is what
        // triggers the IllegalStateException.
        v1.k_2 navigationFragment = null;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Kind 0 expects a SearchChannelFilterBottomSheetFragment and returns its
                    // host's SearchViewModel.
                    v1.k_2 channelFilterFragment = (SearchChannelFilterBottomSheetFragment) target;
                    int zeroIndex = SearchChannelFilterBottomSheetFragment.ZERO_INDEX;
                    // Walk up the parent chain to the navigation host that owns the shared view model
                    for (v1.k_2 parent = channelFilterFragment.h0; parent != null; parent = parent.h0) {
                        // The walk stops at the first match, so a nearer host wins over an outer
                        // one.
                        if (parent instanceof HorizontalNavigationFragment) {
                            navigationFragment = parent;
                            break;
                        }
                    }
                    if (navigationFragment == null) {
                        String message = android.gov.nist.javax.sip.b_2.c("Parent fragment of type ",
                                a0_2.a(HorizontalNavigationFragment.class).b(), " not found in hierarchy.");
                        throw new IllegalStateException(message);
                    }
                    b1_2 store = navigationFragment.z();
                    y0_2 factory = navigationFragment.p();
                    z1.a_2 extras = navigationFragment.r();
                    // Store, factory and extras all come from the host, not the sheet, so the
                    // model found is the host's.
                    z1.e_2 provider = new z1.e_2(store, factory, extras);
                    ro.e_2 modelClass = a0_2.a(SearchViewModel.class);
                    String qualifiedName = modelClass.a();
                    // A null qualified name marks a local or anonymous class, which this lookup
                    // refuses.
                    if (qualifiedName == null) {
                        String error = "Local and anonymous classes can not be ViewModels".toString();
                        throw new IllegalArgumentException(error);
                    }
                    // Same key as the other lookups: the default-key prefix plus the qualified
                    // class name.
                    return (SearchViewModel) provider.a("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
                }
            // Pushes the shared OpenFilters instance straight onto events, without the onNavigate
            // call that ChannelEventEmitter makes first.
            case 1:
                {
                    ((ChannelFilterViewModel) target).events.b(ChannelFilterEvent.OpenFilters.INSTANCE);
                    return z_2.a;
                }
            case 2:
                {
                    // Same host lookup as kind 0, starting from the people fragment instead of the
                    // channel-filter sheet.
                    v1.k_2 peopleFragment = (SearchPeopleFragment) target;
                    int initialPage = SearchPeopleFragment.INITIAL_PAGE;
                    // Walk up the parent chain to the navigation host that owns the shared view model
                    for (v1.k_2 parent = peopleFragment.h0; parent != null; parent = parent.h0) {
                        if (parent instanceof HorizontalNavigationFragment) {
                            navigationFragment = parent;
                            break;
                        }
                    }
                    if (navigationFragment == null) {
                        String message = android.gov.nist.javax.sip.b_2.c("Parent fragment of type ",
                                a0_2.a(HorizontalNavigationFragment.class).b(), " not found in hierarchy.");
                        throw new IllegalStateException(message);
                    }
                    b1_2 store = navigationFragment.z();
                    y0_2 factory = navigationFragment.p();
                    z1.a_2 extras = navigationFragment.r();
                    z1.e_2 provider = new z1.e_2(store, factory, extras);
                    ro.e_2 modelClass = a0_2.a(SearchViewModel.class);
                    String qualifiedName = modelClass.a();
                    if (qualifiedName == null) {
                        String error = "Local and anonymous classes can not be ViewModels".toString();
                        throw new IllegalArgumentException(error);
                    }
                    return (SearchViewModel) provider.a("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
                }
            case 3:
                {
                    NewMessageFragment fragment = (NewMessageFragment) target;
                    int initialIndex = NewMessageFragment.INITIAL_INDEX;
                    NewConversationViewModel viewModel = fragment.getViewModel();
                    // conversationItems must hold a value here, and each element is cast to
                    // ConversationItem2.UserItem, so any other element type throws.
                    Iterable items = (Iterable) viewModel.conversationItems.getValue();
                    int anySelected;
                    search: {
                        none: {
                            // An empty collection skips the loop and yields 0. Otherwise the loop
                            // stops at the first item whose selected flag is true and yields 1, or
                            // runs out and yields 0. For three items with only the second
                            // selected, the third is never read.
                            if (!(items instanceof Collection) || !((Collection) items).isEmpty()) {
                                Iterator iterator = items.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break none;
                                    }
                                } while (!((ConversationItem2.UserItem) iterator.next()).selected);
                                anySelected = 1;
                                break search;
                            }
                        }
                        anySelected = 0;
                    }
                    if (anySelected != 0) {
                        // SearchContainerClickContinuation is started for the view model only when
                        // some item is selected.
                        k1_2.p(a2.b_2.y(viewModel), null, null, new SearchContainerClickContinuation(viewModel, null), 3);
                    }
                    ViewBinding binding = fragment.getBinding();
                    ro.j_2.c(binding);
                    AppCompatEditText etSearch = ((NewMessageBinding) binding).etSearch;
                    // The keyboard is shown on etSearch whether or not anything was selected.
                    ViewExtensionsKt.showKeyboard(etSearch);
                    return z_2.a;
                }
            case 4:
                {
                    // Kind 4 only hides the keyboard for the given view and returns z_2.a.
                    View view = (View) target;
                    int initialIndex = EditUserProfileDialogFragment.INITIAL_INDEX;
                    ViewExtensionsKt.hideKeyboard(view);
                    return z_2.a;
                }
            case 5:
                {
                    BaseFragment fragment = (ReportToAlriliaFragment) target;
                    int initialIndex = ReportToAlriliaFragment.INITIAL_INDEX;
                    // Returns the fragment's view-model factory rather than a model; kind 8 does
                    // the same for ShareFragment.
                    return fragment.getViewModelFactory();
                }
            case 6:
                // Returns the DAO's getAll result directly.
                return ((SavedItemsRepository) target).savedItemsDao.getAll();
            case 7:
                {
                    MessagesResultFragment fragment = (MessagesResultFragment) target;
                    MessageTextFormatter textFormatter = fragment.textFormatter;
                    // textFormatter and audioPlayer must be assigned before this runs. A null one
                    // makes ro.j_2.l get its field name, and the branch throws instead of building
                    // the adapter.
                    if (textFormatter == null) {
                        ro.j_2.l("textFormatter");
                        throw null;
                    }
                    ActiveWorkspaceStore workspaceStore = fragment.getWorkspaceTimezone();
                    AudioPlayer audioPlayer = fragment.audioPlayer;
                    if (audioPlayer == null) {
                        ro.j_2.l("audioPlayer");
                        throw null;
                    }
                    // The adapter's listener is a DispatchLambda of kind 27 bound to this
                    // fragment.
                    DispatchLambda listener = new DispatchLambda(27, fragment);
                    return new SearchResultAdapter(textFormatter, audioPlayer, workspaceStore, listener);
                }
            case 8:
                {
                    BaseFragment fragment = (ShareFragment) target;
                    int initialIndex = ShareFragment.INITIAL_INDEX;
                    return fragment.getViewModelFactory();
                }
            case 9:
                {
                    VideoCacheImpl videoCache = (VideoCacheImpl) target;
                    Object lock = s_2.j;
                    File cacheDir = videoCache.context.getCacheDir();
                    // The video cache lives in the alrilia_video_files folder under the app cache
                    // directory.
                    File file = new File(cacheDir, "alrilia_video_files");
                    // Each call builds a new s_2 from the folder and the values of the cache and
                    // databaseProvider holders.
                    j2.p_2 evictor = (j2.p_2) videoCache.cache.getValue();
                    h2.c_2 databaseProvider = (h2.c_2) videoCache.databaseProvider.getValue();
                    return new s_2(file, evictor, databaseProvider);
                }
            default:
                {
                    WorkspacePreferences preferences = (WorkspacePreferences) target;
                    xo.j_2<Object>[] properties = WorkspacePreferences.properties;
                    // A missing WORKSPACE_TIMEZONE string falls back to
                    // DateTimeUtils.defaultTimeZoneId(); a stored one is returned as is.
                    String timezone = preferences.getString2("WORKSPACE_TIMEZONE");
                    return timezone == null ? DateTimeUtils.defaultTimeZoneId() : timezone;
                }
        }
    }
}
