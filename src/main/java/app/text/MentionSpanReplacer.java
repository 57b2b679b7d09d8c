/*
 * Turns one regex match over a mention token into its display label inside a shared Editable, and
 * is used as a per-match callback. invoke strips two characters from each end of the match. It
 * reads the first remaining character as the mention kind and the rest as the name, then resolves
 * both against $labels through MentionResult. It may then attach an InteractiveSpan over the match
 * before replacing the matched characters with the resolved text.
 */
package app.text;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.workspace.WorkspacePreferences;
import app.richtext2.MentionResult;
import markup.InteractiveSpan;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.text.MatchResult;

/**
 * Replaces one mention match in $text with its resolved label. It can also attach an InteractiveSpan
 * over that label.
 */
public final class MentionSpanReplacer implements Function1 {
    public final Map $labels;
    /**
     * When true, channel mentions get an InteractiveSpan too; when false, only mentions of other
     * types do.
     */
    public final boolean $omitChannelMentions;
    public final Editable $text;
    public final WorkspacePreferences $workspaceContext;

    public MentionSpanReplacer(SpannableStringBuilder text, WorkspacePreferences workspaceContext, Map labels, boolean omitChannelMentions) {
        this.$labels = labels;
        this.$omitChannelMentions = omitChannelMentions;
        this.$text = text;
        this.$workspaceContext = workspaceContext;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        MatchResult matchResult = (MatchResult) arg;
        Intrinsics.checkNotNullParameter(matchResult, "it");
        int start = matchResult.getRange().getFirst();
        // The match range is inclusive, so end is last + 1; for example, a 6-character match
        // starting at 10 covers 10..15 and gives end 16.
        IntRange intRange = new IntRange(start, matchResult.getRange().getLast() + 1);
        // Drops two characters from each side of the match; a value shorter than 4 characters
        // makes substring throw, and exactly 4 gives an empty string.
        String inner = matchResult.getValue().substring(2, matchResult.getValue().length() - 2);
        Intrinsics.checkNotNullExpressionValue(inner, "substring(...)");
        // Blank content leaves the text unchanged for this match.
        if (StringsKt.isBlank(inner)) {
            return Unit.INSTANCE;
        }
        Map labels = this.$labels;
        Intrinsics.checkNotNullParameter(labels, "labels");
        String name = StringsKt.drop(inner, 1);
        Character prefix = StringsKt.firstOrNull(inner);
        // inner is not blank at this point, so it has a first character; 65535 only covers the
        // nullable return and maps to UNKNOWN.
        char prefixChar = prefix != null ? prefix.charValue() : (char) 65535;
        // The first character picks the type: '@' user, '#' channel, '&' user group, '!'
        // broadcast, anything else unknown; for example, inner "#general" gives name "general" and
        // CHANNEL.
        MentionResult mentionMatch = MentionResult.Companion.create(name, prefixChar == '@' ? MentionResult.MentionType.USER : prefixChar == '#' ? MentionResult.MentionType.CHANNEL : prefixChar == '&' ? MentionResult.MentionType.USER_GROUP : prefixChar == '!' ? MentionResult.MentionType.BROADCAST : MentionResult.MentionType.UNKNOWN, labels);
        MentionResult.MentionType mentionType = mentionMatch.type;
        MentionResult.MentionType channelType = MentionResult.MentionType.CHANNEL;
        boolean omitChannelMentions = this.$omitChannelMentions;
        Editable editable = this.$text;
        int end = intRange.getLast();
        if (mentionType != channelType || omitChannelMentions) {
            // The span is set on the original match bounds before the replace below. Its type is
            // the InteractiveItem constant with the same name as the mention type, and its flag is
            // whether the active user id equals the mention id.
            SpanUtils.INSTANCE.setSpanSafely(editable, new InteractiveSpan(mentionMatch.id, mentionMatch.text, InteractiveItem.Type.valueOf(mentionType.name()), Intrinsics.areEqual(this.$workspaceContext.getActiveUserId(), mentionMatch.id), mentionMatch.isPrivate, mentionMatch.id), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String label = mentionMatch.text;
        // Positions after end shift by the label length minus the match length.
        editable.replace(start, end, label);
        return Unit.INSTANCE;
    }
}
