/*
 * Wraps a single BoundaryMatcher reference that is fixed at construction.
 */
package app.text.holder;

public final class WordBoundaryHolder {
    public final BoundaryMatcher matcher;

    public WordBoundaryHolder(BoundaryMatcher matcher) {
        this.matcher = matcher;
    }
}
