/*
 * Copies each uri and schedules its upload, folding each outcome into a shared success flag and
 * counting down a shared latch; both refs come from the caller, so their state outlives this call.
 */
package app.drafts

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun DraftMessageViewModel.uploadFilesSuspend(uris: List<Uri>, eventsAccepted: Boolean, success: Ref.ObjectRef<Boolean?>, latch: Ref.IntRef, callback: (Boolean) ->
Unit) {
    uris.forEach {
        val result = copyFileAndScheduleUpload(it, eventsAccepted)
        // Null counts as true, so the flag stays true only while every result is true: true and
        // then false gives false.
        success.element = success.element ?: true && result
        latch.element--
        // The callback runs once, after the last pending upload has been scheduled
        if (latch.element == 0) {
            viewModelScope.launch(Dispatchers.Main) {
                callback(success.element ?: true)
            }
        }
    }
}
