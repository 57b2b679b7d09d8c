/*
 * Forwards a click on a status row to the adapter's status-click callback. It passes the status
 * definition captured when the listener was built and reads nothing from the clicked view.
 */
package customstatus.setstatus;

import android.view.View;

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions;

public final class CustomStatusClickListener implements View.OnClickListener {
  public final StatusListAdapter owner;
  public final CustomStatusDefinitions definitions;

  public CustomStatusClickListener(CustomStatusDefinitions customStatusDefinitions,
      StatusListAdapter statusListAdapter) {
    this.owner = statusListAdapter;
    this.definitions = customStatusDefinitions;
  }

  @Override
  public final void onClick(View view) {
    StatusListAdapter statusListAdapter = this.owner;
    CustomStatusDefinitions customStatusDefinitions = this.definitions;
    statusListAdapter.getOnStatusClick().invoke(customStatusDefinitions);
  }
}
