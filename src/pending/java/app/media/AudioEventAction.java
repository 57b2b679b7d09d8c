/*
 * Listener action that passes owner.k() to m0 for kind 0 and passes owner.i.d to d0 for any other
 * kind.
 */
package app.media;

import app.media.q0_2;

public final class AudioEventAction implements f2.p_2.a_2 {
  public final int kind;
  public final q0_2 owner;

  @Override
  public final void b(Object o) {
    switch (kind) {
      case 0: ((c2.y_2.c_2)o).m0(owner.k()); break;
      default: ((c2.y_2.c_2)o).d0(owner.i.d); break;
    }
  }

  public AudioEventAction(q0_2 q02, int i) {
    this.kind = i;
    this.owner = q02;
  }
}
