/*
 * Holds the skin-tone popup's six TextViews, one per tone choice from no tone to dark, inside a
 * LinearLayout root. The constructor stores each argument as given, and @NonNull is an annotation
 * for tools, so a null passed in is kept rather than rejected here.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupSkinToneBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView etvDark;

  public final @NonNull TextView etvLight;

  public final @NonNull TextView etvMedium;

  public final @NonNull TextView etvMediumDark;

  public final @NonNull TextView etvMediumLight;

  public final @NonNull TextView etvNoTone;

  public PopupSkinToneBinding(@NonNull LinearLayout rootView, @NonNull TextView etvDark,
      @NonNull TextView etvLight, @NonNull TextView etvMedium, @NonNull TextView etvMediumDark,
      @NonNull TextView etvMediumLight, @NonNull TextView etvNoTone) {
    this.rootView = rootView;
    this.etvDark = etvDark;
    this.etvLight = etvLight;
    this.etvMedium = etvMedium;
    this.etvMediumDark = etvMediumDark;
    this.etvMediumLight = etvMediumLight;
    this.etvNoTone = etvNoTone;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
