/*
 * Binds an already inflated warning layout: a LinearLayout root with a single tvInfo TextView.
 * There is no inflate here, so the caller must supply the root to bind.
 */
package com.alrilia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class WarningContainerViewBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView tvInfo;

  private WarningContainerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull WarningContainerViewBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Same break pattern with a single lookup. If tvInfo is absent the return is skipped and
    // control falls to the throw below.
    missingId: {
      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The cast assumes the supplied root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new WarningContainerViewBinding((LinearLayout) rootView, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
