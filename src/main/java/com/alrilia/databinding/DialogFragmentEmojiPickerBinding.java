/*
 * Serves two emoji picker forms with one class. The list form has header and body lists and a
 * search text; the paged form has a search container, a category list and a pager. inflate and
 * bind build the list form through the private constructor, and the public constructor builds the
 * paged form. Each form leaves the other's three fields null, so readers must know which form they
 * hold.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.alrilia.R;

public final class DialogFragmentEmojiPickerBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull RecyclerView rvEmojiBody;

  public final @NonNull RecyclerView rvEmojiHeader;

  public final @NonNull TextView tvSearchEmoji;

  /** The views of the paged picker (com.alrilia.feature.emoji); null in the list picker. */
  public final LinearLayout clEmojiSearch;

  public final RecyclerView rvCategories;

  public final ViewPager viewPager;

  /**
   * Paged form: sets clEmojiSearch, rvCategories and viewPager, and leaves rvEmojiBody,
   * rvEmojiHeader and tvSearchEmoji null.
   */
  public DialogFragmentEmojiPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clEmojiSearch, @NonNull RecyclerView rvCategories,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.rvEmojiBody = null;
    this.rvEmojiHeader = null;
    this.tvSearchEmoji = null;
    this.clEmojiSearch = clEmojiSearch;
    this.rvCategories = rvCategories;
    this.viewPager = viewPager;
  }

  /**
   * List form, reached only from bind; clEmojiSearch, rvCategories and viewPager stay null.
   */
  private DialogFragmentEmojiPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEmojiBody, @NonNull RecyclerView rvEmojiHeader,
      @NonNull TextView tvSearchEmoji) {
    this.rootView = rootView;
    this.rvEmojiBody = rvEmojiBody;
    this.rvEmojiHeader = rvEmojiHeader;
    this.tvSearchEmoji = tvSearchEmoji;
    this.clEmojiSearch = null;
    this.rvCategories = null;
    this.viewPager = null;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull DialogFragmentEmojiPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand when asked, so bind always gets the
    // layout root rather than the parent; the parent still supplies layout params. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_emoji_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull DialogFragmentEmojiPickerBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Looks up the list views in order and stops at the first absent one. For example, a missing
    // rvEmojiHeader leaves id at R.id.rvEmojiHeader, and tvSearchEmoji is never searched.
    missingId: {
      id = R.id.rvEmojiBody;
      RecyclerView rvEmojiBody = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiBody == null) {
        break missingId;
      }

      id = R.id.rvEmojiHeader;
      RecyclerView rvEmojiHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiHeader == null) {
        break missingId;
      }

      id = R.id.tvSearchEmoji;
      TextView tvSearchEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchEmoji == null) {
        break missingId;
      }

      return new DialogFragmentEmojiPickerBinding((LinearLayout) rootView, rvEmojiBody,
          rvEmojiHeader, tvSearchEmoji);
    }
    // Turns the id into its resource name, so the error reports the missing view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
