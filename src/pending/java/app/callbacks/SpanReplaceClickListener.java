/*
 * When the button is clicked, writes an edit made in an HTML source view back onto one replacement
 * span in an AztecText. It converts the source HTML to spanned text and removes the old span and
 * any marker at its start. It then puts the converted text in place of the single character at
 * that offset, and attaches the editor to a replacement span taken from the new text.
 * isEditingSpan stays true while the text changes, and style spans are merged over the whole text
 * at the end.
 */
package app.callbacks;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.alrilia.azteceditor.AztecText;
import com.alrilia.azteceditor.source.SourceViewEditText;

import kotlin.jvm.internal.Intrinsics;

import spans.OldSpanMarker;
import spans.SpanReplacement;

public final class SpanReplaceClickListener implements DialogInterface.OnClickListener {
    public final AztecText editor;
    public final SpanReplacement span;
    public final SourceViewEditText sourceView;

    public SpanReplaceClickListener(AztecText editor, SpanReplacement span, SourceViewEditText sourceView) {
        this.editor = editor;
        this.span = span;
        this.sourceView = sourceView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EventParser unused = AztecText.eventParser;

        Spanned text = editor.getText();
        // The start is read before the span is removed, because getSpanStart returns -1 once the
        // span is detached.
        int spanStart = text.getSpanStart(span);

        SpannableStringBuilder replacement = new SpannableStringBuilder();
        HtmlConverter converter = new HtmlConverter(editor.htmlPlugins, editor.htmlOptions);
        String editorContent = sourceView.getHtml(false);
        Context context = editor.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        // Surrounding whitespace is trimmed from the converted text before it is appended, so
        // blank lines at either end of the HTML are not inserted.
        replacement.append(kotlin.text.StringsKt.trim(converter.fromHtml(context, editorContent, false, true)));
        editor.setSelection(spanStart);
        // The flag is cleared only after the replace and the rewiring of the new span, and before
        // mergeStyleSpans runs.
        editor.isEditingSpan = true;
        editor.getText().removeSpan(span);

        Spanned text2 = editor.getText();

        // Only markers that overlap the one character at spanStart are looked up.
        Object[] marks = text2.getSpans(spanStart, spanStart + 1, OldSpanMarker.class);
        Intrinsics.checkNotNullExpressionValue(marks, "getSpans(...)");

        OldSpanMarker marker = (OldSpanMarker) eo.k_2.r0(marks);
        if (marker != null) {
            editor.getText().removeSpan(marker);
        }

        // One character is replaced by the whole converted text. For example, a 10-character
        // replacement makes the text 9 characters longer.
        editor.getText().replace(spanStart, spanStart + 1, replacement);

        // The search runs in the local builder, whose offsets start at 0 wherever its text was
        // inserted.
        Object[] replacements = replacement.getSpans(0, replacement.length(), SpanReplacement.class);
        Intrinsics.checkNotNullExpressionValue(replacements, "getSpans(...)");

        SpanReplacement newSpan = (SpanReplacement) eo.k_2.r0(replacements);
        if (newSpan != null) {
            newSpan.editor = editor;
        }

        editor.isEditingSpan = false;
        // The merge covers the whole text, from 0 to its current length, measured after the
        // insertion changed it.
        editor.getInlineFormatter().mergeStyleSpans(0, editor.getText().length());
    }
}
