/*
 * Listener action that, by kind, calls Q with the index, calls F with the payload as c2.q_2 and
 * the index, or reports nothing.
 */
package app.media;

public final class IndexedEventAction implements f2.p_2.a_2 {
  public final int kind;
  public final Object payload;
  public final int index;

  @Override
  public final void b(Object listener) {
    int k2 = kind;
    int i2 = index;
    Object p2 = payload;
    switch (k2) {
      case 0: { ((c2.y_2.c_2)listener).Q(i2); break; }
      case 1: { ((c2.y_2.c_2)listener).F((c2.q_2)p2, i2); break; }
      default: {
        // nothing is reported to this listener
        break;
      }
    }
  }

  /**
   * Arguments come in the order index, kind, payload.
   */
  public IndexedEventAction(int index, int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
    this.index = index;
  }
}
