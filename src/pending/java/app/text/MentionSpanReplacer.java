package app.text;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import app.workspace.WorkspacePreferences;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;

/**
 * Replaces one mention match in $text with its resolved label. It can also attach an EventParser
 * span over that label.
 */
public final class MentionSpanReplacer implements Function1 {
    public final Map $labels;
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
        // The range is made end-exclusive. A match covering 4..10 gives end 11.
        IntRange intRange = new IntRange(start, matchResult.getRange().getLast() + 1);
        // Drops two characters at each end. A 4-character match leaves an empty string, and
        // anything shorter throws.
        String inner = matchResult.getValue().substring(2, matchResult.getValue().length() - 2);
        Intrinsics.checkNotNullExpressionValue(inner, "substring(...)");
        if (zo.s_2.C0(inner)) {
            return Unit.INSTANCE;
        }
        Map<MentionMatch.MentionType, String> typeNames = MentionMatch.typeNames;
        Map labels = this.$labels;
        Intrinsics.checkNotNullParameter(labels, "labels");
        String name = zo.t_2.b1(1, inner);
        Character prefix = zo.t_2.c1(inner);
        char prefixChar = prefix != null ? prefix.charValue() : (char) 65535;
        MentionMatch mentionMatch = MentionMatch.Companion.create(name, prefixChar == '@' ? MentionMatch.MentionType.USER : prefixChar == '#' ? MentionMatch.MentionType.CHANNEL : prefixChar == '&' ? MentionMatch.MentionType.USER_GROUP : prefixChar == '!' ? MentionMatch.MentionType.BROADCAST : MentionMatch.MentionType.UNKNOWN, labels);
        MentionMatch.MentionType mentionType = mentionMatch.type;
        MentionMatch.MentionType channelType = MentionMatch.MentionType.CHANNEL;
        boolean omitChannelMentions = this.$omitChannelMentions;
        Editable editable = this.$text;
        int end = intRange.getLast();
        // Channel mentions get a span only when $omitChannelMentions is true, while every other
        // type always gets one. The text is replaced either way.
        if (mentionType != channelType || omitChannelMentions) {
            // Set on the raw match before replace(), so the span is already in place when the
            // label is swapped in.
            SpanUtils.setSpanSafely(editable, new EventParser(mentionMatch.id, mentionMatch.label, mentionType, Intrinsics.areEqual(this.$workspaceContext.getActiveUserId(), mentionMatch.id), mentionMatch.extra, mentionMatch.label), start, end, 33);
        }
        String label = mentionMatch.label;
        editable.replace(start, end, label);
        return Unit.INSTANCE;
    }
}
