/*
 * A no-argument callable that starts a send-now for one scheduled message on the IO dispatcher.
 * The work runs in the view model's scope, so it lives as long as the view model, not the
 * fragment.
 */
package app.schedule

import androidx.lifecycle.viewModelScope
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduledMessageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SendNowHandler(private val fragment: ScheduledMessageFragment, private val scheduledMessageItem: ScheduledMessageItem) : Function0<Unit> {

    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            SendNowCoroutine(viewModel, scheduledMessageItem.scheduledMessageId).run()
        }
    }
}
