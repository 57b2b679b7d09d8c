/*
 * Wraps a single TextView as a ViewBinding whose root is that same TextView.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  public final TextView textView;

  public SingleTextBinding(@NonNull TextView textView) {
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return textView;
  }
}
