package emoji;

import app.database.dao.EmojiDao;
import app.workspace.WorkspacePreferences;

import mr.d0_2;

import no.a_2;

import un.d_2;

public final class EmojiPresenterFactory implements d_2 {
  public final a_2<d0_2> firstProvider;

  public final a_2<WorkspacePreferences> secondProvider;

  public final a_2<EmojiDao> thirdProvider;

  public EmojiPresenterFactory(a_2<d0_2> firstProvider,
      a_2<WorkspacePreferences> secondProvider, a_2<EmojiDao> thirdProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public final Object get() {
    // Builds a new EmojiRepository per call, resolving providers in constructor order.
    return new EmojiRepository(firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
