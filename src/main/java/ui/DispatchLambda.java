package ui;

/**
 * Mode 0 calls fetchRelations, and any other mode calls fetchWebHooks. An argument that is not a
 * w.a_2 throws ClassCastException.
 */
public final class DispatchLambda implements qo.l_2 {

  public final StateHolder target;

  public final int mode;

  public DispatchLambda(final StateHolder target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object b(final Object p0) {
    switch (mode) {
      case 0:
        target.fetchRelations((w.a_2) p0);
        return do_.z_2.a;
      default:
        target.fetchWebHooks((w.a_2) p0);
        return do_.z_2.a;
    }
  }
}
