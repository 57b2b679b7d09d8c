/*
 * Inflates link_actions and binds three ItemBottomSheetView buttons and one text view under a
 * LinearLayout root. inflate creates the tree, attaches it when asked and hands it to bind, which
 * looks up the four ids in declaration order. Only when all are found does it cast the root and
 * call the private constructor; otherwise it throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class LinkActionsBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ItemBottomSheetView btnCopyLink;

  public final @NonNull ItemBottomSheetView btnOpenInBrowser;

  public final @NonNull ItemBottomSheetView btnShare;

  public final @NonNull TextView txtShare;

  private LinkActionsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemBottomSheetView btnCopyLink, @NonNull ItemBottomSheetView btnOpenInBrowser,
      @NonNull ItemBottomSheetView btnShare, @NonNull TextView txtShare) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.btnOpenInBrowser = btnOpenInBrowser;
    this.btnShare = btnShare;
    this.txtShare = txtShare;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull LinkActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without the view being added. addView happens only for
    // attachToParent true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.link_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull LinkActionsBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // If btnCopyLink and btnOpenInBrowser are found but btnShare is not, the break leaves id at
    // R.id.btnShare and txtShare is never searched.
    missingId: {
      id = R.id.btnCopyLink;
      ItemBottomSheetView btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btnOpenInBrowser;
      ItemBottomSheetView btnOpenInBrowser = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenInBrowser == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ItemBottomSheetView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.txtShare;
      TextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if link_actions has another root type,
      // even after every lookup succeeded.
      return new LinkActionsBinding((LinearLayout) rootView, btnCopyLink, btnOpenInBrowser,
          btnShare, txtShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
