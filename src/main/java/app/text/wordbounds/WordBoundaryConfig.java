/*
 * Holds fixed word-matching settings: the trigger text that bounds token scans, the minimum token
 * length for deletion, the word limit for backward scans, terminator characters and separator
 * characters.
 */
package app.text.wordbounds;

public final class WordBoundaryConfig {
    public final String triggerText;
    public final int minLength;
    public final int maxWords;
    public final String prefixChars;
    public final String spaceChars;

    public WordBoundaryConfig(
            String triggerText,
            int minLength,
            int maxWords,
            String prefixChars,
            String spaceChars
    ) {
        this.triggerText = triggerText;
        this.minLength = minLength;
        this.maxWords = maxWords;
        this.prefixChars = prefixChars;
        this.spaceChars = spaceChars;
    }
}
