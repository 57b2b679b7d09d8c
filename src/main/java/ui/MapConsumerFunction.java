package ui;

public final class MapConsumerFunction implements qo.l_2 {
  public final int mode;

  public final MessageJoinDao owner;

  public MapConsumerFunction(MessageJoinDao messageJoinDao, int mode) {
    this.mode = mode;
    this.owner = messageJoinDao;
  }

  @Override
  public final Object b(Object obj) {
    // Mode 0 fetches channel message joins. Any other mode fetches thread message joins.
    switch (this.mode) {
      case 0:
        this.owner.fetchChannelMessageJoins((w.a_2) obj);
        return do_.z_2.a;
      default:
        this.owner.fetchThreadMessageJoins((w.a_2) obj);
        return do_.z_2.a;
    }
  }
}
