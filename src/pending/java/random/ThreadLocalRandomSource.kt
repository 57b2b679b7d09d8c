/*
 * Gives each thread its own Random, created on that thread's first getRandom call.
 */
package random

import java.util.Random

internal class ThreadLocalRandomSource : RandomSource() {
    private val threadLocal = RandomHolder()

    override fun getRandom(): Random = threadLocal.get()

    private class RandomHolder : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
