package mention;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;

/**
 * Finds the bounds of a mention or a plain-word query around the cursor,
 * as configured by a {@link TokenConfig}.
 */
public final class MentionTokenizer implements Tokenizer {
    /**
     * Token configuration used by this tokenizer
     */
    public final TokenConfig config;

    /**
     * @param config Token configuration to check
     */
    public MentionTokenizer(TokenConfig config) {
        this.config = config;
    }

    // short names of the two char checks used below
    private boolean a(char charAt) {
        return isWordBreakingChar(charAt);
    }

    private boolean b(char charAt) {
        return isExplicitChar(charAt);
    }

    // a finished token needs no terminating text, so the text is returned as it is
    @Override
    public Spanned terminateToken(Spanned text) {
        return text;
    }

    // whether the char is one of the configured separator chars
    @Override
    public boolean isWordBreakingChar(char charAt) {
        String separatorChars = config.separatorChars;
        for (int i = 0; i < separatorChars.length(); i++) {
            if (charAt == separatorChars.charAt(i)) {
                return true;
            }
        }

        return false;
    }

    // whether the char is one of the configured trigger chars
    @Override
    public boolean isExplicitChar(char charAt) {
        String mentionTriggers = config.mentionTriggers;
        for (int i = 0; i < mentionTriggers.length(); i++) {
            if (charAt == mentionTriggers.charAt(i)) {
                return true;
            }
        }

        return false;
    }

    // end of the token that starts at the cursor
    @Override
    public int findTokenEnd(Spanned text, int cursor) {
        // An out-of-range cursor only moves the bounds search to 0. The scan below still starts at
        // the cursor and returns it unchanged.
        int searchStart = cursor >= 0 && cursor <= text.length() ? cursor : 0;

        // the token ends before the next mention, the bounding string or the end of text
        MentionSpan[] mentions = text.getSpans(0, text.length(), MentionSpan.class);

        int boundary = text.length();
        for (MentionSpan mention : mentions) {
            int mentionStart = text.getSpanStart(mention);
            // A mention that starts exactly at the cursor counts, so the token there ends at the
            // cursor.
            if (mentionStart < boundary && mentionStart >= searchStart) boundary = mentionStart;
        }

        int _end = text.length(); // Until the end
        String cursorToEndText = text.toString().substring(searchStart, text.length());
        // Only the first bounding string at or after the search start matters.
        if (cursorToEndText.contains(config.mention)) {
            _end = cursorToEndText.indexOf(config.mention) + searchStart;
        }

        boundary = Math.min(boundary, _end);

        // search forward from the cursor for a separator, before the boundary
        int start;
        // Example with " " as separator: in "ab cd", cursor 0 gives 2. Cursor 3 finds no separator
        // and returns the boundary, 5.
        for (start = cursor; start >= 0 && start < boundary; start++) {
            if (a(text.charAt(start))) {
                return start;
            }
        }
        return start;
    }

    // whether the text between start and end is a valid token
    @Override
    public boolean isValidMention(Spanned text, int start, int end) {
        // check if the text between start and end is empty
        CharSequence token = text.subSequence(start, end);
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        int minLength = config.minLength;

        // check if the token contains a separator char
        boolean hasSeparator = false;
        if (!TextUtils.isEmpty(token)) {
            for (int i = 0; i < token.length(); i++) {
                if (a(token.charAt(i))) {
                    hasSeparator = true;
                    break;
                }
            }
        }

        // check if the token contains a trigger char
        boolean containsTrigger = false;
        if (!TextUtils.isEmpty(token)) {
            for (int i = 0; i < token.length(); i++) {
                if (b(token.charAt(i))) {
                    containsTrigger = true;
                    break;
                }
            }
        }

        // the token is invalid if it doesn't contain any separator and contains a mention char but it doesn't start with that char
        if (!hasSeparator && containsTrigger) {
            // This branch ignores minLength, so a token made of a single trigger char is valid.
            if (!b(token.charAt(0))) {
                return false;
            }

            // The trigger check scans the whole text before end, not only the token.
            if (!isPrecededByTrigger(text, end)) return false;
            // if no more characters after the char return true
            if (token.length() == 1) return true;

            // so unless there are no more characters, the character next to the mention char must be a letter or digit
            return Character.isLetterOrDigit(token.charAt(1));

        } else if (token.length() >= minLength) {

            // no separators and no mention chars: the first minLength chars must be letters or digits
            if (!hasSeparator) {
                // A minLength of 0 or less checks no char, so any non-empty token passes.
                return matchesLetterOrDigitAt(token, minLength, 0);
            }

            // does contain a mention char
            if (containsTrigger) {
                return isPrecededByTrigger(text, end)
                    && b(token.charAt(0)) && Character.isLetterOrDigit(token.charAt(1));
            }

            // the min length was reached but there are separators
            return matchesLetterOrDigitAt(token, minLength, 0)
                || matchesLetterOrDigitAt(token, minLength, token.length() - minLength);
        }

        // too short to be a token
        return false;
    }

