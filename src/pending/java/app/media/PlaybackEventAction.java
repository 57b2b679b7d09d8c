/*
 * Listener action that passes owner.n to z for kind 0 and owner.f to j0 for any other kind.
 */
package app.media;

import app.media.q0_2;

public final class PlaybackEventAction implements f2.p_2.a_2 {
  public final int kind;
  public final q0_2 owner;

  @Override
  public final void b(Object listener) {
    switch (kind) {
      case 0: ((c2.y_2.c_2)listener).z(owner.n); break;
      default: ((c2.y_2.c_2)listener).j0(owner.f); break;
    }
  }

  public PlaybackEventAction(q0_2 q02, int i) {
    this.kind = i;
    this.owner = q02;
  }
}
