/*
 * Forwards a long press on a status row to the adapter's long-click callback with the captured
 * status definition, for one status type only.
 */
package customstatus.setstatus;

import android.view.View;

import app.customstatus2.CustomStatusType;

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions;

public final class CustomStatusLongClickListener implements View.OnLongClickListener {
  public final CustomStatusDefinitions definitions;
  public final StatusListAdapter owner;

  public CustomStatusLongClickListener(CustomStatusDefinitions customStatusDefinitions,
      StatusListAdapter statusListAdapter) {
    this.definitions = customStatusDefinitions;
    this.owner = statusListAdapter;
  }

  @Override
  public final boolean onLongClick(View view) {
    CustomStatusDefinitions customStatusDefinitions = this.definitions;
    StatusListAdapter statusListAdapter = this.owner;
    // Only recent statuses handle long presses
    if (customStatusDefinitions.getType() == CustomStatusType.RECENT) {
      statusListAdapter.getOnStatusLongClick().invoke(customStatusDefinitions);
      // Returning true marks the long press as consumed; returning false for other types lets the
      // view continue with its default long-press handling.
      return true;
    }
    return false;
  }
}
