package app.di2;

import com.alrilia.feature.database.AlriliaDatabase;

/**
 * Returns the factory's database field as it is; no database is opened here.
 */
public final class DatabaseProvider implements un.d_2 {

  public final AlriliaDatabaseFactory database;

  public DatabaseProvider(AlriliaDatabaseFactory database) {
    this.database = database;
  }

  @Override
  public final Object get() {
    AlriliaDatabase alriliaDatabase = this.database.database;
    c1.b_2.e(alriliaDatabase);
    return (alriliaDatabase);
  }
}
