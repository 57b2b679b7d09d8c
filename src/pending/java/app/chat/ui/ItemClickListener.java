package app.chat.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;



public final class ItemClickListener implements android.view.View.OnClickListener {
  public final Function1 presenter;

  public final ContactsAdapter.ContactViewHolder owner;

  public ItemClickListener(Function1 presenter, ContactsAdapter.ContactViewHolder owner) {
    this.presenter = presenter;
    this.owner = owner;
  }

  @Override
  public final void onClick(View it) {
    Function1 presenter2 = presenter;
    Intrinsics.checkNotNullParameter(presenter2, "$onItemClick");
    ContactsAdapter.ContactViewHolder this$0 = owner;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // The holder's item must be set before any click. If it is null, Intrinsics.throwUninitializedPropertyAccessException("data") is called, and
    // the throw null that follows raises NullPointerException.
    ContactItem current = this$0.item;
    if (current != null) {
      presenter2.c(current);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("data");
      throw null;
    }
  }
}
