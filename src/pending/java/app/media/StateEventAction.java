/*
 * Listener action that, by kind, calls G with owner.m and owner.l, f0 with owner.f, or for any
 * other kind K with owner.e.
 */
package app.media;

import app.media.q0_2;

public final class StateEventAction implements f2.p_2.a_2 {
  public final int kind;
  public final q0_2 owner;

  @Override
  public final void b(final Object o) {
    switch (kind) {
      case 0: {
        boolean playWhenReady = owner.l;
        ((c2.y_2.c_2)o).G(owner.m, playWhenReady);
        break;
      }
      case 1: ((c2.y_2.c_2)o).f0(owner.f); break;
      default: ((c2.y_2.c_2)o).K(owner.e); break;
    }
  }

  public StateEventAction(q0_2 q02, int i) {
    this.kind = i;
    this.owner = q02;
  }
}
