/*
 * Packs many unrelated zero-argument actions into one Function0, chosen by mode. The payload is
 * the object each action works on and is cast to the type its mode expects. Some modes return a
 * value: the active user id, a SearchViewModel, view model factories, a thread query, a member
 * adapter or a configured video track selector. The rest perform a UI or navigation step and
 * return Unit. A payload of the wrong type fails at its cast, and any mode above 15 falls through
 * to the track selector case.
 */
package app.jumpto.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.y0_2;
import androidx.viewbinding.ViewBinding;

import app.auth.ViewExtensionsKt;
import com.alrilia.databinding.NewMessageBinding;
import app.binding.SearchPeopleBinding;
import app.calls.direct.CallEventHandler;
import app.home.navigation.HomeNavigationCallback;
import app.list.HomeListAdapter;
import app.search.SearchViewModel;
import app.search.callbacks.ChannelFilterViewModel;
import app.search.callbacks.SearchFilterAction2;
import startup.DeepLinkCoroutine;
import app.threads.ThreadsRepository2;
import app.users.CommonUtils;
import app.video.player.DefaultExoPlayerFactory;
import app.workspace.WorkspacePreferences;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.auth.AuthActivity;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;
import com.alrilia.feature.home.search.filters.MoreFiltersBottomSheetFragment;
import com.alrilia.feature.home.search.filters.SearchChannelFilterBottomSheetFragment;
import com.alrilia.feature.home.search.people.SearchPeopleFragment;
import com.alrilia.feature.initial.InitialIntent;
import com.alrilia.feature.initial.InitialViewModel;
import com.alrilia.feature.initial.SplashActivity;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.profile.ProfileFragment;
import com.alrilia.feature.profile.UserProfileBottomSheetDialogFragment;
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewActivity;
import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewIntent;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIssuesFragment;
import com.alrilia.feature.settings.SettingsActivity;
import com.alrilia.feature.threads.ui.ThreadsFragment;
import com.alrilia.feature.usergroup.UserGroupDialogFragment;

import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import lifecycle.ScopedViewModelProvider;
import lifecycle.ViewModelCreationExtras;

import media.VideoTrackSelector;

import users.MemberAdapter;

import v1.BaseFragment2;
import app.home.OpenDirectChannelWithUserUseCase;

import java.util.List;

