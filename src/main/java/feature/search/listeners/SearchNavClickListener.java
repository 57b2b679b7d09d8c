/*
 * Serves two click roles, chosen by type. A type of 0 asks a file item holder's listener to retry,
 * and any other value sends a back press through a SearchActivity's dispatcher.
 */
package feature.search.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.alrilia.feature.search.SearchActivity;

public final class SearchNavClickListener implements View.OnClickListener {
  public final int type;
  public final Object host;

  public SearchNavClickListener(int type, Object host) {
    this.type = type;
    this.host = host;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        {
          // host must match type, because the cast throws a ClassCastException otherwise.
          FileItemViewHolder holder = (FileItemViewHolder) this.host;
          holder.getListener().onRetryRequested();
          return;
        }
      default:
        {
          ComponentActivity activity = (SearchActivity) this.host;
          activity.getOnBackPressedDispatcher().onBackPressed();
          return;
        }
    }
  }
}
