/*
 * Hosts the home navigation graph and routes every way content can be opened into it: notification
 * extras, deep links, results from launched screens and navigation callbacks. Most
 * HorizontalNavigationView calls are forwarded to the nav host's primary fragment, which is looked
 * up on each call; if it is absent, the call does nothing. Workspace state lives in a
 * WorkspaceViewModel created in onCreate. When an intent or link names a workspace other than the
 * active one, the activity starts SplashActivity with that id and finishes instead of handling it.
 * The back callback is enabled on resume and disabled on pause, and can reopen a channel browser
 * section before the default back action runs.
 */
package com.alrilia.feature.home

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStarted
import app.ui.common2.BaseActivity
import androidx.navigation.Navigation
import com.google.android.play.core.review.ReviewManagerFactory
import com.alrilia.R
import com.alrilia.core.exception.Failure
import com.alrilia.databinding.ActivityHomeBinding
import com.alrilia.feature.channel.FromDestination
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem
import com.alrilia.feature.home.navigation.HomeNavigator
import com.alrilia.feature.initial.InitialViewModel
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.profile.ProfileActivity
import com.alrilia.feature.saved_items.SavedItemsActivity
import com.alrilia.feature.search.SearchActivity
import app.injection.ConnectivityMonitor
import app.injection.ReconnectObserver
import deeplink.DeepLinkHelper
import deeplink.Destination
import deeplink.DeepLinkRoute
import app.ui.observeLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import app.home.navigation.HorizontalNavigationView
import home.DeepLinkResultHandler
import home.DeepLinkViewModel
import home.EmptyAction
import home.WorkspaceNameListener
import home.WorkspaceResultLambda
import home.WorkspaceViewModel

