/*
 * Holds the views of the emoji-suggestion row and similar layouts in one type, with variant
 * telling them apart. The static inflate creates the suggestion row detached from its RecyclerView
 * and looks up a barrier, an image and two text views in order. It builds a variant 0 binding, and
 * the first missing view raises an exception naming its ID.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;

public final class EmojiSuggestionBinding implements ViewBinding {
  // Which of the layouts sharing this class the binding was created for.
  public final int variant;

  public final ConstraintLayout rootView;

  public final ImageView emojiImage;

  public final View barrier;

  public final View alias;

  public final View emojiValue;

  /**
   * General form: the caller chooses variant, and barrier may be any view here.
   */
  public EmojiSuggestionBinding(ConstraintLayout rootView, ImageView emojiImage,
      TextView alias, TextView emojiValue, View barrier, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.emojiImage = emojiImage;
    this.alias = alias;
    this.emojiValue = emojiValue;
    this.barrier = barrier;
  }

  /**
   * Returns only a complete binding; parent supplies layout parameters and the row is not added to
   * it.
   */
  public static EmojiSuggestionBinding inflate(LayoutInflater inflater, RecyclerView parent) {
    View rootView = inflater.inflate(R.layout.emoji_suggestion_item, parent, false);
    int id;
    missingId: {
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, R.id.barrierEmojiValue);
      if (barrier == null) {
        id = R.id.barrierEmojiValue;
        break missingId;
      }

      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivEmojiValue);
      if (image == null) {
        id = R.id.ivEmojiValue;
        break missingId;
      }

      TextView text = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAlias);
      if (text == null) {
        id = R.id.tvAlias;
        break missingId;
      }

      TextView emojiValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvEmojiValue);
      if (emojiValue == null) {
        id = R.id.tvEmojiValue;
        break missingId;
      }

      // Arguments follow the five-argument Barrier constructor, which sets variant 0; the local
      // named text becomes the alias field.
      return new EmojiSuggestionBinding((ConstraintLayout) rootView, barrier, image, text,
                emojiValue);
    }
    // The label above and this local share the name missingId, which Java allows because labels
    // have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Variant 3: every slot except emojiValue holds an image view, and emojiValue holds a progress
   * bar.
   */
  public EmojiSuggestionBinding(ConstraintLayout rootView, ImageView emojiImage,
      ImageView barrier, ImageView alias, ProgressBar emojiValue) {
    this.variant = 3;
    this.rootView = rootView;
    this.emojiImage = emojiImage;
    this.barrier = barrier;
    this.alias = alias;
    this.emojiValue = emojiValue;
  }

  public EmojiSuggestionBinding(ConstraintLayout rootView, Barrier barrier,
      ImageView emojiImage, TextView alias, TextView emojiValue) {
    this.variant = 0;
    this.rootView = rootView;
    this.barrier = barrier;
    this.emojiImage = emojiImage;
    this.alias = alias;
    this.emojiValue = emojiValue;
  }
}
