package app.di2;

import app.database.dao.ChannelDao3;

/**
 * Returns the database's channelsDao, asking the database again on every get() call.
 */
public final class ChannelsDaoProvider implements un.d_2 {

  public final AlriliaDatabaseFactory database;

  public ChannelsDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    ChannelDao3 channelsDao = database.database.channelsDao();
    c1.b_2.e(channelsDao);
    return (channelsDao);
  }
}
