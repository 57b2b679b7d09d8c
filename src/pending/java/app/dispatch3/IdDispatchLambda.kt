/*
 * Runs one of 29 fixed actions as a no-argument function: the `id` given at construction picks a
 * branch of `invoke`, and `target` is cast to the type that branch needs. Some branches return a
 * value, such as a dependency component, a view model, an adapter or a job. Others only perform an
 * action and return `Unit`. Any id outside 0–28 falls into the last branch. A target that does not
 * match its branch's type makes `invoke` throw `ClassCastException`.
 */
package app.dispatch3

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.alrilia.R
import com.alrilia.azteceditor.toolbar.AztecToolbar
import com.alrilia.azteceditor.toolbar.RippleToggleButton
import com.alrilia.core.platform.BaseFragment
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment
import com.alrilia.feature.calls.CallIntentData
import com.alrilia.feature.calls.CallsFragment
import com.alrilia.feature.calls.AlriliaCallsActivity
import com.alrilia.feature.calls.ui.messages.DalvoTixFragment
import com.alrilia.feature.calls.ui.options.MoreOptionsDialogFragment
import com.alrilia.feature.channel.affected_users.AffectedUsersBottomSheetDialogFragment
import com.alrilia.feature.channel.members.AddMemberFragment
import com.alrilia.feature.conversation.BaseMessagesFragment
import com.alrilia.feature.conversation.ChannelMessagesFragment
import com.alrilia.feature.conversation.MessageDetailsFragment
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.custom_status.set_status.SetStatusFragment
import com.alrilia.feature.home.BottomNavigationFragment
import com.alrilia.feature.home.direct.DirectMessagesFragment
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.RecurrenceEndItem
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence.RecurrenceSuggestionsFragment
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.ui.recurrence_end.RecurrenceEndsOptionsFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.home.search.apps.SearchAppsFragment
import com.alrilia.feature.home.search.channels.SearchChannelsFragment
import com.alrilia.feature.home.search.filters.AppliedFiltersBottomSheetFragment
import com.alrilia.feature.initial.AndroidApplication
import app.auth.putParcelableResult
import app.auth4.TokenRefreshInterceptor
import app.binding.ImagePreviewItemBinding
import app.ui.binding.FragmentMessageDetailsBinding
import app.calls.direct.PeerConnectionFactoryProvider
import app.channel.members.MembersAdapter
import app.conversation.actions.MessageDetailsAction
import app.messages2.MessageApi
import app.search.SearchViewModel
import calls.group.GroupCallsManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import livekit.org.webrtc.PeerConnectionFactory
import livekit.org.webrtc.audio.JavaAudioDeviceModule
import ui.insets.TranslationInsetsCallback
import java.util.Calendar
import java.util.TimeZone

/**
 * Both fields are fixed at construction, so every call to `invoke` on one instance runs the same
 * branch on the same target. The caller must pair each id with a target of the matching type.
 */
