/*
 * Listener action that calls s() on the listener and then l0 with the stored reason and the old
 * and new positions.
 */
package app.media;

public final class DiscontinuityAction implements f2.p_2.a_2 {
  public final int reason;
  public final c2.y_2.d_2 oldPosition;
  public final c2.y_2.d_2 newPosition;

  @Override
  public final void b(final Object o) {
    final c2.y_2.c_2 c_2 = (c2.y_2.c_2)o;
    c_2.s();
    c_2.l0(reason, oldPosition, newPosition);
  }

  public DiscontinuityAction(int reason, c2.y_2.d_2 oldPosition, c2.y_2.d_2 newPosition) {
    this.reason = reason;
    this.oldPosition = oldPosition;
    this.newPosition = newPosition;
  }
}
