/*
 * Packs many unrelated zero-argument bodies into one function type. The constructor fixes which
 * body runs and the single object it works on. invoke casts that object to the type the chosen
 * case expects. It then either builds and returns a value, such as a factory, adapter, cache, API
 * proxy, flow or call room, or makes a navigation, permission or state change and returns Unit.
 * Nothing is kept between calls, so each invocation redoes its case in full.
 */
package app.auth

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.viewModelScope
import app.audio3.AudioCacheImpl
import app.audio3.SharedPrefsAudioPreferences
import app.callbacks.ActionDispatcher2
import app.calls.direct.PeerConnectionFactoryProvider
import calls.group.GroupCallsManager
import app.channel.data.ChannelApi
import app.channel.data.ChannelsRepository
import app.channel.members.MembersAdapter
import app.channel.members.MembersViewModel
import app.feature.lambdas.MessageLambda
import previewui.FileActionType
import app.gifs2.GifsState
import app.navigation.args2.PinnedMessagesAdapter
import app.navigation.args2.PinnedMessagesApi
import app.navigation.args2.PinnedMessagesRepository
import app.channel.openAppSettings
import app.text.links.FullscreenObserver
import app.calls.scope.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.auth.login.manual.LogInFragment
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.auth.signup.createworkspace.InvitationLinkExpiredFragment
import com.alrilia.feature.calls.staging_area.StagingAreaFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment.ChipsScrollObserver
import com.alrilia.feature.channel.details.ChannelDetailsFragment
import com.alrilia.feature.channel.members.AddMemberFragment
import com.alrilia.feature.channel.pinned.PinnedMessagesFragment
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.conversation.MessageDetailsFragment
import com.alrilia.feature.emoji_and_gifs.gifs.ui.GifsFragment
import com.alrilia.feature.fenvaro.ui.FilePreviewFragment
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.direct.DirectMessagesFragment
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.invite.InvitePeopleActivity
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.home.landing.HomeFragment
import com.alrilia.feature.initial.AndroidApplication
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import io.livekit.android.LiveKit
import io.livekit.android.LiveKitOverrides
import livekit.org.webrtc.DefaultVideoEncoderFactory
import androidx.fragment.app.Fragment
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import java.util.Calendar

