/*
 * Wraps the timestamp layout, whose root TextView is the only view, so there are no child lookups
 * and nothing can be reported missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

/**
 * The TextView is the whole timestamp row.
 */
public final class TimestampBinding implements ViewBinding {
  private final @NonNull TextView rootView;

  private TimestampBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull TextView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it.
   */
  public static @NonNull TimestampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timestamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public, so a caller can wrap a view it already has; that view must be a TextView or the cast
   * throws ClassCastException.
   */
  public static @NonNull TimestampBinding bind(@NonNull View rootView) {
    return new TimestampBinding((TextView) rootView);
  }
}
