/*
 * Keeps a layout's root ConstraintLayout with an image view and an AztecText editor; the
 * constructor stores them without checks and getRoot returns the root.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.azteceditor.AztecText;

public final class EditorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView image;

  public final AztecText editor;

  public EditorBinding(ConstraintLayout rootView, ImageView image, AztecText editor) {
    this.rootView = rootView;
    this.image = image;
    this.editor = editor;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
