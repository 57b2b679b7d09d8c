/*
 * Holds the views of several layouts in one type: two image positions, four slots and an extra
 * view, with variant telling the layouts apart. The slots are typed View so each layout can place
 * a different widget there, and the named getters cast them back for callers that know the layout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class MultiSlotBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int variant;

  public final ConstraintLayout rootView;

    public final ImageView image;

    public final View secondImage;

  public final View slotOne;
  public final View slotTwo;
  public final View slotThree;
  public final View slotFour;

  public final View extra;

  public MultiSlotBinding(ConstraintLayout rootView, ImageView image, ImageView secondImage,
      View slotOne, View slotTwo, View slotThree, View slotFour, View extra, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.image = image;
    this.secondImage = secondImage;
    this.slotOne = slotOne;
    this.slotTwo = slotTwo;
    this.slotThree = slotThree;
    this.slotFour = slotFour;
    this.extra = extra;
  }

  /** The same views under the names the audio-attachment holder reads (variant 2). */
  public ImageView getIvDelete() {
    // The cast needs slotTwo to be an ImageView; the variant 1 constructor stores a TextView
    // there, so this getter throws on such a binding.
    return (ImageView) slotTwo;
  }

  public ImageView getBtnPlayPause() {
    // Likewise needs secondImage to be an ImageView, which variant 1 does not give, since it
    // stores a ConstraintLayout there.
    return (ImageView) secondImage;
  }

  public View getIvAudioLoading() {
    return slotOne;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public MultiSlotBinding(ConstraintLayout rootView,
                           ConstraintLayout secondImage,
                           ImageView image,
      TextView extra, TextView slotOne, TextView slotTwo,
                           TextView slotThree, TextView slotFour) {
    this.variant = 1;
    this.rootView = rootView;
    this.extra = extra;
    this.slotOne = slotOne;
    this.slotTwo = slotTwo;
    this.slotThree = slotThree;
    this.slotFour = slotFour;

      this.secondImage = secondImage;
      this.image = image;
  }
}
