/*
 * Replaces one match in $text with its contents, minus three characters on each side, after
 * MessageSpans.addMentionSpan has marked the matched range. When $preventBoundaryMerging is set,
 * it also starts the block on a fresh line and rewrites the contents through
 * SpanUtils.newlinePattern using the invisible separator U+2063.
 */
package app.text;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import app.workspace.WorkspacePreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;

public final class TextSpanReplacer implements Function1 {
    public final Editable $text;
    public final boolean $preventBoundaryMerging;
    public final WorkspacePreferences $workspaceContext;

    public TextSpanReplacer(SpannableStringBuilder text, WorkspacePreferences workspaceContext) {
        this.$text = text;
        this.$preventBoundaryMerging = false;
        this.$workspaceContext = workspaceContext;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        MatchResult matchResult = (MatchResult) arg;
        Intrinsics.checkNotNullParameter(matchResult, "it");
        int start = matchResult.getRange().getFirst();
        // The match range is inclusive, so end is one past its last character.
        IntRange intRange = new IntRange(start, matchResult.getRange().getLast() + 1);
        Editable editable = this.$text;
        int lineStart = SpanUtils.findLineStart(start, editable);
        final boolean preventBoundaryMerging = this.$preventBoundaryMerging;
        int end = intRange.getLast();
        // A newline goes in only when the match does not already start its line; the insert moves
        // the match one place right, so start and end are both bumped.
        if (preventBoundaryMerging && start != lineStart) {
            editable.insert(start, "\n");
            end++;
            start++;
        }
        // Needs a match of at least 6 characters; for example, 9 characters leave 3.
        String inner = matchResult.getValue().substring(3, matchResult.getValue().length() - 3);
        Intrinsics.checkNotNullExpressionValue(inner, "substring(...)");
        MessageSpans.addMentionSpan(editable, this.$workspaceContext, start, end);
        if (preventBoundaryMerging) {
            zo.j_2 regex = SpanUtils.newlinePattern;
            String input = "\u2063".concat(inner);
            regex.getClass();
            Intrinsics.checkNotNullParameter(input, "input");
            // U+2063 is put in front of the contents, and each newlinePattern match is replaced
            // with a newline followed by U+2063.
            inner = regex.d.matcher(input).replaceAll("\n\u2063");
            Intrinsics.checkNotNullExpressionValue(inner, "replaceAll(...)");
        }
        editable.replace(start, end, inner);
        return Unit.INSTANCE;
    }
}
