/*
 * Holds a composer screen's views. These are a search field, an AztecText editor with its
 * AztecToolbar, an image view, three RecyclerViews, a FlexboxLayout, a top MaterialToolbar and a
 * label. Each view is exposed under a generic name and again under its layout-id name. The search
 * field and the image view each appear under three names, and every name for a view points at the
 * same object. There is no inflate method: the caller passes eleven views, and the constructor
 * spreads them over twenty-three final fields.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.azteceditor.toolbar.AztecToolbar;

public final class ComposerBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull AppCompatEditText input;

  public final @NonNull AztecText editor;

  public final @NonNull ImageView image;

  public final @NonNull RecyclerView rvFirstList;

  public final @NonNull RecyclerView rvSecondList;

  public final @NonNull RecyclerView rvThirdList;

  public final @NonNull FlexboxLayout tagsLayout;

  public final @NonNull AztecToolbar toolbar;

  public final @NonNull MaterialToolbar toolbarTop;

  public final @NonNull TextView tvLabel;

  /*
   * The same views under their layout ids (activity_message_share), the names the share screen
   * reads. ivSend and attachmentImage are both the image button.
   */
  public final @NonNull AppCompatEditText etSearch;

  public final @NonNull AztecText etText;

  public final @NonNull ImageView ivSend;

  public final @NonNull ImageView attachmentImage;

  public final @NonNull RecyclerView rvMentions;

  public final @NonNull RecyclerView rvSearchResults;

  public final @NonNull RecyclerView rvSharedMessage;

  public final @NonNull FlexboxLayout searchChipContainer;

  public final @NonNull AztecToolbar svTextEditor;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvJoinWarning;

  /** The search field once more, under the name the share screen's chip listener reads. */
  public final @NonNull AppCompatEditText editInput;

  public ComposerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText input,
      @NonNull AztecText editor, @NonNull ImageView image, @NonNull RecyclerView rvFirstList,
      @NonNull RecyclerView rvSecondList, @NonNull RecyclerView rvThirdList,
      @NonNull FlexboxLayout tagsLayout, @NonNull AztecToolbar toolbar,
      @NonNull MaterialToolbar toolbarTop, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.input = input;
    this.editor = editor;
    this.image = image;
    this.rvFirstList = rvFirstList;
    this.rvSecondList = rvSecondList;
    this.rvThirdList = rvThirdList;
    this.tagsLayout = tagsLayout;
    this.toolbar = toolbar;
    this.toolbarTop = toolbarTop;
    this.tvLabel = tvLabel;
    // The mapping is positional: rvFirstList becomes rvMentions, rvSecondList becomes
    // rvSearchResults, and rvThirdList becomes rvSharedMessage. Passing the three lists in another
    // order compiles, but silently swaps what is read under those names.
    this.etSearch = input;
    this.etText = editor;
    this.ivSend = image;
    this.attachmentImage = image;
    this.rvMentions = rvFirstList;
    this.rvSearchResults = rvSecondList;
    this.rvSharedMessage = rvThirdList;
    this.searchChipContainer = tagsLayout;
    this.svTextEditor = toolbar;
    this.topAppBar = toolbarTop;
    this.tvJoinWarning = tvLabel;
    this.editInput = input;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
