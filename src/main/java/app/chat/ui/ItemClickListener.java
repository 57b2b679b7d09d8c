package app.chat.ui;

import android.view.View;

import bp.l_2;

import cp.k_2;

public final class ItemClickListener implements android.view.View.OnClickListener {
  public final l_2 presenter;

  public final ContactsAdapter.ContactViewHolder owner;

  public ItemClickListener(l_2 presenter, ContactsAdapter.ContactViewHolder owner) {
    this.presenter = presenter;
    this.owner = owner;
  }

  @Override
  public final void onClick(View it) {
    l_2 presenter2 = presenter;
    k_2.f("$onItemClick", presenter2);
    ContactsAdapter.ContactViewHolder this$0 = owner;
    k_2.f("this$0", this$0);
    // The holder's item must be set before any click. If it is null, k_2.l("data") is called, and
    // the throw null that follows raises NullPointerException.
    ContactItem current = this$0.item;
    if (current != null) {
      presenter2.c(current);
    } else {
      k_2.l("data");
      throw null;
    }
  }
}
