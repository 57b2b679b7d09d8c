/*
 * Runs one of several unrelated actions picked by an integer type code, casting target and arg to
 * the types that action needs, so a wrong pairing fails with a ClassCastException only when run
 * executes. Codes 2 to 9 each have a branch; any other code, 0 and 1 included, goes to
 * EglRenderer.g.
 */
package splash

import android.os.Process
import android.os.StrictMode
import android.util.Pair
import android.view.LayoutInflater
import androidx.media3.exoplayer.m_2
import app.auth.setChipIconImage
import app.flow.EventParser
import app.flow.Publisher
import app.media.MediaCounters
import app.onboarding.navigation.DispatchingClickListener
import app.ui.callbacks.MemberChipClickListener
import collections.withItem
import com.google.android.material.chip.Chip
import com.alrilia.R
import com.alrilia.feature.channel.members.AddMemberFragment
import concurrent.TaskHandle
import concurrent.ThreadSettings
import java.util.UUID
import livekit.org.webrtc.EglRenderer
import mediasource.SourceEvents
import observer.IntValueSource
import playback.PlaybackListener
import users.Member
import work.WorkController
import worktasks.CancelWork

class DispatchRunnable(private val target: Any?, private val type: Int, private val arg: Any?) : Runnable {

    override fun run() {
        when (type) {
            2 -> {
                val source = target as IntValueSource
                val listener = arg as IntValueSource.Listener
                // The value is read under the source's lock, but the listener is called after the
                // lock is released, so listener code never runs while holding it.
                val value = synchronized(source.lock) { source.value }
                listener.onValue(value)
            }
            3 -> {
                val forwarder = target as m_2.a_2
                val dispatch = arg as Pair<*, *>
                forwarder.`this$0`.h.W(dispatch.first as Int?, dispatch.second as SourceEvents.PeriodId?)
            }
            4 -> {
                val dispatcher = target as PlaybackListener.Dispatcher
                val filter = arg as MediaCounters
                // The empty block only takes and releases the counters' monitor: it waits for any
                // thread holding it and makes that thread's earlier writes visible before the
                // listener reads them.
                synchronized(filter) {}
                dispatcher.listener.onCounters(filter)
            }
            5 -> {
                val controller = target as WorkController
                val playlist = arg as UUID
                CancelWork.byId(controller, playlist.toString())
            }
            6 -> {
                val entry = target as Map.Entry<*, *>
                val observer = arg as EventParser?
                (entry.key as Publisher).subscribe(observer)
            }
            7 -> {
                val settings = target as ThreadSettings
                val r = arg as Runnable
                // Priority and StrictMode policy are set on the current thread before r runs and
                // are not reset afterwards, so they also hold for later work on that thread.
                Process.setThreadPriority(settings.priority)
                val policy = settings.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                r.run()
            }
            8 -> {
                val command = target as Runnable
                val observable = arg as TaskHandle.Callback?
                try {
                    command.run()
                } catch (e: Exception) {
                    (observable as TaskHandle.CallbackImpl).`this$0`.fail(e)
                }
            }
            9 -> {
                val fragment = target as AddMemberFragment
                val selectedMember = arg as Member
                val viewModel = fragment.addMembersViewModel
                // A member already excluded is ignored, so picking the same member twice adds no
                // second chip.
                if (!viewModel.excludedMembersState.value.contains(selectedMember)) {
                    val excludedMembersState = fragment.addMembersViewModel.excludedMembersState
                    excludedMembersState.value = withItem(selectedMember, excludedMembersState.value)
                    val binding = fragment.binding!!
                    val chipContainer = binding.searchChipContainer
                    val searchInput = binding.searchInput
                    searchInput.setHint(" ")
                    // The watcher is detached while the text is cleared so the clear does not
                    // reach it, then reattached.
                    searchInput.removeTextChangedListener(fragment.searchTextWatcher)
                    searchInput.getEditableText().clear()
                    searchInput.addTextChangedListener(fragment.searchTextWatcher)
                    fragment.addMembersViewModel.searchQueryState.value = ""
                    // Inflated without attaching, then inserted at childCount - 1, just before the
                    // container's last child; with 3 children the chip goes to index 2 and the
                    // last child moves to 3.
                    val chip = LayoutInflater.from(fragment.L0()).inflate(R.layout.item_destination_chip, chipContainer, false) as Chip
                    chip.setText(selectedMember.name)
                    setChipIconImage(chip, null, selectedMember.avatar)
                    chip.setOnCloseIconClickListener(MemberChipClickListener(chipContainer, chip, fragment, selectedMember, 1))
                    chip.setOnClickListener(DispatchingClickListener(fragment, 4, selectedMember))
                    chipContainer.addView(chip, chipContainer.childCount - 1)
                    // Counts children except the last; if that last child is the only non-chip, 19
                    // chips plus it make 20 children, the new chip makes 21, and 21 - 1 = 20 >= 20
                    // disables input.
                    if (binding.searchChipContainer.childCount - 1 >= 20) {
                        binding.searchInput.setEnabled(false)
                    }
                    // 0 is View.VISIBLE, so the confirm button shows once any member is added.
                    binding.btnConfirm.setVisibility(0)
                }
            }
            else -> EglRenderer.g(target as EglRenderer?, arg as Runnable?)
        }
    }
}
