/*
 * Signals a successful save or clear by emitting Unit on clearedEvents.
 */
package app.customstatus

internal class OnSaveCustomStatusSuccess(private val viewModel: CustomStatusViewModel) :
    (Unit) -> Unit {
        override fun invoke(p1: Unit) {
            viewModel.clearedEvents.value = p1
        }

    }
