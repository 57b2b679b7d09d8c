/*
 * Reads the SearchSort value stored under the "SEARCH_SORT_ARG" key of a Bundle, using the
 * class-checked form of getSerializable.
 */
package app.search.callbacks;

import android.os.Bundle;

import com.alrilia.feature.home.search.data.SearchSort;

import java.io.Serializable;

public final class SearchSortArgs {
    public static Serializable getSearchSort(Bundle bundle) {
        return bundle.getSerializable("SEARCH_SORT_ARG", SearchSort.class);
    }
}
