package app.database.dao;

public final class FrequentEmojiIncrementStatement extends androidx.room.i0_2 {
  protected FrequentEmojiIncrementStatement() {
    super(null);
  }

  @Override
  public final String b() {
    // Binds code first, then workspaceId. A missing row is not created.
    return "UPDATE frequent_emoji SET frequency=frequency+1 WHERE code=? AND workspaceId=?";
  }
}
