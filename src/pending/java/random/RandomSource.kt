/*
 * Gives an int from whichever Random a subclass returns from getRandom.
 */
package random

import java.util.Random

internal abstract class RandomSource : RandomProvider() {
    fun nextInt(): Int = getRandom().nextInt()

    abstract fun getRandom(): Random
}
