/*
 * Six singleton states; the class isn't sealed, so when needs else.
 */
package audio

abstract class PlayerState {
    object Idle : PlayerState()
    object Loading : PlayerState()
    object Playing : PlayerState()
    object Paused : PlayerState()
    object Ended : PlayerState()
    object Error : PlayerState()
}
