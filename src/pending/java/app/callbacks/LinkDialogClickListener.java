/*
 * Applies the URL and anchor text typed into a link dialog to the editor when the button is
 * clicked. Both fields are trimmed, and the URL is normalised and HTML-escaped. The editor history
 * records a state before any edit. One of three paths then runs: an empty URL with a link selected
 * removes that link, a selected link is rewritten in place, and otherwise a new link is inserted
 * or applied at the selection. The change notifier fires at the end of every path.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;

import com.alrilia.azteceditor.AztecText;

import app.ui.actions.LinkFormatter;
import app.ui.actions.UrlUtilsKt;

public final class LinkDialogClickListener implements DialogInterface.OnClickListener {
    public final EditText linkUrlField;
    public final EditText linkTextField;
    public final AztecText editor;

    public LinkDialogClickListener(EditText linkUrlField, EditText linkTextField, AztecText editor) {
        this.linkUrlField = linkUrlField;
        this.linkTextField = linkTextField;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        EventParser eventParser = AztecText.eventParser;
        String linkUrl, anchor;
        String rawUrl = this.linkUrlField.getText().toString();
        {
            int startIndex = 0;
            int endIndex = rawUrl.length() - 1;
            boolean flag = false;
            // This hand-rolled trim moves startIndex past leading characters at or below code 32
            // until flag flips, then moves endIndex back over trailing ones. For "  a b " it stops
            // at 2 and 4, giving "a b". An all-blank string ends with startIndex past endIndex and
            // yields "".
            while (startIndex <= endIndex) {
                char charAt = rawUrl.charAt(!flag ? startIndex : endIndex);
                int compare = Intrinsics.compare(charAt, 32);
                boolean isWhitespace = compare <= 0;

                if (!flag) {
                    if (isWhitespace) {
                        startIndex++;
                    } else {
                        flag = true;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    endIndex--;
                }
            }
            String trimmedUrl = rawUrl.subSequence(startIndex, endIndex + 1).toString();
            // The URL is normalised before escaping, so characters such as & and quotes become
            // entities in the stored href.
            linkUrl = TextUtils.htmlEncode(UrlUtilsKt.normalizeUrl(trimmedUrl));
        }
        String rawAnchor = this.linkTextField.getText().toString();
        {
            int startIndex = 0;
            int endIndex = rawAnchor.length() - 1;
            boolean flag = false;
            // This is the same trim as for the URL, but the anchor is neither normalised nor
            // escaped.
            while (startIndex <= endIndex) {
                // 判断是否是空格
                boolean isWhitespace = Intrinsics.compare(rawAnchor.charAt(!flag ? startIndex : endIndex), 32) <= 0;

                if (!flag) {
                    if (isWhitespace) {
                        startIndex++;
                    } else {
                        flag = true;
                    }
                } else if (!isWhitespace) {
                    break;
                } else {
                    endIndex--;
                }
            }
            anchor = rawAnchor.subSequence(startIndex, endIndex + 1).toString();
        }
        Intrinsics.checkNotNull(linkUrl);
        AztecText editor = this.editor;
        editor.getClass();
        Intrinsics.checkNotNullParameter(anchor, "anchor");
        // The state is recorded before any branch edits, so the history holds the text as it was
        // before the dialog.
        editor.getHistory().recordState(editor);
        // An empty URL while a link is selected removes that link instead of rewriting it.
        if (TextUtils.isEmpty(linkUrl) && editor.getLinkFormatter().isUrlSelected()) {
            editor.removeLink();
        } else if (editor.getLinkFormatter().isUrlSelected()) {
            // Edit the link that is already selected
            LinkFormatter linkFormatter = editor.getLinkFormatter();
            int start = ((Number) editor.getLinkFormatter().getSelectedUrlRange().d).intValue();
            int end = ((Number) editor.getLinkFormatter().getSelectedUrlRange().e).intValue();
            linkFormatter.getClass();
            // Kotlin's trim also drops Unicode whitespace above code 32, which the loop above
            // keeps.
            String url = kotlin.text.StringsKt.trim(linkUrl).toString();
            boolean empty = TextUtils.isEmpty(anchor);
            Object owner = linkFormatter.editor;
            int length;
            // With no anchor, the URL becomes the visible text. Otherwise the range is rewritten
            // only when the anchor differs from the selected text.
            if (empty) {
                linkFormatter.getEditableText().replace(start, end, url);
                length = url.length();
            } else {
                if (!Intrinsics.areEqual(((AztecText) owner).getSelectedText(), anchor)) {
                    linkFormatter.getEditableText().replace(start, end, anchor);
                }
                length = anchor.length();
            }
            // The new end comes from the length of the visible text. A link at 10 to 14 relabelled
            // "docs!" (5 characters) ends at 15.
            int newEnd = length + start;
            // getAttributes takes end before start, in the same order as the insert path's
            // selectionEnd and selectionStart.
            ElementAttributes attributes = linkFormatter.getAttributes(end, start);
            attributes.setValue("href", url);
            LinkFormatter.configureAttributes(false, attributes);
            // Skipped when the new text is empty. Otherwise old link spans in the range are
            // cleared first so the new span does not sit on top of them, and the cursor moves to
            // the link's end.
            if (start < newEnd) {
                linkFormatter.clearLinks(start, newEnd);
                linkFormatter.applyLink(linkFormatter.getEditableText(), url, start, newEnd, attributes);
                ((AztecText) owner).onSelectionChanged(newEnd, newEnd);
            }
        } else {
            // Insert a new link at the selection
            LinkFormatter linkFormatter = editor.getLinkFormatter();
            int selectionStart = editor.getSelectionStart();
            int selectionEnd = editor.getSelectionEnd();
            linkFormatter.getClass();
            String url = kotlin.text.StringsKt.trim(linkUrl).toString();
            String linkText;
            // An empty anchor shows the URL as the link text.
            if (TextUtils.isEmpty(anchor)) {
                linkText = url;
            } else {
                linkText = anchor;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(linkText);
            ElementAttributes attributes = linkFormatter.getAttributes(selectionEnd, selectionStart);
            LinkFormatter.configureAttributes(false, attributes);
            // The span is applied on a separate builder covering all of linkText, so the text and
            // its link enter the editor together.
            linkFormatter.applyLink(builder, url, 0, linkText.length(), attributes);
            // With a collapsed selection, the link goes in at the cursor and a space is then
            // inserted at the selection end.
            if (selectionStart == selectionEnd) {
                linkFormatter.getEditableText().insert(selectionStart, builder);
                linkFormatter.getEditableText().insert(linkFormatter.getSelectionEnd(), " ");
            } else if (!Intrinsics.areEqual(((AztecText) linkFormatter.editor).getSelectedText(), anchor)) {
                linkFormatter.getEditableText().replace(selectionStart, selectionEnd, builder);
            } else {
                linkFormatter.applyLink(linkFormatter.getEditableText(), url, selectionStart, selectionEnd, attributes);
                do_.z_2 unit = do_.z_2.a;
            }
        }
        // This runs after whichever path edited the text, so listeners see the final result.
        editor.contentChangeNotifier.notifyChanged();
    }
}
