package ringtone

import androidx.annotation.RawRes
import com.alrilia.R

/**
 * Short sounds played during a call.
 */
enum class SoundEffect(@RawRes val soundResource: Int) {
    DIALING(R.raw.call_dialing),
    ENDED_CALL(R.raw.call_ended),
    JOINED_CALL(R.raw.call_joined)
}
