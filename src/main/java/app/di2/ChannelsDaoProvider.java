/*
 * Exposes the ChannelsDao of the database held by AlriliaDatabaseFactory, asking the database
 * again on each get call and throwing through Dagger's provides check if it returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.ChannelsDao;

public final class ChannelsDaoProvider implements Factory {

  public final AlriliaDatabaseFactory database;

  public ChannelsDaoProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    ChannelsDao channelsDao = database.database.channelsDao();
    Preconditions.checkNotNullFromProvides(channelsDao);
    return (channelsDao);
  }
}
