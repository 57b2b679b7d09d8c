/*
 * Wraps a layout whose root is itself a TextView, so the binding has no child fields and getRoot
 * returns that TextView directly.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class ItemSimpleFileBinding implements ViewBinding {
  private final @NonNull TextView rootView;

  private ItemSimpleFileBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull TextView getRoot() {
    return rootView;
  }

  public static @NonNull ItemSimpleFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_simple_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemSimpleFileBinding bind(@NonNull View rootView) {
    // No child lookups are needed, so there is no missing-view error path. The only check is the
    // cast, which throws ClassCastException if the layout's root is not a TextView.
    return new ItemSimpleFileBinding((TextView) rootView);
  }
}