class HomeActivity :
    BaseActivity(),
    HorizontalNavigationView {

    /**
     * The lazy delegate reads the factory on first access, which happens only in handleDeepLink,
     * after onCreate has run injection.
     */
    private val initialViewModel: InitialViewModel by viewModels { viewModelFactory }
    /**
     * Uses the default factory; its deepLinkUri and deepLinkState carry the launch link to the
     * STARTED collector in onCreate.
     */
    private val userViewModel by viewModels<DeepLinkViewModel>()

    @Inject
    lateinit var deepLinkHelper: DeepLinkHelper

    @Inject
    lateinit var connectivity: ConnectivityMonitor

    /**
     * Assigned in onCreate before any method that reads it, including onResume, handleFailure,
     * loadLatestData and openSplashForWorkspace; reading it earlier throws because it is lateinit.
     */
    lateinit var workspaceViewModel: WorkspaceViewModel
    /**
     * Set only by a 901 result, to the screen the channel was picked from; the back callback
     * consumes and clears it when that channel has a draft.
     */
    private var pendingDestination: FromDestination? = null

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the API requires; SavedItemsActivity, ProfileActivity and SearchActivity results all arrive
     * here.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Only an OK result that carries a channel id selects that channel; anything else is
        // ignored.
        val channelId = result.data?.getStringExtra("EXTRA_CHANNEL_ID")
        if (result.resultCode == RESULT_OK && channelId != null) {
            onSelection(channelId, null)
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disabling first means the back press dispatched below skips this callback and
            // reaches the next handler, instead of re-entering this one.
            isEnabled = false
            when (val pending = pendingDestination) {
                is FromDestination.ChannelBrowserDestination -> if (hasDraft(pending.channelId)) {
                    // Cleared before reopening so a later back press does not reopen the same
                    // section again.
                    pendingDestination = null
                    openDetails(pending.sectionId, pending.scrollSavedState)
                    // The delay gives the navigation started by openDetails time to happen before
                    // the back press; lifecycleScope cancels it if the activity is destroyed
                    // first.
                    lifecycleScope.launch {
                        delay(300L)
                        onBackPressedDispatcher.onBackPressed()
                    }
                } else {
                    onBackPressedDispatcher.onBackPressed()
                }
                else -> onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set when restored
        // fragments are recreated and may call back into this activity.
        appComponent.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(ActivityHomeBinding.inflate(layoutInflater).root)
        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // This local shadows the lateinit property until the property is assigned further down.
        val workspaceViewModel = ViewModelProvider(this, viewModelFactory)[WorkspaceViewModel::class.java]

        observeLiveData(workspaceViewModel.failures, ::handleFailure)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Collected while at least CREATED, so a review can be requested even when the
                // activity is not visible; collectLatest drops handling of an older value when a
                // new one arrives.
                workspaceViewModel.chatReviewOrigin.collectLatest { showReview ->
                    if (showReview) {
                        // Request a review
                        val manager = ReviewManagerFactory.create(this@HomeActivity)
                        // The Play review flow needs a successful request result before launch; a
                        // failed request skips the review silently.
                        manager.requestReviewFlow().addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                manager.launchReviewFlow(this@HomeActivity, task.result)
                            }
                        }
                    }
                }
            }
        }

        workspaceContext.getActiveWorkspaceId()?.let {
            // launch returns at once, so setWorkspaceId runs concurrently with the retention check
            // and intent handling that follow.
            workspaceViewModel.viewModelScope.launch(Dispatchers.IO) {
                workspaceViewModel.setWorkspaceId(it)
            }
        }

        this.workspaceViewModel = workspaceViewModel
        // Receives the active id as is, which may be null.
        workspaceViewModel.checkRetentionPolicy(workspaceContext.getActiveWorkspaceId())

        // An intent workspace id equal to the active one is ignored, and startup continues
        // normally.
        intent?.getStringExtra("EXTRA_WORKSPACE_ID")?.let {
            if (workspaceContext.getActiveWorkspaceId() != it) {
                // if the workspace id from the intent is different than
                // the already selected one, we need to show the Splashscreen
                openSplashForWorkspace(it)
                // Returning skips the reconnect observer, notification handling and deep link
                // collection, because openSplashForWorkspace has already finished the activity.
                return
            }
        }
        // The observer is given loadLatestData, the same workspace info refresh that onResume
        // performs.
        val reconnectObserver = ReconnectObserver(::loadLatestData)
        connectivity.state.observe(this, reconnectObserver)

        // A tapped notification names the channel, or the thread in it; it opens once the home
        // pages exist.
        if (savedInstanceState == null) intent?.getStringExtra("EXTRA_CHANNEL_ID")?.let { channelId ->
            lifecycleScope.launch {
                // Runs only without saved state, so recreation does not reopen it; withStarted
                // waits for STARTED so the navigation fragment can exist. With EXTRA_THREAD_ID t1
                // and channel c1, it opens thread t1 in c1; otherwise it selects c1.
                withStarted {
                    intent.getStringExtra("EXTRA_THREAD_ID")?.let { openConversation(it, channelId) } ?: onSelection(channelId, null)
                }
            }
        }

        // The launch link is handed to the view model; the collector below acts once deepLinkState
        // carries a link.
        userViewModel.deepLinkUri = intent.data
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                userViewModel.deepLinkState.collect { state ->
                    if (state.deeplinkUri != null) {
                        // The uri and the state are both cleared before handling, so a
                        // re-collection after a restart does not handle the same link twice.
                        userViewModel.deepLinkUri = null
                        userViewModel.deepLinkState.update { it.copy(deeplinkUri = null) }
                        // true marks this as the launch link, which also reports the app opening
                        // to initialViewModel.
                        handleDeepLink(true, state.deeplinkUri)
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Kept as the activity's intent, so a switch to another workspace hands on this link.
        setIntent(intent)
        // A relaunch from the recents list carries the old intent, so its link is not handled
        // again.
        if (intent?.flags?.and(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) return

        // false: links arriving in an existing instance skip the app opening report.
        handleDeepLink(false, intent?.data)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which re-enables it through onThreadsClicked, so back interception
        // is active only while the activity is resumed.
        backPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // Refreshes workspace info on every resume; the result goes to WorkspaceResultLambda.
        workspaceViewModel.getWorkspaceInfo(Unit, WorkspaceResultLambda(workspaceViewModel))
        onThreadsClicked()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // A channel was chosen, optionally with the screen it was opened from
                901 -> data?.getStringExtra("EXTRA_CHANNEL_ID")?.let { id ->
                    pendingDestination = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // API 33 adds the typed getter; older versions use the untyped one with a
                        // safe cast, which yields null for any other type.
                        data.getParcelableExtra("EXTRA_FROM_DESTINATION", FromDestination::class.java)
                    } else {
                        data.getParcelableExtra<Parcelable>("EXTRA_FROM_DESTINATION") as? FromDestination
                    }

                    // The selection happens after pendingDestination is set, so a later back press
                    // can return to that browser section.
                    onSelection(id, null)
                }
                // Another workspace was chosen
                903 -> data?.getStringExtra("EXTRA_WORKSPACE_ID")?.let { id ->
                    openSplashForWorkspace(id)
                }
            }
        }
    }

    /**
     * Resolved on every access, so it follows the fragment the nav host currently shows; it is
     * null when there is no primary fragment or it is not a HomeNavigator, and callers then do
     * nothing.
     */
    val navigationFragment: HomeNavigator?
        get() = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager
            ?.primaryNavigationFragment as? HomeNavigator

    /**
     * alreadyParsed is true for the launch link and false for links delivered through onNewIntent.
     */
    private fun handleDeepLink(alreadyParsed: Boolean, deepLink: Uri?) {
        deepLink ?: return
        val path = deepLink.path ?: return
        if (DeepLinkRoute.values().none { it.matches(path) }) {
            // Links the app does not handle are opened in a browser
            val selector = Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.fromParts("http", "", null))
            // The selector limits resolution to apps handling generic browsable http views, so the
            // link opens in a browser rather than back in this app.
            val browserIntent = Intent()
                .setAction(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(deepLink)
            browserIntent.selector = selector
            startActivity(browserIntent)
            return
        }
        // Call links skip the workspace check entirely.
        if (!DeepLinkRoute.CALLS.matches(path)) {
            // File links carry the workspace id in the first path segment, the others in the second
            val deepLinkWorkspaceId = deepLink.path?.let { linkPath ->
                runCatching {
                    // runCatching turns a path that is too short into null, and the elvis return
                    // then drops the link; for /a/w1/c a non-file route yields w1.
                    if (DeepLinkRoute.FILE.matches(linkPath)) {
                        deepLink.pathSegments[0]
                    } else {
                        deepLink.pathSegments[1]
                    }
                }.getOrNull()
            } ?: return
            // The splash screen gets this link only as the activity's current intent data;
            // onNewIntent replaced that intent first, so the new link is the one handed on.
            if (deepLinkWorkspaceId != workspaceContext.getActiveWorkspaceId()) {
                openSplashForWorkspace(deepLinkWorkspaceId)
                return
            }
        }
        if (alreadyParsed) {
            initialViewModel.onAppOpening(EmptyAction)
        }
        // Each resolved Destination goes to this handler; a link missing the needed part becomes
        // an ErrorDestination carrying its path.
        val onResult = DeepLinkResultHandler(this)
        val linkPath = deepLink.path ?: return
        // Branches are tested in order, so the first matching route wins when several routes match
        // a path.
        when {
            DeepLinkRoute.MESSAGE.matches(linkPath) -> {
                val lastPathSegment = deepLink.lastPathSegment
                if (lastPathSegment == null) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.MessageDestination(lastPathSegment, deepLink.getQueryParameter("message")))
                }
            }
            DeepLinkRoute.MESSAGE_VARIATION.matches(linkPath) -> {
                // Takes the third path segment as the channel id.
                val channelId: String? = deepLink.pathSegments[2]
                if (channelId == null) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.MessageDestination(channelId, null))
                }
            }
            DeepLinkRoute.THREAD_REPLY.matches(linkPath) -> {
                val lastPathSegment = deepLink.lastPathSegment
                val messageId = deepLink.getQueryParameter("message")
                // The last segment joins two ids with an underscore
                if (!lastPathSegment.isNullOrBlank() && lastPathSegment.contains("_")) {
                    // Example: last segment r1_m2 gives ThreadReplyDestination(r1, m2, message
                    // query); with r1_m2_x the part after the second underscore is dropped, and a_
                    // or _b give an error because one part is blank.
                    val parts = lastPathSegment.split("_")
                    val first = parts[0]
                    val second = parts[1]
                    if (!first.isBlank() && !second.isBlank()) {
                        onResult(Destination.ThreadReplyDestination(first, second, messageId))
                    } else {
                        onResult(Destination.ErrorDestination(linkPath))
                    }
                } else {
                    onResult(Destination.ErrorDestination(linkPath))
                }
            }
            DeepLinkRoute.FILE.matches(linkPath) -> {
                // Unlike the workspace id, which came from the first segment, the file id is the
                // third segment; a shorter path gives null and then an error.
                val fileId = runCatching { deepLink.pathSegments[2] }.getOrNull()
                if (fileId == null || fileId.isBlank()) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.FileDestination(fileId))
                }
            }
            DeepLinkRoute.FILE_DETAILS.matches(linkPath) -> {
                // The null and blank checks decide the error case.
                val fileId = runCatching { deepLink.lastPathSegment }.getOrNull()
                if (fileId == null || fileId.isBlank()) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.FileDestination(fileId))
                }
            }
            DeepLinkRoute.CALLS.matches(linkPath) -> {
                // A call id comes from the last segment, with no workspace check applied earlier.
                val callId = runCatching { deepLink.lastPathSegment }.getOrNull()
                if (callId == null || callId.isBlank()) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.CallsDestination(callId))
                }
            }
            DeepLinkRoute.PROFILE.matches(linkPath) -> {
                val userId = runCatching { deepLink.lastPathSegment }.getOrNull()
                if (userId == null || userId.isBlank()) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.ProfileDestination(userId))
                }
            }
            DeepLinkRoute.DETAILS.matches(linkPath) -> {
                val channelId = runCatching { deepLink.pathSegments[2] }.getOrNull()
                if (channelId == null || channelId.isBlank()) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.MessageDestination(channelId, null))
                }
            }
            DeepLinkRoute.USER_GROUP_DETAILS.matches(linkPath) -> {
                val userGroupId = runCatching { deepLink.lastPathSegment }.getOrNull()
                if (userGroupId == null || userGroupId.isBlank()) {
                    onResult(Destination.ErrorDestination(linkPath))
                } else {
                    onResult(Destination.UserGroupDestination(userGroupId))
                }
            }
            else -> onResult(Destination.ErrorDestination(linkPath, R.string.deeplink_error_not_supported))
        }
    }

    private fun openSplashForWorkspace(workspaceId: String) {
        // The splash screen gets the new workspace id plus the channel, thread and data of the
        // latest intent delivered to this activity.
        Intent(this, SplashActivity::class.java).apply {
            putExtra("EXTRA_WORKSPACE_ID", workspaceId)
            putExtra("EXTRA_CHANNEL_ID", intent?.getStringExtra("EXTRA_CHANNEL_ID"))
            putExtra("EXTRA_THREAD_ID", intent?.getStringExtra("EXTRA_THREAD_ID"))
            // Uses the activity's current intent, so the link that led here is passed on.
            data = intent.data
        }.also { startActivity(it) }

        // The id is recorded on the view model before this activity finishes.
        workspaceViewModel.setWorkspaceId(workspaceId)
        finish()
    }

    override fun onSelection(id: String, message: String?) {
        navigationFragment?.onSelection(id, message)
    }

    override fun onChannelSelected(userGroupId: String) {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val arguments = HashMap<String, Any?>()
        arguments["userGroupId"] = userGroupId
        // Navigates only if the current destination defines the action; otherwise navigate would
        // throw because the action is unknown there.
        if (navController.currentDestination?.getAction(R.id.actionHomeToUserGroupDetails) != null) {
            val bundle = Bundle()
            if (arguments.containsKey("userGroupId")) {
                bundle.putString("userGroupId", arguments["userGroupId"] as String?)
            }
            navController.navigate(R.id.actionHomeToUserGroupDetails, bundle, null)
        }
    }

    override fun openThread(messageId: String?) {
        navigationFragment?.openThread(messageId)
    }

    override fun run() {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val bundle = Bundle()
        // The same guard applies, opening profile editing with empty arguments.
        if (navController.currentDestination?.getAction(R.id.actionHomeToEditUserProfile) != null) {
            navController.navigate(R.id.actionHomeToEditUserProfile, bundle, null)
        }
    }

    override fun onBack() {
        navigationFragment?.onBack()
    }

    override fun onDraftsClicked() {
        // Launched through activityLauncher, so an OK result with a channel id selects that
        // channel.
        activityLauncher.launch(Intent(this@HomeActivity, ProfileActivity::class.java))
    }

    override fun onThreadsClicked() {
        // Besides onResume, this re-enables back interception after the callback has disabled
        // itself.
        backPressedCallback.isEnabled = true
    }

    override fun onNewMessageClicked() {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val bundle = Bundle()
        if (navController.currentDestination?.getAction(R.id.actionHomeToJumpTo) != null) {
            navController.navigate(R.id.actionHomeToJumpTo, bundle, null)
        }
    }

    override fun onRefresh() {
        activityLauncher.launch(Intent(this@HomeActivity, SavedItemsActivity::class.java))
    }

    override fun onConversationClicked(item: ConversationItem?) {
        activityLauncher.launch(Intent(this@HomeActivity, SearchActivity::class.java).apply {
            // Self and direct items pass their user id, other non-null items pass their id if
            // present, and null adds no extra.
            when (item) {
                is ConversationItem.SelfItem -> putExtra("extra_from_user_id", item.userId)
                is ConversationItem.DirectItem -> putExtra("extra_from_user_id", item.userId)
                null -> {}
                else -> item.id?.let { putExtra("extra_from_channel_id", it) }
            }
        })
    }

    override fun openDraft(draftMessageItem: DraftMessageItem?) {
        navigationFragment?.openDraft(draftMessageItem)
    }

    override fun openDetails(sectionId: String?, scrollSavedState: Parcelable?) {
        navigationFragment?.openDetails(sectionId, scrollSavedState)
    }

    /**
     * Returns false when no navigator is present.
     */
    override fun hasDraft(channelId: String): Boolean = navigationFragment?.hasDraft(channelId) == true

    override fun openConversation(
        rootMessageId: String,
        channelId: String,
        replyMessageId: String?,
        isDm: Boolean
    ) {
        navigationFragment?.openConversation(rootMessageId, channelId, replyMessageId, isDm)
    }

    override fun popBackStack() {
        navigationFragment?.popBackStack()
    }

    override fun selectTab(tab: Int) {
        navigationFragment?.selectTab(tab)
    }

    private fun handleFailure(failure: Failure) {
        // ParseFailure asks the view model for the workspace through WorkspaceNameListener;
        // failures not listed are only logged.
        when (failure) {
            is Failure.StorageLimitFailure -> Toast.makeText(
                this,
                R.string.storage_limit_reached,
                Toast.LENGTH_LONG,
            ).show()
            is Failure.ParseFailure -> workspaceViewModel.withWorkspaceId(
                WorkspaceNameListener(this)
            )
            else -> Timber.d("Unhandled failure: $failure")
        }
    }

    /**
     * Invoked by the reconnect observer registered in onCreate.
     */
    private fun loadLatestData() {
        workspaceViewModel.getWorkspaceInfo(Unit, WorkspaceResultLambda(workspaceViewModel))
    }
}
