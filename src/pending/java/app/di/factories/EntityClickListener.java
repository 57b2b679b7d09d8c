/*
 * Sends the query text of a recent-search entity to the adapter's onRecentQueryClick handler. The
 * entity is fixed when the listener is built, not read from a view holder.
 */
package app.di.factories;

import android.view.View;

import app.entity.SearchRecentQueryEntity;

public final class EntityClickListener implements View.OnClickListener {
    public final SearchFilterAdapter adapter;
    public final SearchRecentQueryEntity entity;

    public EntityClickListener(SearchFilterAdapter searchFilterAdapter, SearchRecentQueryEntity searchRecentQueryEntity) {
        this.adapter = searchFilterAdapter;
        this.entity = searchRecentQueryEntity;
    }

    @Override
    public final void onClick(View view) {
        adapter.onRecentQueryClick.c(entity.query);
    }
}
