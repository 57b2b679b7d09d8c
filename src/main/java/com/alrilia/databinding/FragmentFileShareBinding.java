/*
 * Holds typed references to the views of the fragment_file_share layout, so callers reach each one
 * without their own lookups. inflate builds the view tree and can add it to a parent. It then
 * passes the root to bind, which finds each required child by id and either builds the binding or
 * throws with the name of the first id it could not find. The send image is exposed under three
 * field names that all hold one ImageView, so code reading any of them acts on the same view.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public final class FragmentFileShareBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts it to ConstraintLayout, so a layout whose root is another
   * class fails with ClassCastException.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull MentionsEditText editTextMessage;

  public final @NonNull EditText editTextSearch;

  public final @NonNull ImageView imageViewFileThumbnail;

  public final @NonNull ImageView imageViewSend;

  public final @NonNull RecyclerView recyclerViewMentions;

  public final @NonNull RecyclerView recyclerViewSearchResults;

  public final @NonNull TextView textViewFileName;

  public final @NonNull TextView textViewFileSize;

  public final @NonNull TextView textViewJoin;

  public final @NonNull MaterialToolbar topAppBar;

  public final @NonNull TextView tvShareWarning;

  /** The same views under the names the file-share click dispatcher reads. */
  public final @NonNull ImageView btnSend;

  /**
   * Holds the same reference as imageViewSend and btnSend. A click listener set through any of the
   * three names replaces one set through another, because a View keeps a single click listener.
   */
  public final @NonNull ImageView sendButton;

  /**
   * Private, so outside this class instances come only from bind, after each lookup has returned a
   * non-null view.
   */
  private FragmentFileShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull MentionsEditText editTextMessage, @NonNull EditText editTextSearch,
      @NonNull ImageView imageViewFileThumbnail, @NonNull ImageView imageViewSend,
      @NonNull RecyclerView recyclerViewMentions, @NonNull RecyclerView recyclerViewSearchResults,
      @NonNull TextView textViewFileName, @NonNull TextView textViewFileSize,
      @NonNull TextView textViewJoin, @NonNull MaterialToolbar topAppBar,
      @NonNull TextView tvShareWarning) {
    this.rootView = rootView;
    this.editTextMessage = editTextMessage;
    this.editTextSearch = editTextSearch;
    this.imageViewFileThumbnail = imageViewFileThumbnail;
    this.imageViewSend = imageViewSend;
    this.recyclerViewMentions = recyclerViewMentions;
    this.recyclerViewSearchResults = recyclerViewSearchResults;
    this.textViewFileName = textViewFileName;
    this.textViewFileSize = textViewFileSize;
    this.textViewJoin = textViewJoin;
    this.topAppBar = topAppBar;
    this.tvShareWarning = tvShareWarning;
    // Both aliases copy the imageViewSend argument instead of doing lookups of their own, so the
    // layout needs no extra ids and the aliases can never differ from imageViewSend.
    this.btnSend = imageViewSend;
    this.sendButton = imageViewSend;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false keeps the inflater from attaching the view, while a non-null parent still
   * supplies layout params for the root. The root is added by hand only when attachToParent is
   * true, and then parent must be non-null because addView is called on it directly.
   */
  public static @NonNull FragmentFileShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a view is missing the exception is thrown
    // after the root has already joined parent.
    return bind(root);
  }

  /**
   * Looks up children in a fixed order inside the labeled block. The first null breaks out with id
   * still holding that lookup's id, so only the first missing view is reported even when several
   * are absent.
   */
  private static @NonNull FragmentFileShareBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Example: if edit_text_message is found but edit_text_search is not, id is
    // R.id.edit_text_search at the break, the later nine lookups are skipped, and the message
    // names edit_text_search.
    missingId: {
      id = R.id.edit_text_message;
      // The lookup is generic, so the declared local type is enforced by a cast on assignment. A
      // child of another class under this id throws ClassCastException instead of breaking out.
      MentionsEditText editTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.image_view_file_thumbnail;
      ImageView imageViewFileThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFileThumbnail == null) {
        break missingId;
      }

      id = R.id.image_view_send;
      ImageView imageViewSend = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSend == null) {
        break missingId;
      }

      id = R.id.recycler_view_mentions;
      RecyclerView recyclerViewMentions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMentions == null) {
        break missingId;
      }

      id = R.id.recycler_view_search_results;
      RecyclerView recyclerViewSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchResults == null) {
        break missingId;
      }

      id = R.id.text_view_file_name;
      TextView textViewFileName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileName == null) {
        break missingId;
      }

      id = R.id.text_view_file_size;
      TextView textViewFileSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewFileSize == null) {
        break missingId;
      }

      id = R.id.text_view_join;
      TextView textViewJoin = ViewBindings.findChildViewById(rootView, id);
      if (textViewJoin == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.tvShareWarning;
      TextView tvShareWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWarning == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. This is the one place the root's
      // class is checked.
      return new FragmentFileShareBinding((ConstraintLayout) rootView, editTextMessage,
          editTextSearch, imageViewFileThumbnail, imageViewSend, recyclerViewMentions,
          recyclerViewSearchResults, textViewFileName, textViewFileSize, textViewJoin, topAppBar,
          tvShareWarning);
    }
    // getResourceName turns the int id into its package:type/entry form for the message. It throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