    // start of the token that ends at the cursor, or -1 for a mention without a valid start
    @Override
    public int findTokenStart(Spanned text, int cursor) {
        // Text before this limit belongs to an earlier mention or bounding string and is never
        // part of the token.
        int searchLimit = findMentionLimit(text, cursor);

        // check whether the cursor follows a trigger char that starts a mention
        boolean isMentioning = false;
        if (cursor >= 0 && cursor <= text.length()) {
            Editable mentionText = new SpannableStringBuilder(text);
            int mentionSearchLimit = findMentionLimit(mentionText, cursor);
            int mentionsFound = 0;

            // Stops at the first trigger char met going back. It starts a mention only at the text
            // start or right after a separator; otherwise the cursor is not mentioning.
            for (int i = cursor - 1; i >= mentionSearchLimit; --i) {
                char charAt = text.charAt(i);
                if (b(charAt)) {
                    if (i != 0 && !a(text.charAt(i - 1))) {
                        break;
                    }

                    isMentioning = charAt != '\0';
                    break;
                }

                if (a(charAt)) {
                    // After maxCount separators the scan gives up, so a trigger more words back is
                    // not found. A maxCount of 0 or less never stops it early.
                    mentionsFound++;

                    // when the cursor is behind too many space-separated words, stop looking for the mention char
                    if (mentionsFound == config.maxCount) {
                        break;
                    }
                }
            }
        }

        if (isMentioning) {
            // the mention starts at the last trigger char that begins the text or follows a separator
            for (int i = cursor - 1; i >= searchLimit; --i) {
                // Picks the nearest such trigger char before the cursor. Returns -1 when none lies
                // at or after the limit.
                if (b(text.charAt(i)) && (i == 0 || a(text.charAt(i - 1)))) {
                    return i;
                }
            }

            return -1;
        } else {
            // otherwise walk back over at most maxCount words, each separated by a single separator
            int runningCount = config.maxCount;
            // Example with " " as separator and maxCount 2: in "ab cd ef" with the cursor at 8
            // this returns 3, covering "cd ef".
            int prevPartStart = cursor;

            while (prevPartStart > searchLimit && !a(text.charAt(prevPartStart - 1))) {
                --prevPartStart;
            }

            // Runs maxCount - 1 times, so a maxCount of 1 or less keeps only the word at the
            // cursor.
            for (int outwardCount = 0; outwardCount < runningCount - 1; outwardCount++) {
                // step over a single separator
                if (prevPartStart > searchLimit && a(text.charAt(prevPartStart - 1))) {
                    --prevPartStart;
                }

                // two separators in a row end the token
                if (prevPartStart > searchLimit && a(text.charAt(prevPartStart - 1))) {
                    break;
                }

                while (prevPartStart > searchLimit && !a(text.charAt(prevPartStart - 1))) {
                    --prevPartStart;
                }
            }

            // skip leading separator and trigger chars
            while (prevPartStart < cursor && (a(text.charAt(prevPartStart)) || b(text.charAt(prevPartStart)))) {
                ++prevPartStart;
            }

            // Example: in "ab  cd" with the cursor at 6, the double space stops the walk at 3, and
            // the skip above moves the start to 4.
            return prevPartStart;
        }
    }

    /**
     * Returns the earliest index a token ending at the cursor may start from:
     * after the last mention that ends at or before the cursor, or after the last
     * bounding string before the cursor, whichever is later.
     *
     * @param text   Text to scan
     * @param cursor Index of the cursor, treated as 0 when out of range
     */
    public int findMentionLimit(Spanned text, int cursor) {
        // An out-of-range cursor is treated as 0.
        if (cursor < 0 || cursor > text.length()) cursor = 0;

        // find the end of the last mention before the cursor
        MentionSpan[] mentions = text.getSpans(0, text.length(), MentionSpan.class);

        int boundary = 0;
        for (MentionSpan mention : mentions) {
            int mentionEnd = text.getSpanEnd(mention);
            // Only mentions ending at or before the cursor count; a mention the cursor sits inside
            // is ignored.
            if (mentionEnd > boundary && mentionEnd <= cursor) {
                boundary = mentionEnd;
            }
        }

        int _end = boundary;
        String cursorToEndText = text.toString().substring(0, cursor);
        if (cursorToEndText.contains(config.mention)) {
            // The +1 steps past the first char of the last bounding string before the cursor. With
            // "," as the string, "a,bc" and cursor 4 give 2.
            _end = Math.max(_end, cursorToEndText.lastIndexOf(config.mention) + 1);
        }

        return _end;
    }

    /**
     * Checks that the {@code length} chars from {@code start} are all letters or digits.
     */
    public static boolean matchesLetterOrDigitAt(CharSequence text, int length, int start) {
        // start may equal the length; then only a length of 0 or less passes.
        if (start < 0 || start > text.length()) {
            return false;
        }

        // A length of 0 or less checks nothing and returns true. A run past the end returns false.
        for (int i = 0; i < length; i++) {
            if (start + i < text.length()) {
                if (!Character.isLetterOrDigit(text.charAt(start + i))) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Checks whether the last trigger char before {@code end} begins the text
     * or follows a separator char.
     *
     * @param text Text containing data to scan
     * @param end  Index to scan back from
     */
    public boolean isPrecededByTrigger(Spanned text, int end) {
        CharSequence substring = text.subSequence(0, end);
        // Returns false when no trigger char lies before end.
        for (int i = end - 1; i >= 0 && i < substring.length(); --i) {
            if (b(substring.charAt(i))) {
                return i == 0 || a(substring.charAt(i - 1));
            }
        }
        return false;
    }
}
