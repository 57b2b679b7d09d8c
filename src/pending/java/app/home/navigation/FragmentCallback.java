/*
 * Maps an integer kind to one of seventeen zero-argument actions, with target as the object each
 * action works on. invoke() casts target to the type its case expects. It then either runs a side
 * effect and returns Unit.INSTANCE, or builds and returns an object such as an adapter, a view
 * model, a view model factory, an API client or a database provider. Kinds 2 and 9 walk the
 * fragment parent chain to a HorizontalNavigationFragment and fetch SearchViewModel from its store
 * under the default key, so both search tabs share one instance. Both fields are final and set
 * only in the constructor, so one instance always runs the same case.
 */
package app.home.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.alrilia.feature.home.invite.InvitePeopleActivity;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.home.navigation.WorkspaceActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.search.SearchFragment;
import com.alrilia.feature.home.search.apps.SearchAppsFragment;
import com.alrilia.feature.home.search.channels.SearchChannelAdapter;
import com.alrilia.feature.home.search.channels.SearchChannelsEvent;
import com.alrilia.feature.home.search.channels.SearchChannelsFragment;
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment;
import com.alrilia.feature.home.search.people.SearchPeopleFragment;
import com.alrilia.feature.home.search.recents_and_messages.SearchRecentAndMessagesFragment;
import com.alrilia.feature.initial.SplashActivity;
import com.alrilia.feature.profile.EditUserProfileDialogFragment;
import com.alrilia.feature.profile.ProfileFragment;
import com.alrilia.feature.reactions.ReactionsBottomSheetDialogFragment;
import com.alrilia.feature.saved_items.SavedItemsFragment;

import androidx.media3.database.StandaloneDatabaseProvider;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import retrofit2.Retrofit;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBinding;

import viewmodel.CreationExtras;
import viewmodel.KeyedViewModelProvider;

import app.auth.ViewExtensionsKt;
import app.audio3.AudioPlayer;
import com.alrilia.databinding.FragmentSearchChannelsBinding;
import app.callbacks.ActionDispatcher2;
import app.dispatch.ActionLambda;
import app.dispatch.DispatchLambda;
import app.saveditems.SavedItemsRepository;
import app.saveditems.SavedMessagesAdapter;
import app.search.SearchViewModel;
import app.search.callbacks.ChannelFilterViewModel;
import app.search.callbacks.SearchFilterAction2;
import app.text.MessageTextFormatter;
import app.ui.common2.BaseActivity;
import app.ui.base.CallbackDispatcher;
import app.video.player.VideoCacheImpl;

import savedItems.SavedItemsApi;

import usersearch.UserListAdapter;

/**
 * Zero-argument callback chosen by kind. Target must have the type each case casts to, or a
 * ClassCastException follows. Unknown kinds return target unchanged.
 */
public final class FragmentCallback implements Function0 {

    /**
     * Picks the case in invoke(); values 0 to 16 are handled, and any other value falls to the
     * default branch.
     */
    public final int kind;
    /**
     * The receiver for the chosen case; its runtime type must match the cast in that case, and it
     * is also the return value for unhandled kinds.
     */
    public final Object target;

