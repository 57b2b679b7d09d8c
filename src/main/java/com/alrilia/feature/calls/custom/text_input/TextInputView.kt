/*
 * Builds a message composer by inflating an input layout, binding its send icon and rich-text
 * editor, and keeping the icon in step with the text. Each edit runs updateSendButton. It enables
 * and brightens the icon only when the text holds more than whitespace and line breaks, and it
 * removes the global layout listener added at setup. A send click converts the editor content
 * through textFormatter, trims its outer whitespace and passes it to handleMessageInput. The click
 * then clears the editor, which disables the icon again.
 */
package com.alrilia.feature.calls.custom.text_input

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintAztecBinding
import com.alrilia.R
import com.alrilia.azteceditor.AztecText
import com.alrilia.feature.conversation.data.MessageText
import com.alrilia.feature.conversation.data.blocks.TextSection
import com.alrilia.feature.initial.AndroidApplication
import app.di2.AppComponent
import app.calls.listeners2.TextInputLayoutListener
import app.richtext2.RichTextEditor
import app.richtext2.isLineBreakChar

class TextInputView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The cast requires the application to be an AndroidApplication; any other application class
     * makes construction throw.
     */
    val appComponent: AppComponent = (context.applicationContext as AndroidApplication).appComponent
    val binding: ConstraintAztecBinding
    var handleMessageInput: (messageBlocks: MessageText) -> Unit = {}
    /**
     * Must be set before any text change, send click or isBlank call, since all of them read it.
     */
    lateinit var textFormatter: RichTextEditor
    private val globalLayoutListener = TextInputLayoutListener(this)

    init {
        // Runs before the text watcher and click listener are attached, and both of them read
        // textFormatter.
        appComponent.injectTextInputView(this)

        // Inflated without attaching and added by hand; its root must be a ConstraintLayout, as
        // the binding below casts it.
        val view = LayoutInflater.from(context).inflate(R.layout.text_input_layout, this, false)
        addView(view)
        // Bind the inflated layout; a missing child view is reported by its resource name
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivSend)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivSend),
            )
        val editor = ViewBindings.findChildViewById<AztecText>(view, R.id.textInput)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textInput),
            )
        binding = ConstraintAztecBinding(view as ConstraintLayout, icon, editor)
        binding.editor.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
        binding.editor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateSendButton()
            }
        })

        binding.icon.setOnClickListener {
            handleMessageInput(getMessageText())
            binding.editor.text.clear()
        }

        // Stays registered until the first updateSendButton call removes it.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * In every block, only the first and last elements are touched, and only if they are
     * TextSection. The first item's text loses leading whitespace and the last item's loses
     * trailing whitespace. Items "  hi" and " there " become "hi" and " there"; a single item
     * loses both.
     */
    private fun getMessageText(): MessageText {
        val content = binding.editor.text
        val messageText = textFormatter.toMessageText(content)
        return MessageText(
            fallback = messageText.fallback.trim(),
            blocks = messageText.blocks?.map { section ->
                section.copy(
                    elements = section.elements.mapIndexed { index, item ->
                        if (index == 0 || index == section.elements.size - 1) {
                            if (item is TextSection) {
                                item.copy(
                                    elements = item.elements.mapIndexed { elementIndex, element ->
                                        element.copy(
                                            text = element.text
                                                ?.let { if (elementIndex == 0) it.trimStart() else it }
                                                ?.let { if (elementIndex == item.elements.lastIndex) it.trimEnd() else it },
                                        )
                                    },
                                )
                            } else {
                                item
                            }
                        } else {
                            item
                        }
                    },
                )
            },
        )
    }

    fun updateSendButton() {
        val view = binding
        view.icon.isEnabled = !isBlank()
        val imageResId = if (isBlank()) R.drawable.ic_send_msg_disabled else R.drawable.ic_send_msg_enabled
        view.icon.setImageResource(imageResId)
        view.icon.alpha = if (isBlank()) 0.5f else 1f
        view.root.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    fun isBlank(): Boolean {
        // Reading the formatter fails early when it has not been injected yet
        checkNotNull(textFormatter)
        val content: CharSequence = binding.editor.text
        // Empty text counts as blank, as does text made only of whitespace or line-break
        // characters.
        return content.isBlank() || content.all { char -> char.isLineBreakChar() }
    }
}
