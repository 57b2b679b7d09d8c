package ui;

/**
 * Mode 0 calls fetchMessageDetails, and any other mode calls fetchReplyDetails. An argument that
 * is not a w.a_2 throws ClassCastException.
 */
public final class ActionLambda implements qo.l_2 {

  public final MessageDao target;

  public final int mode;

  public ActionLambda(final MessageDao target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object b(final Object p0) {
    switch (mode) {
      case 0:
        target.fetchMessageDetails((w.a_2) p0);
        return do_.z_2.a;
      default:
        target.fetchReplyDetails((w.a_2) p0);
        return do_.z_2.a;
    }
  }
}
