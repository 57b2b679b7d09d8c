package com.alrilia.feature.auth.login.manual

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.alrilia.R
import com.alrilia.databinding.ViewWorkspaceUrlInputBinding

/**
 * The workspace URL field of the sign-in screen: the name typed in workspaceUrl, and an error line
 * in txtHelper. An error marks the input invalid until the text changes again.
 */
class WorkspaceUrlInputView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding: ViewWorkspaceUrlInputBinding =
        ViewWorkspaceUrlInputBinding.inflate(LayoutInflater.from(context), this, true)

    var isValid: Boolean = true
        private set

    init {
        // Added before any watcher of the screen, so the screen reads the cleared state.
        binding.workspaceUrl.doAfterTextChanged { isValid = true }
    }

    fun getWorkspaceName(): String = binding.workspaceUrl.text.toString()

    fun setError(message: String?) {
        isValid = false
        binding.txtHelper.run {
            text = message
            setTextColor(ContextCompat.getColor(context, R.color.colorError))
            visibility = View.VISIBLE
        }
    }

    fun setInputEnabled(enabled: Boolean) {
        binding.workspaceUrl.isEnabled = enabled
    }
}
