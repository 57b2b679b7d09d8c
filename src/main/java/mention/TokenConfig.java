package mention;

/**
 * Options used by {@link MentionTokenizer}.
 */
public final class TokenConfig {
    /**
     * String that bounds a token on either side
     */
    public final String mention;

    /**
     * The shortest possible token without a trigger char
     */
    public final int minLength;

    /**
     * Mention spanning limit
     */
    public final int maxCount;

    /**
     * Characters that can trigger a mention. See {@link #separatorChars}
     */
    public final String mentionTriggers;

    /**
     * Characters that separate words. See {@link #mentionTriggers}
     */
    public final String separatorChars;

    /**
     * Values are stored unchecked. MentionTokenizer calls methods on all three strings, so none
     * may be null. A minLength or maxCount of 0 or less is accepted.
     */
    public TokenConfig(String mention, int minLength, int maxCount, String mentionTriggers, String separatorChars) {
        this.mention = mention;
        this.minLength = minLength;
        this.maxCount = maxCount;
        this.mentionTriggers = mentionTriggers;
        this.separatorChars = separatorChars;
    }
}
