package app.text.wordbounds;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import mentions.MentionSpan;
import mentions.TextSource;

import app.mention.MentionTokenizer;

public final class WordBoundaryMatcher implements MentionTokenizer {
    public final WordBoundaryConfig config;

    public WordBoundaryMatcher(WordBoundaryConfig config) {
        this.config = config;
    }

    /**
     * True when count characters starting at from are all letters or digits. A from outside
     * 0..length, or a range that runs past the end, gives false, and a count of 0 gives true.
     * Example: ("ab1 ", 3, 0) is true and ("ab", 3, 0) is false.
     */
    public static boolean isAlnumRange(CharSequence text, int count, int from) {
        if (from < 0 || from > text.length()) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (from + i >= text.length() || !Character.isLetterOrDigit(text.charAt(from + i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isTokenChar(char c) {
        for (int i = 0; i < config.spaceChars.length(); i++) {
            if (c == config.spaceChars.charAt(i)) return true;
        }

        return false;
    }

    @Override
    public boolean isTerminator(char c) {
        for (int i = 0; i < config.prefixChars.length(); i++) {
            if (c == config.prefixChars.charAt(i)) return true;
        }

        return false;
    }

    // Scans right from the cursor to the next separator, stopping before the next span or trigger text
    @Override
    public int findTokenStart(Editable text, int cursor) {
        // An out-of-range cursor only moves the search bounds to 0. The walk below still starts at
        // the raw cursor and returns it unchanged.
        int startBound = cursor >= 0 && cursor <= text.length() ? cursor : 0;

        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        // Finds the nearest span starting at or after the cursor, or the text length if there is
        // none.
        int spanStartBound = text.length();
        for (MentionSpan span : spans) {
            int spanStart = text.getSpanStart(span);
            if (spanStart < spanStartBound && spanStart >= startBound) {
                spanStartBound = spanStart;
            }
        }

        String textInRange = text.toString().substring(startBound, text.length());
        // The walk also stops at the first triggerText after the cursor, whichever of the two
        // comes first.
        int clampEnd =  Math.min(spanStartBound, textInRange.contains(config.triggerText)
                ? textInRange.indexOf(config.triggerText) + startBound : text.length());

        int start = cursor;
        while (start >= 0 && start < clampEnd) {
            char c = text.charAt(start);
            if (isTokenChar(c)) break;
            start++;
        }

        // Returns the index of the first separator, or clampEnd if none comes before it. Example
        // with spaceChars " " and no span or trigger: "hi bob there" with cursor 3 gives 6.
        return start;
    }

    @Override
    public boolean canDelete(TextSource text, int start, int end) {
        CharSequence seq = text.subSequence(start, end);
        // An empty range is never deletable.
        if (TextUtils.isEmpty(seq)) return false;

        int threshold = config.minLength;
        boolean containsSeparator = false;
        for (int i = 0; i < seq.length(); i++) {
            if (isTokenChar(seq.charAt(i))) {
                containsSeparator = true;
                break;
            }
        }
        boolean containsTerm = false;
        for (int i = 0; i < seq.length(); i++) {
            if (isTerminator(seq.charAt(i))) {
                containsTerm = true;
                break;
            }
        }

        // if does not contain space but does contain term
        if (!containsSeparator && containsTerm) {
            // starts with a term at index 0
            if (!isTerminator(seq.charAt(0))) return false;
            // the last terminator before end must start a word
            if (!isAtTriggerBefore(text, end)) return false;
            // must have only seen the term
            if (seq.length() == 1) return true;

            return Character.isLetterOrDigit(seq.charAt(1));
        }

        // Outside the terminator-only case, ranges shorter than minLength are never deletable.
        if (seq.length() < threshold) return false;
        if (!containsSeparator) return isAlnumRange(seq, threshold, 0);
        if (!containsTerm) {
            boolean leftOk = isAlnumRange(seq, threshold, 0);
            // The length check above keeps this start index from going negative. Example with
            // minLength 3: "ab cde" passes on its right end.
            boolean rightOk = isAlnumRange(seq, threshold, seq.length() - threshold);
            return leftOk || rightOk;
        }

        // contains term and space: the term must start a word and be followed by a letter or digit
        return isAtTriggerBefore(text, end)
                && isTerminator(seq.charAt(0))
                && Character.isLetterOrDigit(seq.charAt(1));
    }

    // Scans left from the cursor to the start of the current token
    @Override
    public int findTokenEnd(Editable text, int cursor) {
        int leftBound = findSpanBoundary(text, cursor);

        // A term is being typed if a terminator that starts a word lies within the last maxWords words
        boolean isSearchingForTerm = false;
        if (cursor >= 0 && cursor <= text.length()) {
            // This is the same bound as leftBound, computed on a copy that keeps the spans.
            int scanBound = findSpanBoundary(new SpannableStringBuilder(text), cursor);
            int wordCount = 0;
            // Stops at the nearest terminator or after maxWords separators. A maxWords of 0 never
            // stops early.
            for (int i = cursor - 1; i >= scanBound; i--) {
                char c = text.charAt(i);
                if (isTerminator(c)) {
                    if (i == 0 || isTokenChar(text.charAt(i - 1))) {
                        isSearchingForTerm = true;
                        break;
                    } else {
                        isSearchingForTerm = false;
                        break;
                    }
                } else if (isTokenChar(c)) {
                    wordCount++;
                    if (wordCount == config.maxWords) {
                        break;
                    }
                }
            }
        }

        if (isSearchingForTerm) {
            for (int i = cursor - 1; i >= leftBound; i--) {
                if (isTerminator(text.charAt(i))) {
                    if (i == 0 || isTokenChar(text.charAt(i - 1))) {
                        return i;
                    }
                }
            }

            return -1;
        }

        // we are not searching term, start from cursor and scan backwards
        int start = cursor;
        int max = config.maxWords;

        // 1. skip to the first separator
        while (start > leftBound && !isTokenChar(text.charAt(start - 1))) {
            start--;
        }

        // 2. scan backwards (max - 1) words
        for (int word = 0; word < max - 1; word++) {
            // step over a single separator
            if (start > leftBound && isTokenChar(text.charAt(start - 1))) {
                start--;
            }
            // two separators in a row end the scan
            if (start > leftBound && isTokenChar(text.charAt(start - 1))) {
                break;
            }
            // skip the word before it
            while (start > leftBound && !isTokenChar(text.charAt(start - 1))) {
                start--;
            }
        }

        // skip leading separators and terminators
        while (start < cursor && (isTokenChar(text.charAt(start)) || isTerminator(text.charAt(start)))) {
            start++;
        }

        // Example with maxWords 2, spaceChars " " and no span or trigger: "say hi bob" with cursor
        // 10 gives 4, the start of "hi bob".
        return start;
    }

    // Left bound: the end of the last span or the position after the last trigger text before the cursor
    public int findSpanBoundary(Editable text, int cursor) {
        // An out-of-range cursor is treated as 0.
        int leftBound = cursor >= 0 && cursor <= text.length() ? cursor : 0;

        int end = 0;
        MentionSpan[] spans = text.getSpans(0, text.length(), MentionSpan.class);
        for (MentionSpan span : spans) {
            int spanEnd = text.getSpanEnd(span);
            if (spanEnd > end && spanEnd <= leftBound) {
                end = spanEnd;
            }
        }

        String textInRange = text.toString().substring(0, leftBound);
        // The bound is one past where the last trigger starts, so the rest of a longer trigger
        // lies right of it. Example with trigger ":": "ab:cd" with cursor 5 gives 3.
        int triggerBoundary = textInRange.contains(config.triggerText) ? textInRange.lastIndexOf(config.triggerText) + 1 : 0;

        return Math.max(end, triggerBoundary);
    }

    // Whether the last terminator before the position starts a word
    public boolean isAtTriggerBefore(TextSource text, int from) {
        CharSequence seq = text.subSequence(0, from);
        // The i < seq.length() check keeps reads inside the returned subsequence. Example with
        // prefixChars "@" and spaceChars " ": "hi @bo" at 6 is true, "a@bo" at 4 is false, and
        // text with no "@" is false.
        for (int i = from - 1; i >= 0 && i < seq.length(); i--) {
            if (isTerminator(seq.charAt(i))) {
                return i == 0 || isTokenChar(seq.charAt(i - 1));
            }
        }

        return false;
    }
}
