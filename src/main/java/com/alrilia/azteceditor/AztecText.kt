package com.alrilia.azteceditor

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.style.QuoteSpan
import android.text.style.TypefaceSpan
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import app.richtext2.MarkdownStyle
import com.alrilia.azteceditor.toolbar.AztecToolbar
import com.linkedin.android.spyglass.ui.MentionsEditText
import formatting.AztecTextFormat

/**
 * The message editor: a mentions field that also keeps inline code, preformatted and quoted
 * text as spans.
 */
open class AztecText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MentionsEditText(context, attrs) {

    /** Formatting is kept up to date only while this is true. */
    var enabledFlag: Boolean = true

    var isInCalypsoMode: Boolean = false
        private set

    /** True while the app itself puts text into the field, as opposed to the user typing it. */
    var isSettingText: Boolean = false

    var toolbar: AztecToolbar? = null
        private set

    internal var exceptionHandler: AztecExceptionHandler? = null

    val blockFormatter = BlockFormatter()
    val inlineFormatter = InlineFormatter()

    /** Formats that cover the cursor, or the whole selection. */
    val selectedStyles: ArrayList<AztecTextFormat>
        get() {
            val editable = text ?: return ArrayList()
            val start = selectionStart.coerceAtLeast(0)
            val end = selectionEnd.coerceAtLeast(start)
            return AztecTextFormat.values().filterTo(ArrayList()) { format ->
                editable.getSpans(start, end, Any::class.java).any { span ->
                    isSpanOf(format, span) && editable.getSpanStart(span) <= start && editable.getSpanEnd(span) >= end
                }
            }
        }

    fun containsFormat(format: AztecTextFormat): Boolean = selectedStyles.contains(format)

    fun setToolbar(toolbar: AztecToolbar) {
        this.toolbar = toolbar
    }

    fun setCalypsoMode(isCompatibleMode: Boolean) {
        isInCalypsoMode = isCompatibleMode
    }

    /** Puts the cursor in the field and shows the keyboard. */
    fun setFocusInput() {
        requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Replaces the text between start and end with the given mentions text, spans included. */
    fun insertMentionsText(mentionsText: CharSequence, start: Int, end: Int) {
        val editable = text ?: return
        editable.replace(start.coerceIn(0, editable.length), end.coerceIn(0, editable.length), mentionsText)
    }

    /** Removes the inline styles that overlap start..end, so text put there is plain. */
    fun removeSpan(start: Int, end: Int) {
        val editable = text ?: return
        for (span in editable.getSpans(start, end, Any::class.java)) {
            if (span is MarkdownStyle || span is CodeSpan) {
                editable.removeSpan(span)
            }
        }
    }

    override fun onDetachedFromWindow() {
        exceptionHandler?.restoreDefaultHandler()
        exceptionHandler = null
        super.onDetachedFromWindow()
    }

    private fun isSpanOf(format: AztecTextFormat, span: Any): Boolean = when (format) {
        AztecTextFormat.FORMAT_CODE -> span is CodeSpan
        AztecTextFormat.FORMAT_PREFORMAT -> span is PreformatSpan
        AztecTextFormat.FORMAT_QUOTE -> span is QuoteSpan
    }

    /** Lines of the selection, as start and end offsets in the text. */
    private fun selectedLines(editable: Editable): Pair<Int, Int> {
        val start = selectionStart.coerceIn(0, editable.length)
        val end = selectionEnd.coerceIn(start, editable.length)
        val lineStart = editable.lastIndexOf('\n', (start - 1).coerceAtLeast(0)).let {
            if (it < 0 || start == 0) 0 else it + 1
        }
        val lineEnd = editable.indexOf('\n', end).let { if (it < 0) editable.length else it }
        return lineStart to lineEnd
    }

    /** Monospace inline code. */
    class CodeSpan : TypefaceSpan("monospace")

    /** Monospace text kept as typed, over whole lines. */
    class PreformatSpan : TypefaceSpan("monospace")

    inner class BlockFormatter {

        /** Covers the lines of the selection with the block format. */
        fun applyBlockFormatting(format: AztecTextFormat) {
            val editable = text ?: return
            val (start, end) = selectedLines(editable)
            val span: Any = when (format) {
                AztecTextFormat.FORMAT_QUOTE -> QuoteSpan()
                AztecTextFormat.FORMAT_PREFORMAT -> PreformatSpan()
                AztecTextFormat.FORMAT_CODE -> CodeSpan()
            }
            editable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        /** Block spans are stretched over whole lines again, and empty ones are dropped. */
        fun refreshBlockFormatting() {
            if (!enabledFlag) return
            val editable = text ?: return
            for (span in editable.getSpans(0, editable.length, Any::class.java)) {
                if (span !is QuoteSpan && span !is PreformatSpan) continue
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)
                if (start >= end) {
                    editable.removeSpan(span)
                    continue
                }
                val lineStart = editable.lastIndexOf('\n', (start - 1).coerceAtLeast(0)).let {
                    if (it < 0 || start == 0) 0 else it + 1
                }
                val lineEnd = editable.indexOf('\n', end - 1).let { if (it < 0) editable.length else it }
                if (lineStart != start || lineEnd != end) {
                    editable.setSpan(span, lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }
    }

    inner class InlineFormatter {

        /** Inline code spans that lost their text are dropped, so typing there is plain again. */
        fun refreshInlineStyles() {
            if (!enabledFlag) return
            val editable = text ?: return
            for (span in editable.getSpans(0, editable.length, CodeSpan::class.java)) {
                if (editable.getSpanStart(span) >= editable.getSpanEnd(span)) {
                    editable.removeSpan(span)
                }
            }
        }
    }
}
