package messageshare

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.ui.binding.ComposerBinding
import com.alrilia.feature.conversation.share.MessageShareActivity

/** A tap anywhere in the chip container moves the focus to the search field and opens the keyboard. */
class TagsLayoutClickListener(
    val binding: ComposerBinding,
    val activity: MessageShareActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        binding.etSearch.requestFocus()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
    }
}
