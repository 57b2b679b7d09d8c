/*
 * Holds a ConstraintLayout root with an EditText input, a RecyclerView list and a top
 * MaterialToolbar as typed final fields. There is no inflate method, so the caller passes all four
 * views. Their types are distinct, so a misordered argument fails to compile.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class SearchBarBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull EditText input;

  public final @NonNull RecyclerView list;

  public final @NonNull MaterialToolbar toolbarTop;

  public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull RecyclerView list, @NonNull MaterialToolbar toolbarTop) {
    this.rootView = rootView;
    this.input = input;
    this.list = list;
    this.toolbarTop = toolbarTop;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