    /**
     * Stores both values without checks, so a wrong pairing of kind and target shows up only when
     * invoke() runs.
     */
    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Results differ by kind: Unit.INSTANCE for the side-effect kinds and a built object for the
     * others, so a caller must know which kind it holds before using the result.
     */
    @Override
    public final Object invoke() {
        // Every case ends in a return or a throw, so no case falls through into the next.
        switch (kind) {
            case 0:
                // The target is the navigation fragment that launches the support email.
                HorizontalNavigationFragment fragment = (HorizontalNavigationFragment) target;
                int startPageIndex = HorizontalNavigationFragment.startPageIndex;
                fragment.getClass();
                // EXTRA_EMAIL takes an array of recipient addresses, here holding a single support
                // address.
                String[] strArr = {"support@teamly.example"};
                // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; address and
                // subject travel as extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, strArr);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Teamly - Support Request from Android");
                // The chosen mail app is started as a new task rather than inside the current one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With no email app installed, startActivity throws; the catch shows a long toast
                // instead of crashing.
                try {
                    fragment.startActivity(intent);
                } catch (Exception exception) {
                    String string = "Can't find an email app. Can you open it yourself and send an email to support@teamly.example?";
                    // requireContext throws if the fragment is no longer attached, so the fallback
                    // toast also needs an attached fragment.
                    Toast.makeText(fragment.requireContext(), string, Toast.LENGTH_LONG).show();
                }
                return Unit.INSTANCE;
            case 1:
                WorkspaceActionsBottomSheetDialogFragment bottomSheet20 = (WorkspaceActionsBottomSheetDialogFragment) target;
                int startPageIndex2 = HorizontalNavigationFragment.startPageIndex;
                Context sheetContext = bottomSheet20.getContext();
                // Opens the invite screen with the sheet's context as the launching context.
                bottomSheet20.startActivity(new Intent(sheetContext, InvitePeopleActivity.class));
                return Unit.INSTANCE;
            case 2:
                SearchFragment fragment3 = (SearchFragment) target;
                int i = SearchFragment.DEFAULT_INDEX;
                // The search view model is shared through the enclosing HorizontalNavigationFragment.
                Fragment parentFragment = fragment3.mParentFragment;
                // Walks up parents until it reaches a HorizontalNavigationFragment or runs out.
                // Every search screen under that fragment therefore gets the same SearchViewModel
                // from its store.
                while (true) {
                    // A null parent means the walk reached the top of the hierarchy without a
                    // match, which leads to the IllegalStateException below.
                    if (parentFragment == null) {
                        break;
                    } else if (parentFragment instanceof HorizontalNavigationFragment) {
                        break;
                    } else {
                        parentFragment = parentFragment.mParentFragment;
                    }
                }
                // After the loop a non-null parent is always a HorizontalNavigationFragment, since
                // that is the only other way out of the loop.
                if (parentFragment != null) {
                    ViewModelStore viewModelStore = parentFragment.getViewModelStore();
                    ViewModelProvider.Factory defaultViewModelProviderFactory = parentFragment.getDefaultViewModelProviderFactory();
                    CreationExtras defaultViewModelCreationExtras = parentFragment.getDefaultViewModelCreationExtras();
                    // Fails at once if the parent supplies no default factory, before any provider
                    // is built.
                    Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
                    // The store, factory and extras all come from the parent, so the view model
                    // lives as long as the parent's store, not as long as the calling fragment.
                    KeyedViewModelProvider viewModelProvider = new KeyedViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
                    ClassReference viewModelClass = Reflection.getOrCreateKotlinClass(SearchViewModel.class);
                    String qualifiedName = viewModelClass.getQualifiedName();
                    if (qualifiedName != null) {
                        // The key matches the ViewModelProvider default key for the class, so this
                        // returns the same instance as a plain by-class lookup on that store.
                        return (SearchViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), viewModelClass);
                    }
                    // Local and anonymous classes have no qualified name and cannot form a key.
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
                }
                // Reached when the fragment is not hosted under a HorizontalNavigationFragment.
                throw new IllegalStateException("Parent fragment of type " + Reflection.getOrCreateKotlinClass(HorizontalNavigationFragment.class).getSimpleName() + " not found in hierarchy.");
            case 3:
                SearchAppsFragment fragment5 = (SearchAppsFragment) target;
                int scrollTopPosition = SearchAppsFragment.SCROLL_TOP_POSITION;
                // A new adapter on each call, whose item clicks are routed back to this fragment.
                return new UserListAdapter(new DispatchLambda(16, fragment5));
            case 4:
                SearchChannelsFragment fragment6 = (SearchChannelsFragment) target;
                int firstPosition = SearchChannelsFragment.FIRST_POSITION;
                ViewBinding binding = fragment6.binding;
                // Throws if the binding has already been cleared.
                Intrinsics.checkNotNull(binding);
                // The stored ViewBinding is cast to the channels screen's binding type to reach
                // its progress bar.
                ProgressBar progressBar5 = ((FragmentSearchChannelsBinding) binding).progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar5, "progressBar");
                // Shows the spinner before retrying so the reload is visible at once.
                ViewExtensionsKt.show(progressBar5);
                ((SearchViewModel) fragment6.searchViewModel.getValue()).retry();
                return Unit.INSTANCE;
            case 5:
                ((SearchChannelAdapter.SearchHeaderViewHolder) target).onChannelClick.invoke(SearchChannelsEvent.CreateChannelClick.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                AppliedFiltersBottomSheetFragment fragment8 = (AppliedFiltersBottomSheetFragment) target;
                int defaultState = AppliedFiltersBottomSheetFragment.DEFAULT_STATE;
                // Collapses the applied-filters sheet by setting its view model's expanded state
                // to false.
                fragment8.getViewModel().setExpanded(false);
                return Unit.INSTANCE;
            case 7:
                ((ChannelFilterViewModel) target).filterEvents.emit(SearchFilterAction2.OnFromClick.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                SearchPeopleFragment fragment10 = (SearchPeopleFragment) target;
                int initialPage = SearchPeopleFragment.INITIAL_PAGE;
                // As in kind 3, a fresh UserListAdapter is built on each call, with item callbacks
                // routed back to the people fragment.
                return new UserListAdapter(new CallbackDispatcher(10, fragment10));
            case 9:
                SearchRecentAndMessagesFragment fragment11 = (SearchRecentAndMessagesFragment) target;
                int i2 = SearchRecentAndMessagesFragment.DEFAULT_INDEX;
                // Same lookup as kind 2, so the recents and messages tab shares the same
                // SearchViewModel.
                Fragment parentFragment2 = fragment11.mParentFragment;
                while (true) {
                    if (parentFragment2 == null) {
                        break;
                    } else if (parentFragment2 instanceof HorizontalNavigationFragment) {
                        break;
                    } else {
                        parentFragment2 = parentFragment2.mParentFragment;
                    }
                }
                if (parentFragment2 != null) {
                    ViewModelStore viewModelStore2 = parentFragment2.getViewModelStore();
                    ViewModelProvider.Factory defaultViewModelProviderFactory2 = parentFragment2.getDefaultViewModelProviderFactory();
                    CreationExtras defaultViewModelCreationExtras2 = parentFragment2.getDefaultViewModelCreationExtras();
                    Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory2, "factory");
                    KeyedViewModelProvider viewModelProvider2 = new KeyedViewModelProvider(viewModelStore2, defaultViewModelProviderFactory2, defaultViewModelCreationExtras2);
                    ClassReference viewModelClass2 = Reflection.getOrCreateKotlinClass(SearchViewModel.class);
                    String qualifiedName2 = viewModelClass2.getQualifiedName();
                    if (qualifiedName2 != null) {
                        // Uses the same default key as kind 2, so this tab and the kind 2 screen
                        // resolve to the same SearchViewModel in the parent's store.
                        return (SearchViewModel) viewModelProvider2.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName2), viewModelClass2);
                    }
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
                }
                // Thrown when the recents and messages tab is not hosted under a
                // HorizontalNavigationFragment.
                throw new IllegalStateException("Parent fragment of type " + Reflection.getOrCreateKotlinClass(HorizontalNavigationFragment.class).getSimpleName() + " not found in hierarchy.");
            case 10:
                // SplashActivity is held as a BaseActivity, and getViewModelFactory is called
                // through that type.
                BaseActivity activity13 = (SplashActivity) target;
                int defaultRequestCode = SplashActivity.DEFAULT_REQUEST_CODE;
                // Kinds 10, 12 and 13 each return the host's view model factory.
                return activity13.getViewModelFactory();
            case 11:
                // Unlike most kinds, the target here is a plain View rather than a screen object.
                View view15 = (View) target;
                int i3 = EditUserProfileDialogFragment.DEFAULT_INDEX;
                // Hides the soft keyboard for the given view.
                ViewExtensionsKt.hideKeyboard(view15);
                return Unit.INSTANCE;
            case 12:
                ProfileFragment fragment16 = (ProfileFragment) target;
                int defaultInt = ProfileFragment.DEFAULT_INT;
                return fragment16.getViewModelFactory();
            case 13:
                ReactionsBottomSheetDialogFragment bottomSheet17 = (ReactionsBottomSheetDialogFragment) target;
                int initialPage2 = ReactionsBottomSheetDialogFragment.INITIAL_PAGE;
                return bottomSheet17.getViewModelFactory();
            case 14:
                SavedItemsFragment fragment18 = (SavedItemsFragment) target;
                MessageTextFormatter textFormatter = fragment18.textFormatter;
                // textFormatter and audioPlayer are late-initialised. Building the adapter before
                // they are set throws an uninitialized-property error.
                if (textFormatter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textFormatter");
                    // throwUninitializedPropertyAccessException always throws, so this throw null
                    // is never reached.
                    throw null;
                }
                // audioPlayer is checked only after textFormatter, so when both are unset the
                // error names textFormatter.
                AudioPlayer audioPlayer = fragment18.audioPlayer;
                if (audioPlayer != null) {
                    // The adapter gets the formatter, the player, the fragment's workspace time
                    // zone and a dispatcher bound back to the fragment.
                    SavedMessagesAdapter adapter = new SavedMessagesAdapter(textFormatter, audioPlayer, fragment18.getWorkspaceTimezone(), new ActionDispatcher2(29, fragment18));
                    // Click handlers are assigned after construction and all route back to this
                    // fragment.
                    adapter.onSecondaryClick = new CallbackDispatcher(17, fragment18);
                    // Message clicks and link clicks get separate handlers, each built with its
                    // own kind number on the same fragment.
                    adapter.onMessageClick = new ActionLambda(22, fragment18);
                    adapter.onLinkClick = new DispatchLambda(23, fragment18);
                    return adapter;
                }
                // Reached only when textFormatter is set but audioPlayer is not.
                Intrinsics.throwUninitializedPropertyAccessException("audioPlayer");
                throw null;
            case 15:
                // The target is the repository itself rather than a screen, and its Retrofit
                // instance must already be set.
                SavedItemsRepository repository = (SavedItemsRepository) target;
                Retrofit retrofit = repository.retrofit;
                // Creates a new SavedItemsApi client from the repository's Retrofit on each call.
                return (SavedItemsApi) retrofit.create(SavedItemsApi.class);
            case 16:
                VideoCacheImpl impl = (VideoCacheImpl) target;
                Context context = impl.context;
                // Each call opens a new database provider on the cache's context.
                return new StandaloneDatabaseProvider(context);
            default:
                // Unhandled kinds do nothing and hand target back as the result.
                return target;
        }
    }
}