public final class FragmentActionProvider implements Function0 {
  public FragmentActionProvider(
    int i, 
    Object obj) {
      this.mode = i;
      this.payload = obj;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    Object obj = this.payload;
    switch (mode) {
      case 0: {
        // Returns an empty string instead of null when no active user is stored, so callers always
        // get a String.
        String activeUserId = ((WorkspacePreferences) obj).getActiveUserId();
        return activeUserId == null ? "" : activeUserId;
      }
      case 1: {
        HomeListAdapter homeListAdapter = (HomeListAdapter) obj;
        int viewType = HomeListAdapter.HeaderViewHolder.viewType;
        // Mode 1 forwards a header click to the adapter's listener.
        homeListAdapter.listener.onHeaderClicked();
        return Unit.INSTANCE;
      }
      case 2: {
        HorizontalNavigationFragment horizontalNavigationFragment = (HorizontalNavigationFragment) obj;
        int startPageIndex = HorizontalNavigationFragment.startPageIndex;
        horizontalNavigationFragment.getClass();
        int authDefaultValue = AuthActivity.DEFAULT_VALUE2;
        Context contextL0 = horizontalNavigationFragment.requireContext();
        // Opens AuthActivity from the navigation fragment with the AUTH_EXTRAS extra set
        // explicitly to null.
        Intent intent = new Intent(contextL0, (Class<?>) AuthActivity.class);
        intent.putExtra("AUTH_EXTRAS", (Parcelable) null);
        horizontalNavigationFragment.startActivity(intent);
        return Unit.INSTANCE;
      }
      case 3: {
        BaseFragment2 baseFragment22 = (MoreFiltersBottomSheetFragment) obj;
        int minLinkCount = MoreFiltersBottomSheetFragment.DEFAULT_MIN_LINK_COUNT;
        // Walk up the parent chain to the hosting navigation fragment
        BaseFragment2 baseFragment2 = null;
        // The walk starts at the direct parent and stops at the first HorizontalNavigationFragment
        // ancestor. If the chain ends first, the action throws IllegalStateException instead of
        // resolving a view model in another scope.
        for (BaseFragment2 baseFragment23 = baseFragment22.parentFragment; baseFragment23 != null; baseFragment23 = baseFragment23.parentFragment) {
          if (baseFragment23 instanceof HorizontalNavigationFragment) {
            baseFragment2 = baseFragment23;
            break;
          }
        }
        if (baseFragment2 == null) {
          throw new IllegalStateException(
            android.gov.nist.javax.sip.b_2.c("Parent fragment of type ", Reflection.getOrCreateKotlinClass(HorizontalNavigationFragment.class).getSimpleName(), " not found in hierarchy."));
        }
        b1_2 viewModelStore = baseFragment2.getViewModelStore();
        y0_2 factory = baseFragment2.getDefaultViewModelProviderFactory();
        ViewModelCreationExtras creationExtras = baseFragment2.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        // The view model is looked up in the ancestor's view model store, not this sheet's, using
        // the ancestor's factory and creation extras.
        ScopedViewModelProvider viewModelProvider = new ScopedViewModelProvider(
          viewModelStore, factory, creationExtras);
        KClass kClassA = Reflection.getOrCreateKotlinClass(SearchViewModel.class);
        String strA = kClassA.getQualifiedName();
        // Local and anonymous classes have no qualified name, and the key needs one. For
        // SearchViewModel the key is the default-key prefix followed by its qualified name, which
        // is the key format androidx ViewModelProvider uses for get(Class).
        if (strA == null) {
          throw new IllegalArgumentException(
            "Local and anonymous classes can not be ViewModels".toString());
        }
        return (SearchViewModel) viewModelProvider.get(
          "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(strA), kClassA);
      }
      case 4: {
        BottomSheetDialogFragment bottomSheetDialogFragment = (SearchChannelFilterBottomSheetFragment) obj;
        int zeroIndex = SearchChannelFilterBottomSheetFragment.ZERO_INDEX;
        bottomSheetDialogFragment.U0();
        return Unit.INSTANCE;
      }
      case 5: {
        ChannelFilterViewModel channelFilterViewModel = (ChannelFilterViewModel) obj;
        int defaultValue = ChannelFilterViewModel.DEFAULT_VALUE;
        // applyFilters runs before OnAppliedFilterClicked is sent on the view model's events, so
        // the event follows the filter change.
        channelFilterViewModel.applyFilters();
        channelFilterViewModel.events.send(SearchFilterAction2.OnAppliedFilterClicked.INSTANCE);
        return Unit.INSTANCE;
      }
      case 6: {
        SearchPeopleFragment searchPeopleFragment = (SearchPeopleFragment) obj;
        int initialPage = SearchPeopleFragment.INITIAL_PAGE;
        ViewBinding viewBinding = searchPeopleFragment.getBinding();
        // checkNotNull throws if the binding is null, so this action needs the fragment's view to
        // exist. The progress bar is shown before refresh is requested.
        Intrinsics.checkNotNull(viewBinding);
        ProgressBar progressBar = ((SearchPeopleBinding) viewBinding).progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "progressBar");
        ViewExtensionsKt.show(progressBar);
        searchPeopleFragment.getPeopleViewModel().refresh();
        return Unit.INSTANCE;
      }
      case 7: {
        SplashActivity splashActivity = (SplashActivity) obj;
        int defaultValue = SplashActivity.DEFAULT_VALUE;
        Intent intent2 = splashActivity.getIntent();
        // An expired-refresh-token extra is reported as a token-expired failure, but the method
        // does not return here, so the routing below still runs.
        if (intent2 != null) {
          String stringExtra = intent2.getStringExtra("REFRESH_TOKEN_EXPIRED_KEY");
          if (stringExtra != null) {
            splashActivity.handleFailure(
              new Failure.StatusCodeFailure(
                R.string.token_expired_failure), stringExtra);
          }
        }
        Intent intent3 = splashActivity.getIntent();
        Uri data;
        // A launch URI takes the deep-link path on the background dispatcher inside the view
        // model's scope. Without one, the user is routed to Login when the session has no token
        // and to Home otherwise.
        if (intent3 != null && (data = intent3.getData()) != null) {
          InitialViewModel initialViewModel = splashActivity.getViewModel();
          CoroutineLauncher.launch(CommonUtils.viewModelScope(initialViewModel), AppDispatchers.background, null, new DeepLinkCoroutine(data, initialViewModel, null), 2);
        } else {
          InitialViewModel initialViewModel = splashActivity.getViewModel();
          InitialIntent initialIntent = initialViewModel.session.getToken() == null ? InitialIntent.Login.INSTANCE : InitialIntent.Home.INSTANCE;
          initialViewModel.intents.send(initialIntent);
        }
        return Unit.INSTANCE;
      }
      case 8: {
        BaseFragment newMessageFragment = (NewMessageFragment) obj;
        int initialIndex = NewMessageFragment.INITIAL_INDEX;
        ViewBinding viewBinding2 = newMessageFragment.getBinding();
        Intrinsics.checkNotNull(viewBinding2);
        View view = ((NewMessageBinding) viewBinding2).dmRestrictedPermissionView;
        Intrinsics.checkNotNullExpressionValue(view, "dmRestrictedPermissionView");
        // Visibility 8 is View.GONE, which hides the restricted-permission notice. As in mode 6,
        // this needs a non-null binding.
        view.setVisibility(8);
        return Unit.INSTANCE;
      }
      case 9: {
        BaseFragment2 baseFragment24 = (ProfileFragment) obj;
        int defaultInt = ProfileFragment.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(baseFragment24, "<this>");
        baseFragment24.startActivity(new Intent(baseFragment24.requireActivity(), (Class<?>) SettingsActivity.class));
        return Unit.INSTANCE;
      }
      case 10: {
        BaseFragment2 baseFragment25 = (UserProfileBottomSheetDialogFragment) obj;
        List<String> list = UserProfileBottomSheetDialogFragment.CAMERA_PERMISSIONS;
        OpenDirectChannelWithUserUseCase hostActivity = baseFragment25.getActivity();
        HomeNavigationCallback homeNavigationCallback = null;
        // Only hosts that implement HomeNavigationCallback get the reselect call. Any other host,
        // or a fragment with no activity, makes this a no-op.
        if (hostActivity instanceof HomeNavigationCallback) {
          homeNavigationCallback = (HomeNavigationCallback) hostActivity;
        }
        if (homeNavigationCallback != null) {
          homeNavigationCallback.onHomeReselected();
        }
        return Unit.INSTANCE;
      }
      case 11: {
        ManageCakeWebViewActivity manageCakeWebViewActivity = (ManageCakeWebViewActivity) obj;
        int defaultValue = ManageCakeWebViewActivity.DEFAULT_VALUE;
        // The loading state is shown in every case, but the view model only handles the start
        // intent when one is present.
        manageCakeWebViewActivity.showLoading();
        ManageCakeWebViewIntent managecakewebviewintent = manageCakeWebViewActivity.getStartIntent();
        if (managecakewebviewintent != null) {
          manageCakeWebViewActivity.getViewModel().handleIntent(managecakewebviewintent);
        }
        return Unit.INSTANCE;
      }
      case 12: {
        BaseFragment baseFragment = (ReportToAlriliaIssuesFragment) obj;
        int fragmentFlags = ReportToAlriliaIssuesFragment.FRAGMENT_FLAGS;
        // Modes 12 and 14 return the fragment's own view model factory unchanged.
        return baseFragment.getViewModelFactory();
      }
      case 13: {
        ThreadsRepository2 threadsRepository2 = (ThreadsRepository2) obj;
        // Queries the thread DAO with the repository's current workspace id each time invoke runs.
        return threadsRepository2.threadDao.getThreads(threadsRepository2.getWorkspaceId());
      }
      case 14: {
        BaseFragment baseFragment3 = (ThreadsFragment) obj;
        int defaultValue = ThreadsFragment.DEFAULT_VALUE;
        return baseFragment3.getViewModelFactory();
      }
      case 15: {
        UserGroupDialogFragment userGroupDialogFragment = (UserGroupDialogFragment) obj;
        int defaultFlags = UserGroupDialogFragment.DEFAULT_FLAGS;
        // Each call builds a new MemberAdapter whose handler holds this dialog fragment.
        return new MemberAdapter(new CallEventHandler(25, userGroupDialogFragment));
      }
      default: {
        DefaultExoPlayerFactory defaultExoPlayerFactory = (DefaultExoPlayerFactory) obj;
        // Builds a track selector from the factory's context and applies a settings object made
        // from a builder on that same context. This is also the result for every unmatched mode.
        VideoTrackSelector trackSelector = new VideoTrackSelector(defaultExoPlayerFactory.context);
        VideoTrackSelector.Settings.Builder settingsBuilder = new VideoTrackSelector.Settings.Builder(defaultExoPlayerFactory.context);
        trackSelector.applySettings(new VideoTrackSelector.Settings(settingsBuilder));
        return trackSelector;
      }
    }
  }

  public final int mode;

  /**
   * The payload is typed Object because its class depends on mode, and each case casts it.
   */
  public final Object payload;
}
