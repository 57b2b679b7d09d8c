/*
 * Hands out the AlriliaDatabase stored in AlriliaDatabaseFactory's database field as it is, so
 * every get call returns whatever that field currently holds; a null field makes the call throw
 * instead.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.alrilia.feature.database.AlriliaDatabase;

public final class DatabaseProvider implements Factory {

  public final AlriliaDatabaseFactory database;

  public DatabaseProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    AlriliaDatabase alriliaDatabase = this.database.database;
    Preconditions.checkNotNullFromProvides(alriliaDatabase);
    return (alriliaDatabase);
  }
}
