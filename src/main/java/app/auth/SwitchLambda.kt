package app.auth

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.f1_2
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
import app.filepreview.jobs.FilePreviewJobType
import app.gifs2.GifsState
import app.navigation.args2.PinnedMessagesAdapter
import app.navigation.args2.PinnedMessagesApi
import app.navigation.args2.PinnedMessagesRepository
import app.settings.openAppSettings
import app.text.links.FullscreenObserver
import app.calls.scope.u0_2
import app.calls.scope.w0_2
import com.alrilia.R
import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.feature.auth.login.manual.LogInFragment
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.auth.signup.createworkspace.InvitationLinkExpiredFragment
import com.alrilia.feature.calls.staging_area.StagingAreaFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment
import com.alrilia.feature.calls.ui.invite.InviteCallParticipantsDialogFragment.ChipsScrollObserver
import com.alrilia.feature.channel.details.ChannelDetailsFragment
import com.alrilia.feature.channel.details.DeleteChannelAction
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
import livekit.org.webrtc.DefaultVideoEncoderFactory
import java.io.File
import java.util.Calendar

// Runs one of several captured lambda bodies, selected by caseIndex.
class SwitchLambda(private val caseIndex: Int, private val captured: Any?) : () -> Any? {
    /**
     * Any caseIndex outside 0 to 28 falls to the else branch. Each branch casts captured to its
     * own type, so a mismatched pair throws ClassCastException.
     */
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                // The lazy adds itself to its registry when first read, not when built. After each
                // reset it is added again on the next read.
                val lazyValue = captured as ResettableLazy<*>
                val registry = lazyValue.registry
                // Locks on entries because lazies on different threads may register at the same
                // time. Registration happens before initializer runs, so a throwing initializer
                // still leaves the entry registered.
                synchronized(registry.entries) { registry.entries.add(lazyValue) }
                return lazyValue.initializer()
            }
            1 -> {
                val fragment = captured as BaseBottomSheetDialogFragment
                // The fragment must be attached to a host whose application is AndroidApplication;
                // otherwise the cast throws.
                return (fragment.X()?.application as AndroidApplication).appComponent
            }
            2 -> {
                val cacheImpl = captured as AudioCacheImpl
                // Audio files live under cacheDir, which Android may clear when storage runs low.
                return j2.s_2(File(cacheImpl.context.cacheDir, "app_audio_files"),
                    cacheImpl.databaseProvider,
                    cacheImpl.database)
            }
            3 -> {
                val preferences = captured as SharedPrefsAudioPreferences
                // MODE_PRIVATE keeps the preferences file readable only by this app.
                return preferences.context.getSharedPreferences("audio_shared_preferences", Context.MODE_PRIVATE)
            }
            4 -> {
                val fragment = captured as LogInFragment
                return fragment.viewModelFactory
            }
            5 -> {
                val fragment = captured as GetStartedFragment
                return fragment.viewModelFactory
            }
            6 -> {
                val fragment = captured as InvitationLinkExpiredFragment
                f1_2.p(fragment).run {
                    val args = Bundle()
                    val curDestination = g()
                    // Navigates only when curDestination exists and resolves the action id.
                    // Otherwise nothing happens, and Unit is still returned.
                    if (curDestination != null &&
                        curDestination.f(R.id.actionFromInvitationExpiredToGetStarted) != null) {
                        m(R.id.actionFromInvitationExpiredToGetStarted, args, null)
                    }
                }
                return Unit
            }
            7 -> {
                val provider = captured as PeerConnectionFactoryProvider
                // Intel VP8 encoding is off and H.264 high profile is on.
                return DefaultVideoEncoderFactory(provider.eglBaseContext, false, true)
            }
            8 -> {
                val appContext = (captured as GroupCallsManager).context
                val overrides = hn.c_2(0)
                val applicationContext = appContext.applicationContext
                // A non-Application context only logs a warning, and only when the level check and
                // logger count allow it. Construction goes on with that context.
                if (applicationContext !is Application) {
                    if (zn.g_2.WARN >= zn.f_2.a && ir.a_2.a() > 0) {
                        ir.a_2.a.i(null, "Application context was not found, this may cause memory leaks.")
                    }
                }
                // Wires up the room's dependencies by hand and creates the room.
                val overridesModule = jn.i_2(overrides)
                val overridesBinding = jn.j_2(overridesModule, 1)
                val overridesProvider = dn.c_2.a(lf.m_2(overridesBinding, 11))
                val overridesWrapper = jn.m0_2(overridesProvider)
                val defaultsProvider = dn.g_2.a(jn.f_2.a_2.a)
                val contextInstance = dn.e_2(applicationContext)
                val contextProvider = dn.g_2.a(ff.k_2(contextInstance, 8))
                val roomSourceProvider = dn.c_2.a(on.d0_2(overridesWrapper, defaultsProvider, overridesProvider, contextProvider))
                val contextBoundProvider = dn.c_2.a(kf.b_2(contextInstance, 6))
                val moduleBinding = jn.j_2(overridesModule, 0)
                val moduleEntry = jn.m_2(overridesModule)
                val moduleLookup = jn.l_2(overridesModule, 0)
                val lookupProvider = lf.m_2(moduleLookup, 10)
                val lookupFactory = ff.k_2(lookupProvider, 7)
                val sharedStateProvider = dn.c_2.a(jn.h_2.a_2.a)
                val moduleFactory = ze.s_2(6, overridesModule)
                val defaultsInstance = jn.d_2.a_2.a
                val defaultsFactory = dn.c_2.a(kf.b_2(defaultsInstance, 5))
                val combinedProvider = dn.c_2.a(rf.q_2(moduleFactory, lookupProvider, sharedStateProvider, defaultsFactory, 4))
                val primaryObjectProvider = dn.c_2.a(jn.d0_2.a_2.a)
                val secondaryObjectProvider = dn.c_2.a(jn.c0_2.a_2.a)
                val coreProvider = dn.c_2.a(jn.a0_2(moduleBinding, moduleEntry, lookupFactory, contextInstance,
                    sharedStateProvider, combinedProvider, primaryObjectProvider, secondaryObjectProvider))
                val moduleOptions = ze.c_2(1, overridesModule)
                val optionsProvider = dn.c_2.a(dg.u_2(moduleOptions, sharedStateProvider, 8))
                val optionsWrapper = jn.b0_2(optionsProvider)
                val moduleSettings = jn.l_2(overridesModule, 1)
                val settingsFactory = jn.i0_2(contextBoundProvider, optionsWrapper, moduleSettings)
                val moduleFlags = jn.k_2(1, overridesModule)
                val flagsFactory = jn.h0_2(contextBoundProvider, optionsWrapper, moduleFlags)
                val moduleSource = jn.n_2(overridesModule)
                val moduleExtras = ze.o_2(1, overridesModule)
                val extrasProvider = dn.c_2.a(xh.y_2(contextBoundProvider, moduleExtras, 8))
                val extrasFactory = gg.c_2(extrasProvider, 4)
                val aggregateProvider = dn.c_2.a(jn.e0_2(contextBoundProvider, coreProvider, settingsFactory,
                    flagsFactory, moduleSource, sharedStateProvider, extrasFactory))
                val roomBinding = io.livekit.android.room.e_2(aggregateProvider)
                val roomBindingFactory = io.livekit.android.room.f_2(roomBinding)
                val roomBindingInstance = dn.e_2(roomBindingFactory)
                val roomProvider = dn.c_2.a(io.livekit.android.room.k_2(roomSourceProvider, roomBindingInstance))
                val objectProvider = dn.c_2.a(on.c_2.a_2.a)
                val trackDelegate = dn.b_2<Any>()
                val trackFactory = tn.q_2(aggregateProvider, contextInstance, optionsProvider, objectProvider, trackDelegate)
                val trackWrapper = tn.r_2(trackFactory)
                // trackDelegate was already handed to trackFactory before it is linked here to
                // trackWrapper, so the two refer to each other. This link must stay ahead of the
                // later uses in alternateTrackFactory and participantFactory.
                dn.b_2.a(trackDelegate, dn.e_2(trackWrapper))
                val alternateTrackFactory = tn.k_2(aggregateProvider, contextInstance, optionsProvider, objectProvider, trackDelegate)
                val alternateTrackWrapper = tn.l_2(alternateTrackFactory)
                val alternateTrackInstance = dn.e_2(alternateTrackWrapper)
                val extrasBinding = mf.c_2(extrasProvider, 3)
                val extrasComposite = h0.a_2(extrasBinding, primaryObjectProvider, secondaryObjectProvider)
                val extrasTrackWrapper = tn.f_2(extrasComposite)
                val extrasTrackInstance = dn.e_2(extrasTrackWrapper)
                val aggregateWrapper = jn.g0_2(aggregateProvider)
                val participantFactory = rn.i_2(roomProvider, aggregateProvider, contextInstance, optionsProvider,
                    alternateTrackInstance, trackDelegate, extrasTrackInstance, objectProvider, aggregateWrapper)
                val participantWrapper = io.livekit.android.room.participant.d_2(participantFactory)
                val participantInstance = dn.e_2(participantWrapper)
                val contextStateProvider = dn.c_2.a(lf.m_2(contextInstance, 9))
                val moduleDefaults = jn.k_2(0, overridesModule)
                val contextLookupProvider = dn.c_2.a(yf.f_2(contextStateProvider, moduleDefaults, lookupProvider, 4))
                val aggregateBinding = i7.b_2(6, aggregateProvider)
                val aggregateBindingWrapper = kn.b_2(aggregateBinding)
                val aggregateBindingInstance = dn.e_2(aggregateBindingWrapper)
                val optionsCoreFactory = rf.g_2(optionsProvider, coreProvider, 12)
                val contextBinding = mf.c_2(contextInstance, 4)
                val contextFactory = gg.c_2(contextBinding, 5)
                val stateLookupProvider = dn.g_2.a(jn.l0_2(sharedStateProvider, contextFactory))
                val overridesPair = t8.o_2(overridesProvider, defaultsProvider)
                val overridesPairFactory = io.livekit.android.room.m_2(overridesPair)
                val overridesPairInstance = dn.e_2(overridesPairFactory)
                val overridesLookup = lf.m_2(overridesProvider, 12)
                val overridesLookupFactory = af.b_2(overridesLookup, 3)
                val roomFactory = io.livekit.android.room.r_2(roomProvider, optionsProvider, participantInstance,
                    objectProvider, contextLookupProvider, sharedStateProvider, aggregateBindingInstance,
                    combinedProvider, extrasBinding, optionsCoreFactory, stateLookupProvider, coreProvider,
                    overridesPairInstance, overridesLookupFactory)
                return io.livekit.android.room.s_2(roomFactory).a(applicationContext).run {
                    x = true
                    y.u = true
                    // Only the encoding comes from Quality.HD. The other video defaults (e, i, v,
                    // w, A) are copied from the current roomOptions.d.
                    val roomOptions = c
                    val videoDefaults = roomOptions.d
                    val quality = GroupCallsManager.Quality.HD
                    val encoding = quality.encoding
                    c.d = rn.o_2(encoding, videoDefaults.e, videoDefaults.i, videoDefaults.v,
                        videoDefaults.w, videoDefaults.A)
                    // quality.capture replaces the capture setting built from roomOptions.c.
                    c.c = tn.p_2.a(roomOptions.c, false, null, null, quality.capture, 7)
                    this
                }
            }
            9 -> {
                val fragment = captured as StagingAreaFragment
                // The result is delivered to cameraPermissionLauncher's own callback, not here.
                fragment.cameraPermissionLauncher.a(Manifest.permission.CAMERA, null)
                return Unit
            }
            10 -> {
                val fragment = captured as InviteCallParticipantsDialogFragment
                return MembersAdapter(ActionDispatcher2(4, fragment)).also { it.u(ChipsScrollObserver(fragment)) }
            }
            11 -> {
                val repository = captured as ChannelsRepository
                return repository.retrofit.b(ChannelApi::class.java)
            }
            12 -> {
                val fragment = captured as ChannelDetailsFragment
                val viewModel = fragment.viewModel
                // viewModelScope cancels the deletion if the ViewModel is cleared before it
                // finishes.
                viewModel.viewModelScope.launch(w0_2.b, block = DeleteChannelAction(viewModel, null))
                return Unit
            }
            13 -> {
                val fragment = captured as AddMemberFragment
                val context = fragment.Z()
                // binding!! requires the view to exist; it throws after the view is destroyed.
                val intent = Intent(context, InvitePeopleActivity::class.java).apply {
                    putExtra("EXTRA_EMAIL",
                        fragment.binding!!.etSearch.text?.toString()?.trim() ?: "")
                }
                fragment.S0(intent)
                return Unit
            }
            14 -> {
                val viewModel = captured as MembersViewModel
                // Emits nothing until both flows have emitted once. After that it emits again on
                // every change to either one.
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
                return repository.retrofit.b(PinnedMessagesApi::class.java)
            }
            17 -> {
                val fragment = captured as AttachItemBottomSheetDialogFragment
                fragment.recordAudioPermissionLauncher.a(fragment.recordAudioPermission, null)
                return Unit
            }
            18 -> {
                val fragment = captured as BaseMessagesFragment
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.Z(), R.string.permission_request_audio_record, 0).show()
                return Unit
            }
            19 -> {
                val fragment = captured as ChannelMessagesFragment
                // Always sets isExpanded to the opposite of isCollapsed; it never toggles
                // isExpanded itself.
                fragment.isExpanded = !fragment.isCollapsed
                return Unit
            }
            20 -> {
                val fragment = captured as MessageDetailsFragment
                return FullscreenObserver(fragment, MessageLambda(1))
            }
            21 -> {
                val fragment = captured as GifsFragment
                // binding!! throws if the view is gone. The UI is reset first, and then the state
                // switches to featured GIFs.
                fragment.binding!!.run {
                    etSearchGifs.text.clear()
                    etSearchGifs.showKeyboard()
                    gifsNoResult.setGone()
                    rvGifs.show()
                }
                fragment.viewModel.uiState.update { GifsState.FeaturedGifs }
                return Unit
            }
            22 -> {
                val fragment = captured as v1.k_2
                fragment.openAppSettings()
                return Unit
            }
            23 -> {
                val fragment = captured as FilePreviewFragment
                fragment.viewModel.startJob(FilePreviewJobType.SHARE_TO_OTHER_APP)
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
                // update may run this lambda more than once under concurrent writes.
                // hasRescheduleChanges is computed from the copy that already holds selectedEnd,
                // so both fields change together.
                viewModel.uiState.update {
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
                    // Once the custom section is selected, a later call leaves the chosen time
                    // untouched.
                    if (value.isCustomSectionSelected) return@run Unit
                    update {
                        // One hour from now, rounded down to the full hour.
                        val now = u0_2.o()
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = now
                        // Calendar.getInstance() uses the default time zone. Adding an hour rolls
                        // over days, so 23:20 becomes 00:00 the next day. Example: 14:37 gives
                        // 15:37, and then 15:00. Seconds and milliseconds of now carry over
                        // unchanged.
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
                val fragment = captured as HomeFragment
                return fragment.viewModelFactory
            }
        }
    }
}