class IdDispatchLambda(
    @JvmField val id: Int,
    @JvmField val target: Any?
) : Function0<Any?> {

    /**
     * The result is typed `Any?`, so callers cast it to what their id produces. Branches that end
     * in a statement return `Unit` explicitly so that every branch still yields a value.
     */
    override fun invoke(): Any? {
        return when (id) {
            0 -> {
                (target as AztecToolbar).findViewById<RippleToggleButton>(R.id.format_bar_button_html)
            }

            // `activity?.` gives null when the fragment has no activity, and the non-null cast to
            // `AndroidApplication` then throws. The fragment must therefore be attached when this
            // branch runs.
            1 -> ((target as BaseFragment<*>).activity?.application as AndroidApplication).appComponent

            // Unlike branch 1, the safe cast returns null instead of throwing when the application
            // context is some other class.
            2 -> ((target as Context).applicationContext as? AndroidApplication)?.appComponent

            // `associateBy` keeps the last workspace for any repeated `workspaceId`. For example,
            // two stored entries with id 5 leave only the later one in the map.
            3 -> (target as TokenRefreshInterceptor).workspaceRepository.workspaceStore.getAll().associateBy { it.workspaceId }

            4 -> (target as VerifyLeadFragment).appComponent

            // Requests a single permission by passing a one-element array, with no launch options.
            5 -> {
                (target as CallsFragment).cameraPermissionLauncher.launch(listOf("android.permission.CAMERA").toTypedArray(), null)
            }

            6 -> {
                (target as PeerConnectionFactoryProvider).run {
                    // `initialize` must run before `builder()` creates a factory, which is why the
                    // options are built and applied first.
                    val options = PeerConnectionFactory.InitializationOptions.builder(context)
                        .createInitializationOptions()
                    /* initialize the PeerConnectionFactory */
                    PeerConnectionFactory.initialize(options)
                    /* Create a new PeerConnectionFactory instance */
                    PeerConnectionFactory.builder()
                        .setVideoDecoderFactory(localVideoSource.value)
                        .setVideoEncoderFactory(localAudioSource.value)
                        .setAudioDeviceModule(JavaAudioDeviceModule.builder(context).createAudioDeviceModule())
                        .createPeerConnectionFactory()
                }
            }

            7 -> {
                (target as GroupCallsManager).scope.launch {
                    while (true) {
                        delay(10_000)
                        sendPingToSfu()
                    }
                }
            }

            8 -> {
                (target as DalvoTixFragment).appComponent
            }

            9 -> {
                (target as MoreOptionsDialogFragment).run {
                    // The result is posted before `dismiss()` so the listener receives the
                    // reaction-list action even though the dialog closes.
                    putParcelableResult("MORE_OPTIONS_RESULT_KEY", MoreOptionsDialogFragment.MoreOptionsAction.OpenReactionListAction)
                    dismiss()
                }
                Unit
            }

            10 -> {
                (target as AffectedUsersBottomSheetDialogFragment).appComponent
            }

            11 -> {
                (target as AddMemberFragment).run {
                    // The observer is registered as soon as the adapter is built, so it already
                    // sees the first data change.
                    MembersAdapter(memberActionsDispatcher).apply {
                        registerAdapterDataObserver(ScrollToTopObserver())
                    }
                }
            }

            12 -> {
                (target as BaseMessagesFragment<*>).appComponent
            }

            13 -> {
                (target as ChannelMessagesFragment).run {
                    // `requireContext()` throws if the fragment is detached. The call data uses
                    // the current conversation as the channel, has no message hash and sets
                    // `isAudioOnlyCall` to false.
                    AlriliaCallsActivity.Launcher.launch(
                        context = requireContext(),
                        intentData = CallIntentData.CreateCallData(
                            channelId = conversationId,
                            messageHashId = null,
                            isAudioOnlyCall = false
                        )
                    )
                }
                Unit
            }

            14 -> {
                (target as MessageDetailsFragment).run {
                    // The binding must be a `FragmentMessageDetailsBinding`, otherwise the cast
                    // throws. The callback forwards each received value to the view model wrapped
                    // as `MessageDetailsAction.Receive`.
                    val rvMessages = (binding as FragmentMessageDetailsBinding).rvMessages
                    TranslationInsetsCallback(
                        rvMessages,
                        { viewModel.messageDetailsActionHandler.onAction(MessageDetailsAction.Receive(it)) },
                        8
                    )
                }
            }

            15 -> {
                (target as MessagesRepository).retrofitApi.create(MessageApi::class.java)
            }

            16 -> {
                (target as SetStatusFragment).appComponent
            }

            17 -> {
                (target as Function0<*>).invoke()
                Unit
            }

            18 -> {
                (target as ImagePreviewItemBinding).run {
                    // Shows the loaded image and hides the spinner; the run block ends in an
                    // assignment, so this branch yields `Unit`.
                    imagePreview.isVisible = true
                    progressBar.isVisible = false
                }
            }

            19 -> {
                (target as BottomNavigationFragment).appComponent
            }

            20 -> {
                (target as DirectMessagesFragment).appComponent
            }

            21 -> {
                (target as RecurrenceSuggestionsFragment).requireParentFragment()
            }

            22 -> {
                (target as RecurrenceEndsOptionsFragment).run {
                    (selectedEnd as? RecurrenceEndItem.SpecificDate)?.let { selectedRecurrenceEndsOn ->
                        val timezone = TimeZone.getTimeZone(workspaceContext.timezoneId)
                        // This block is reached only when `selectedEnd` is a `SpecificDate`; for
                        // any other end option the branch does nothing. All calendars use the
                        // workspace's timezone, not the device's, and this one is used to
                        // preselect the current end date.
                        val selectedDateCalendar = Calendar.getInstance(timezone).apply { timeInMillis = selectedRecurrenceEndsOn.timeMillis }
                        // The lower bound is today at midnight, so today itself remains
                        // selectable. For example, at 14:30 the bound becomes 00:00 of the same
                        // day.
                        val selectedTimeCalendar = Calendar.getInstance(timezone).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
                        // The upper bound is today at midnight plus ten years. For example,
                        // opening the picker on any day of year Y allows dates up to that calendar
                        // day in year Y+10.
                        val maxDateTimeCalendar = Calendar.getInstance(timezone).apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0); add(Calendar.YEAR, 10) }
                        // `CompositeDateValidator.allOf` accepts a date only if both validators
                        // accept it, which keeps choices between today and the ten-year bound.
                        val validators = listOf(
                            DateValidatorPointForward.from(selectedTimeCalendar.timeInMillis),
                            DateValidatorPointBackward.before(maxDateTimeCalendar.timeInMillis)
                        )
                        val constraints =
                            CalendarConstraints.Builder().setValidator(CompositeDateValidator.allOf(validators))
                                .build()
                        // `setSelection` opens the picker on the currently chosen end date.
                        val picker = MaterialDatePicker.Builder.datePicker().setTitleText(getString(R.string.custom_status_date_picker_title)).setSelection(selectedDateCalendar.timeInMillis)
                            .setCalendarConstraints(constraints).build()
                        // The chosen timestamp is passed together with the same timezone, so
                        // `setExtendedDate` reads it in the workspace zone used to build the
                        // bounds.
                        picker.addOnPositiveButtonClickListener { timestamp -> setExtendedDate(timestamp = timestamp, timezone = timezone) }
                        picker.show(requireActivity().supportFragmentManager, "MaterialDatePicker")
                    }
                }
                Unit
            }

            23 -> {
                (target as ScheduleMessagesBottomSheetDialogFragment).run {
                    viewModel.run {
                        // `onDateClick` runs in the view model's scope, so this branch returns
                        // before it finishes, and it is cancelled when the view model is cleared.
                        viewModelScope.launch { onDateClick() }
                    }
                }
                Unit
            }

            24 -> {
                (target as ScheduledMessageFragment).hostActivity?.showChannelMembers(channelMemberId = null, channelId = null)
                Unit
            }

            25 -> {
                (target as SelectContactsFragment).appComponent
            }

            26 -> {
                (target as HorizontalNavigationFragment).appComponent
            }

            27 -> {
                (target as SearchAppsFragment).run {
                    // Walk up the parent chain to the enclosing HorizontalNavigationFragment
                    var parent: Fragment? = parentFragment
                    // Climbs one parent at a time and stops at the first
                    // `HorizontalNavigationFragment`, or at null after the topmost fragment.
                    while (parent != null && parent !is HorizontalNavigationFragment) {
                        parent = parent.parentFragment
                    }
                    // Reaching the top without a match throws, so this fragment must sit somewhere
                    // below a `HorizontalNavigationFragment`.
                    val navigationFragment = parent as? HorizontalNavigationFragment
                        ?: throw IllegalStateException("Parent fragment of type ${HorizontalNavigationFragment::class.simpleName} not found in hierarchy.")
                    // The view model is scoped to the navigation fragment's store, so it lives as
                    // long as that fragment and is shared with the other search screens under it.
                    ViewModelProvider(
                        navigationFragment.viewModelStore,
                        navigationFragment.defaultViewModelProviderFactory,
                        navigationFragment.defaultViewModelCreationExtras
                    )[SearchViewModel::class]
                }
            }

            28 -> {
                (target as SearchChannelsFragment).run {
                    // Walk up the parent chain to the enclosing HorizontalNavigationFragment
                    var parent: Fragment? = parentFragment
                    // Uses the same lookup as branch 27. Because both branches use the same store
                    // and view model class, they get the same `SearchViewModel` instance.
                    while (parent != null && parent !is HorizontalNavigationFragment) {
                        parent = parent.parentFragment
                    }
                    // As in branch 27, a missing ancestor throws `IllegalStateException`.
                    val navigationFragment = parent as? HorizontalNavigationFragment
                        ?: throw IllegalStateException("Parent fragment of type ${HorizontalNavigationFragment::class.simpleName} not found in hierarchy.")
                    ViewModelProvider(
                        navigationFragment.viewModelStore,
                        navigationFragment.defaultViewModelProviderFactory,
                        navigationFragment.defaultViewModelCreationExtras
                    )[SearchViewModel::class]
                }
            }

            else -> {
                (target as AppliedFiltersBottomSheetFragment).viewModel.applyFilters(isRemoteHandleEvent = false)
                // Every id not matched above lands here and applies the filters with
                // `isRemoteHandleEvent` set to false.
                Unit
            }
        }
    }
}