// Runs one of several captured lambda bodies, selected by caseIndex.
class SwitchLambda(private val caseIndex: Int, private val captured: Any?) : () -> Any? {
    /**
     * Each case casts captured without a check, so pairing an index with an object of another type
     * fails with ClassCastException when invoked, not when constructed.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // Mirrors ResettableLazy's own lazy body: the lazy is added to its registry's
                // entries under the entries lock before the initializer runs, so it stays
                // registered even if the initializer throws.
                val lazyValue = captured as ResettableLazy<*>
                val registry = lazyValue.registry
                synchronized(registry.entries) { registry.entries.add(lazyValue) }
                return lazyValue.initializer()
            }
            1 -> {
                val fragment = captured as BaseBottomSheetDialogFragment<*>
                // The fragment must be attached: with no activity, the null result fails the cast
                // to AndroidApplication with an exception.
                return (fragment.activity?.application as AndroidApplication).appComponent
            }
            2 -> {
                val cacheImpl = captured as AudioCacheImpl
                // Media3 allows one open SimpleCache per folder, so a second run while the first
                // cache is open throws. NoOpCacheEvictor never evicts by size.
                return SimpleCache(File(cacheImpl.context.cacheDir, "app_audio_files"),
                    androidx.media3.datasource.cache.NoOpCacheEvictor(),
                    cacheImpl.database)
            }
            3 -> {
                val preferences = captured as SharedPrefsAudioPreferences
                // MODE_PRIVATE limits the file to this app, and the same name yields the same
                // SharedPreferences object within a process.
                return preferences.context.getSharedPreferences("audio_shared_preferences", Context.MODE_PRIVATE)
            }
            4 -> {
                // Cases 4, 5, 25 and the else branch read viewModelFactory at invoke time, so it
                // must already be set by then.
                val fragment = captured as LogInFragment
                return fragment.viewModelFactory
            }
            5 -> {
                val fragment = captured as GetStartedFragment
                return fragment.viewModelFactory
            }
            6 -> {
                val fragment = captured as InvitationLinkExpiredFragment
                NavHostFragment.findNavController(fragment).run {
                    val args = Bundle()
                    val curDestination = currentDestination
                    // Navigates only if the current destination defines the action, because
                    // navigate throws IllegalArgumentException for an unknown action. This
                    // happens, for instance, on a second run after the first navigation already
                    // left the screen.
                    if (curDestination != null &&
                        curDestination.getAction(R.id.actionFromInvitationExpiredToGetStarted) != null) {
                        navigate(R.id.actionFromInvitationExpiredToGetStarted, args, null)
                    }
                }
                return Unit
            }
            7 -> {
                val provider = captured as PeerConnectionFactoryProvider
                // Per WebRTC's parameters, the Intel VP8 encoder is off and H.264 High profile is
                // on, and the encoders share the provider's EGL context.
                return DefaultVideoEncoderFactory(provider.eglBaseContext, false, true)
            }
            8 -> {
                val appContext = (captured as GroupCallsManager).context
                // Creates the room with the library's own wiring; a non-Application context only
                // makes the library log a warning.
                return LiveKit.create(appContext, overrides = LiveKitOverrides()).apply {
                    // adaptiveStream lets LiveKit fit subscribed video quality to the rendering
                    // view, and dynacast pauses published layers that no subscriber uses.
                    adaptiveStream = true
                    dynacast = true
                    // Only the encoding comes from Quality.HD. The other video publish defaults are
                    // kept as they are.
                    val quality = GroupCallsManager.Quality.HD
                    videoTrackPublishDefaults = videoTrackPublishDefaults.copy(videoEncoding = quality.encoding)
                    // quality.capture replaces the capture settings of the video capture defaults.
                    videoTrackCaptureDefaults = videoTrackCaptureDefaults.copy(captureParams = quality.capture)
                }
            }
            9 -> {
                val fragment = captured as StagingAreaFragment
                // launch() with no argument is the Unit-input form, and the result goes to the
                // callback registered with cameraPermissionLauncher.
                fragment.cameraPermissionLauncher.launch()
                return Unit
            }
            10 -> {
                val fragment = captured as InviteCallParticipantsDialogFragment
                // The adapter gets an ActionDispatcher2 built with 4 and this fragment. It is
                // returned only after the ChipsScrollObserver for the same fragment has been
                // passed to it.
                return MembersAdapter(ActionDispatcher2(4, fragment)).also { it.u(ChipsScrollObserver(fragment)) }
            }
            11 -> {
                val repository = captured as ChannelsRepository
                // Each run makes a new proxy from the repository's retrofit, and case 16 does the
                // same for PinnedMessagesApi.
                return repository.retrofit.create(ChannelApi::class.java)
            }
            12 -> {
                val fragment = captured as ChannelDetailsFragment
                val viewModel = fragment.viewModel
                // The delete runs on the IO dispatcher inside viewModelScope, so invoke returns
                // before it finishes, and the work is cancelled if the view model is cleared.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.deleteChannel() }
                return Unit
            }
            13 -> {
                val fragment = captured as AddMemberFragment
                val context = fragment.context
                val intent = Intent(context, InvitePeopleActivity::class.java).apply {
                    putExtra("EXTRA_EMAIL",
                        fragment.binding!!.etSearch.text?.toString()?.trim() ?: "")
                }
                fragment.startActivity(intent)
                return Unit
            }
            14 -> {
                val viewModel = captured as MembersViewModel
                // The flow emits nothing until allMembers and searchQuery have each emitted once,
                // then reruns FilterMembersCoroutine on every change of either. It is cold and
                // does nothing until collected.
                return combine(viewModel.allMembers, viewModel.searchQuery,
                    MembersViewModel.FilterMembersCoroutine(null))
            }
            15 -> {
                val fragment = captured as PinnedMessagesFragment
                return PinnedMessagesAdapter(fragment.textFormatter,
                    fragment.audioPlayer,
                    fragment.messageActions,
                    fragment.workspaceContext)
            }
            16 -> {
                val repository = captured as PinnedMessagesRepository
                return repository.retrofit.create(PinnedMessagesApi::class.java)
            }
            17 -> {
                val fragment = captured as AttachItemBottomSheetDialogFragment
                // The null second argument passes no ActivityOptionsCompat with the permission
                // request.
                fragment.recordAudioPermissionLauncher.launch(fragment.recordAudioPermission, null)
                return Unit
            }
            18 -> {
                val fragment = captured as BaseMessagesFragment<*>
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.context, R.string.permission_request_audio_record, 0).show()
                return Unit
            }
            19 -> {
                val fragment = captured as ChannelMessagesFragment
                // Keeps isExpanded the inverse of isCollapsed, so a collapsed fragment gets false.
                fragment.isExpanded = !fragment.isCollapsed
                return Unit
            }
            20 -> {
                val fragment = captured as MessageDetailsFragment
                return FullscreenObserver(fragment, MessageLambda(1))
            }
            21 -> {
                val fragment = captured as GifsFragment
                fragment.binding!!.run {
                    // Resets the search screen by clearing the query, showing the keyboard, hiding
                    // the no-results view and showing the list, before the state switches back.
                    // binding!! throws once the view is destroyed.
                    etSearchGifs.text.clear()
                    etSearchGifs.showKeyboard()
                    gifsNoResult.setGone()
                    rvGifs.show()
                }
                // Replaces any current state, a search result included, with
                // GifsState.FeaturedGifs.
                fragment.viewModel.uiState.update { GifsState.FeaturedGifs }
                return Unit
            }
            22 -> {
                val fragment = captured as Fragment
                fragment.openAppSettings()
                return Unit
            }
            23 -> {
                val fragment = captured as FilePreviewFragment
                fragment.viewModel.performFileDownload(FileActionType.SHARE_TO_OTHER_APP)
                return Unit
            }
            24 -> {
                val fragment = captured as BottomNavigationFragment
                return fragment.M0()
            }
            25 -> {
                val fragment = captured as DirectMessagesFragment
                return fragment.viewModelFactory
            }
            26 -> {
                val fragment = captured as RecurrenceEndsOptionsFragment
                val viewModel = fragment.viewModel
                val selectedEnd = fragment.selectedEnd
                viewModel.uiState.update {
                    // The new end is applied first, and hasRescheduleChanges is computed from that
                    // updated copy, so the flag reflects the chosen end, not the previous one.
                    // update may rerun this block on contention, which only rereads the already
                    // captured selectedEnd.
                    val updated = it.copy(recurrenceEnd = selectedEnd)
                    updated.copy(hasRescheduleChanges = viewModel.hasRescheduleChanges(updated))
                }

                // Runs only after the state holds the new end.
                fragment.U0()
                return Unit
            }
            27 -> {
                val fragment = captured as ScheduleMessagesBottomSheetDialogFragment
                return fragment.viewModel.uiState.run {
                    // Leaves an already chosen custom time untouched, so only the first selection
                    // gets the default timestamp. Both paths yield Unit.
                    if (value.isCustomSectionSelected) return@run Unit
                    update {
                        // One hour from now, rounded down to the full hour.
                        val now = DateTimeUtils.currentEpochMillis()
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = now
                        // Worked example: at 14:37 the add gives 15:37 and the minute set gives
                        // 15:00. At 23:20 the add carries into the next day, giving 00:20 and then
                        // 00:00.
                        calendar.add(Calendar.HOUR_OF_DAY, 1)
                        calendar.set(Calendar.MINUTE, 0)
                        it.copy(
                            isCustomSectionSelected = true,
                            customTimestampMillis = calendar.timeInMillis)
                    }
                    Unit
                }
            }
            28 -> {
                val fragment = captured as SelectContactsFragment
                fragment.loadEmailContacts()
                return Unit
            }
            else -> {
                // Every index outside 0 to 28, negative ones included, lands here and is treated
                // as a HomeFragment.
                val fragment = captured as HomeFragment
                return fragment.viewModelFactory
            }
        }
    }
}
