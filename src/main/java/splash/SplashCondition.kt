/*
 * A callback asked on each pre-draw whether the splash should stay visible.
 */
package splash

fun interface SplashCondition {
    fun shouldKeepOnScreen(): Boolean
}
