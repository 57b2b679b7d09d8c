/*
 * Wraps the message input layout, whose root is a CoordinatorLayout, exposing an AztecText field,
 * an AztecToolbar, a RecyclerView of drafted files, an audio recorder view, containers and a set
 * of icon ImageViews. inflate creates the tree, and bind looks up 21 child views in a fixed order
 * and throws on the first one missing. The constructor stores those views and then points five
 * extra alias fields at three of the same objects. Either name of an aliased view refers to one
 * instance, so visibility or checked state set through one is seen through the other.
 */
package com.alrilia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.azteceditor.toolbar.AztecToolbar;
import com.alrilia.feature.audio.AudioRecorderView;

public final class MessageInputBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it and bind casts to it, so the layout's root must
   * be a CoordinatorLayout.
   */
  private final @NonNull CoordinatorLayout rootView;

  public final @NonNull AudioRecorderView audioRecorder;

  public final @NonNull LinearLayout bottomActions;

  public final @NonNull CheckBox cbAlsoSentToChannel;

  /**
   * Typed as plain View, so a view of any class carrying the dragHandle id satisfies the lookup.
   */
  public final @NonNull View dragHandle;

  public final @NonNull FrameLayout inputContainer;

  public final @NonNull ImageView ivAttach;

  public final @NonNull ImageView ivAudioRecorder;

  public final @NonNull ImageView ivCancel;

  public final @NonNull ImageView ivCancelEditMode;

  public final @NonNull ImageView ivCommand;

  public final @NonNull ImageView ivEmoji;

  public final @NonNull ImageView ivMention;

  public final @NonNull ImageView ivResizeInput;

  public final @NonNull ImageView ivSend;

  public final @NonNull ImageView ivTextFields;

  public final @NonNull ImageView ivUpdate;

  public final @NonNull ConstraintLayout messageInputBottomSheet;

  public final @NonNull LinearLayout messageInputLayout;

  /**
   * bind assigns the view found under metInputField to an AztecText local, so the layout must use
   * AztecText or a subclass there or binding throws ClassCastException.
   */
  public final @NonNull AztecText metInputField;

  public final @NonNull RecyclerView rvDraftedFiles;

  public final @NonNull AztecToolbar svTextEditor;

  /**
   * The same views under the names the input's click listeners read: the actions row, hidden while
   * the text-format toolbar shows, and that toolbar; the also-send-to-channel box, unchecked on send.
   */
  public final @NonNull LinearLayout layoutMessageActions;

  /**
   * A second alias of bottomActions, the very object that layoutMessageActions also holds.
   */
  public final @NonNull LinearLayout breakIcon;

  /**
   * Alias of svTextEditor, so hiding or showing it through this name affects the same toolbar.
   */
  public final @NonNull AztecToolbar layoutTextFiled;

  /**
   * toggle and toggleButton both alias cbAlsoSentToChannel, so checking or clearing the box
   * through any of the three names changes the single CheckBox.
   */
  public final @NonNull CheckBox toggle;

  public final @NonNull CheckBox toggleButton;

  /**
   * Private, so only bind calls it, passing arguments in lookup order. Fourteen parameters share
   * the ImageView type, so swapping two of them compiles but wires the wrong icon to a field.
   */
  private MessageInputBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AudioRecorderView audioRecorder, @NonNull LinearLayout bottomActions,
      @NonNull CheckBox cbAlsoSentToChannel, @NonNull View dragHandle,
      @NonNull FrameLayout inputContainer, @NonNull ImageView ivAttach,
      @NonNull ImageView ivAudioRecorder, @NonNull ImageView ivCancel,
      @NonNull ImageView ivCancelEditMode, @NonNull ImageView ivCommand, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivMention, @NonNull ImageView ivResizeInput, @NonNull ImageView ivSend,
      @NonNull ImageView ivTextFields, @NonNull ImageView ivUpdate,
      @NonNull ConstraintLayout messageInputBottomSheet, @NonNull LinearLayout messageInputLayout,
      @NonNull AztecText metInputField, @NonNull RecyclerView rvDraftedFiles,
      @NonNull AztecToolbar svTextEditor) {
    this.rootView = rootView;
    this.audioRecorder = audioRecorder;
    this.bottomActions = bottomActions;
    this.cbAlsoSentToChannel = cbAlsoSentToChannel;
    this.dragHandle = dragHandle;
    this.inputContainer = inputContainer;
    this.ivAttach = ivAttach;
    this.ivAudioRecorder = ivAudioRecorder;
    this.ivCancel = ivCancel;
    this.ivCancelEditMode = ivCancelEditMode;
    this.ivCommand = ivCommand;
    this.ivEmoji = ivEmoji;
    this.ivMention = ivMention;
    this.ivResizeInput = ivResizeInput;
    this.ivSend = ivSend;
    this.ivTextFields = ivTextFields;
    this.ivUpdate = ivUpdate;
    this.messageInputBottomSheet = messageInputBottomSheet;
    this.messageInputLayout = messageInputLayout;
    this.metInputField = metInputField;
    this.rvDraftedFiles = rvDraftedFiles;
    this.svTextEditor = svTextEditor;
    // Aliases are assigned from the same parameters as the primary fields, so each always equals
    // its primary and is non-null whenever bind found the view.
    this.layoutMessageActions = bottomActions;
    this.breakIcon = bottomActions;
    this.layoutTextFiled = svTextEditor;
    this.toggle = cbAlsoSentToChannel;
    this.toggleButton = cbAlsoSentToChannel;
  }

  @Override
  public @NonNull CoordinatorLayout getRoot() {
    return rootView;
  }

  public static @NonNull MessageInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; attachment, if requested,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull MessageInputBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Lookups run from audioRecorder to svTextEditor in alphabetical id order, and the first miss
    // stops the search. A layout lacking both ivEmoji and rvDraftedFiles therefore reports
    // ivEmoji, and the ten lookups after it never run.
    missingId: {
      id = R.id.audioRecorder;
      AudioRecorderView audioRecorder = ViewBindings.findChildViewById(rootView, id);
      if (audioRecorder == null) {
        break missingId;
      }

      id = R.id.bottomActions;
      LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
      if (bottomActions == null) {
        break missingId;
      }

      id = R.id.cbAlsoSentToChannel;
      CheckBox cbAlsoSentToChannel = ViewBindings.findChildViewById(rootView, id);
      if (cbAlsoSentToChannel == null) {
        break missingId;
      }

      id = R.id.dragHandle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ivAttach;
      ImageView ivAttach = ViewBindings.findChildViewById(rootView, id);
      if (ivAttach == null) {
        break missingId;
      }

      id = R.id.ivAudioRecorder;
      ImageView ivAudioRecorder = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioRecorder == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivCancelEditMode;
      ImageView ivCancelEditMode = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelEditMode == null) {
        break missingId;
      }

      id = R.id.ivCommand;
      ImageView ivCommand = ViewBindings.findChildViewById(rootView, id);
      if (ivCommand == null) {
        break missingId;
      }

      id = R.id.ivEmoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.ivMention;
      ImageView ivMention = ViewBindings.findChildViewById(rootView, id);
      if (ivMention == null) {
        break missingId;
      }

      id = R.id.ivResizeInput;
      ImageView ivResizeInput = ViewBindings.findChildViewById(rootView, id);
      if (ivResizeInput == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ivTextFields;
      ImageView ivTextFields = ViewBindings.findChildViewById(rootView, id);
      if (ivTextFields == null) {
        break missingId;
      }

      id = R.id.ivUpdate;
      ImageView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.messageInputBottomSheet;
      ConstraintLayout messageInputBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (messageInputBottomSheet == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      LinearLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.metInputField;
      AztecText metInputField = ViewBindings.findChildViewById(rootView, id);
      if (metInputField == null) {
        break missingId;
      }

      id = R.id.rvDraftedFiles;
      RecyclerView rvDraftedFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvDraftedFiles == null) {
        break missingId;
      }

      id = R.id.svTextEditor;
      AztecToolbar svTextEditor = ViewBindings.findChildViewById(rootView, id);
      if (svTextEditor == null) {
        break missingId;
      }

      // The root cast runs only after all 21 lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as a missing-view error.
      return new MessageInputBinding((CoordinatorLayout) rootView, audioRecorder, bottomActions,
          cbAlsoSentToChannel, dragHandle, inputContainer, ivAttach, ivAudioRecorder, ivCancel,
          ivCancelEditMode, ivCommand, ivEmoji, ivMention, ivResizeInput, ivSend, ivTextFields,
          ivUpdate, messageInputBottomSheet, messageInputLayout, metInputField, rvDraftedFiles,
          svTextEditor);
    }
    // id is the one whose lookup returned null, converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
