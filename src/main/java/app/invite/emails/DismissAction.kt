/*
 * Boolean callback that ignores its argument and does nothing.
 */
package app.invite.emails

object DismissAction : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = Unit
}
