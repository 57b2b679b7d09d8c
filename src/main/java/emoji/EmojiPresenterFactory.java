/*
 * Builds a new EmojiRepository on each get from a Retrofit instance, the workspace preferences and
 * the emoji DAO. It is typed as Factory<EmojiRepository>, unlike the raw factories beside it, so
 * callers receive the repository without a cast.
 */
package emoji;

import app.database.dao.EmojiDao;
import app.workspace.WorkspacePreferences;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EmojiPresenterFactory implements Factory<EmojiRepository> {
  public final Provider<Retrofit> firstProvider;

  public final Provider<WorkspacePreferences> secondProvider;

  public final Provider<EmojiDao> thirdProvider;

  public EmojiPresenterFactory(Provider<Retrofit> firstProvider,
      Provider<WorkspacePreferences> secondProvider, Provider<EmojiDao> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final EmojiRepository get() {
    return new EmojiRepository(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
