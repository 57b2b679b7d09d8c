package random

import java.io.Serializable
import platform.PlatformInfo
import platformrandom.PlatformRandomSource

internal abstract class RandomProvider {

    /**
     * The source is chosen once, when this companion is initialized, and reused by every nextInt
     * call.
     */
    companion object SerializableRandom : RandomProvider(), Serializable {
        // The platform source is used when the API level is unknown or at least 34.
        private val defaultRandom: RandomSource = run {
            val apiLevel: Int? = PlatformInfo.SdkVersion.value
            if (apiLevel == null || apiLevel >= 34) PlatformRandomSource() else ThreadLocalRandomSource()
        }

        fun nextInt(): Int = defaultRandom.nextInt()
    }
}
