package chat.input

import com.alrilia.azteceditor.AztecEditor

/**
 * Error callback handed to AztecEditor; it keeps no state.
 */
class ThrowableHandler : AztecEditor.OnErrorListener {
    override fun onError(ex: Throwable) {
    }
}
