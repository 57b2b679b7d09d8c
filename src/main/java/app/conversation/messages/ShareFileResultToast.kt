/*
 * Callback for file-share results that shows a long error toast on failure and does nothing on
 * success.
 */
package app.conversation.messages

import android.widget.Toast
import androidx.viewbinding.ViewBinding
import com.alrilia.R
import com.alrilia.feature.conversation.BaseMessagesFragment

class ShareFileResultToast(private val fragment: BaseMessagesFragment<ViewBinding>) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (!success) {
            // The context is null once the fragment is detached, and then no toast is shown.
            fragment.context?.let { context ->
                Toast.makeText(
                    context,
                    R.string.share_file_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
