/*
 * Applies left and right handwriting bounds offsets to a SearchBar, passing zero for top and
 * bottom.
 */
package app.ui.search;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {
    public static void setHandwritingOffsets(SearchBar searchBar, float leftOffsetPx, float rightOffsetPx) {
        searchBar.setHandwritingBoundsOffsets(leftOffsetPx, 0f, rightOffsetPx, 0f);
    }
}
