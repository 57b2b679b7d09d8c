package ui;

/**
 * Mode 0 calls fetchMuteSettings, and any other mode calls fetchChannelDetails. An argument that
 * is not a w.a_2 throws ClassCastException.
 */
public final class SelectorLambda implements qo.l_2 {

  public final ChannelCacheDao target;

  public final int mode;

  public SelectorLambda(final ChannelCacheDao target, final int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final Object b(final Object p0) {
    switch (mode) {
      case 0:
        target.fetchMuteSettings((w.a_2) p0);
        return do_.z_2.a;
      default:
        target.fetchChannelDetails((w.a_2) p0);
        return do_.z_2.a;
    }
  }
}
