/*
 * Wraps a string with an optional marker character, where zero means no marker. When a marker is
 * set, the display text and keywords both drop the first character, so new TaggedString("#news",
 * '#') shows "news".
 */
package app.text2;

import java.io.Serializable;

public final class TaggedString implements Serializable {
    public char marker;

    // Drops the leading marker character when a marker is set.
    public final String getDisplayText() {
        return marker != 0 ? text.substring(1) : text;
    }

    public final String getKeywords() {
        return getDisplayText();
    }

    public final String text;

    /**
     * Only text counts here: the marker is ignored, and a null text never equals anything.
     */
    @Override
    public final boolean equals(Object obj) {
        TaggedString taggedString = (TaggedString) obj;
        String str = this.text;
        return str != null && taggedString != null && str.equals(taggedString.text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    public TaggedString(String str) {
        this.marker = (char) 0;
        this.text = str;
    }

    public TaggedString(String str, char c) {
        this(str);
        this.marker = c;
    }
}
