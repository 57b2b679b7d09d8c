/*
 * Serves two bindings chosen by providerId. Value 0 casts the dependency to AlriliaDatabaseFactory
 * and returns the SyncDao from userGroupDao. Any other value treats the dependency as a Provider
 * of Context and wraps that Context in a new ConnectivityNetworkTypeProvider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.database.dao.SyncDao;

import network.connectivity.ConnectivityNetworkTypeProvider;

public final class UserGroupDaoProvider implements Factory {

  public final int providerId;

  public final Object dependency;

  /**
   * The caller must pair providerId with the matching dependency type, otherwise get fails with a
   * ClassCastException.
   */
  public UserGroupDaoProvider(int providerId, Object dependency) {
    this.providerId = providerId;
    this.dependency = dependency;
  }

  @Override
  public final Object get() {
    int providerId = this.providerId;
    Object dependancy = dependency;
    switch(providerId){
      case 0:
          SyncDao userGroupDao = ((AlriliaDatabaseFactory)((dependancy))).database.userGroupDao();
          Preconditions.checkNotNullFromProvides(userGroupDao);
          return userGroupDao;
      default:
          Context context = (Context) ((Provider)((dependancy))).get();
        Intrinsics.checkNotNullParameter(context, "context");
        return new ConnectivityNetworkTypeProvider(context);
   }
  }
}
