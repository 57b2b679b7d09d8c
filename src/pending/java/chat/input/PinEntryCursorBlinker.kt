package chat.input

import com.alrilia.feature.custom_views.PinEntryEditTextView
import kotlinx.coroutines.delay

object PinEntryCursorBlinker {
    // Toggles the cursor visibility every 500 ms until the coroutine is cancelled.
    suspend fun blink(pinEntryEditText: PinEntryEditTextView) {
        while (true) {
            pinEntryEditText.showCursor = !pinEntryEditText.showCursor
            pinEntryEditText.invalidate()
            // The only suspension point in the loop, so cancellation takes effect here.
            delay(500L)
        }
    }
}
