package app.database.dao;

import bp.l_2;

import oo.b0_2;

import v.b_2;

// Hands one batch of relation keys back to the message DAO for loading.
public final class ValueForwarder implements l_2 {
  public final MessageDao receiver;

  public ValueForwarder(final MessageDao receiver) {
    this.receiver = receiver;
  }

  /**
   * Any argument other than a b_2 throws ClassCastException. The result is always b0_2.a.
   */
  @Override
  public final Object c(final Object _p) {
    final b_2 p = (b_2) _p;
    receiver.fetchRelationshipBatch(p);
    return b0_2.a;
  }
}
