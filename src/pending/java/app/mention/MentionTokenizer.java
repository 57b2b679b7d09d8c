/*
 * Declares per-character tests, token start and end lookups around an offset in editable text, and
 * a range deletion check.
 */
package app.mention;

import android.text.Editable;

import app.text.TextSource;

public interface MentionTokenizer {
  boolean isTokenChar(char c);

  int findTokenEnd(Editable text, int offset);

  int findTokenStart(Editable text, int offset);

  boolean isTerminator(char c);

  boolean canDelete(TextSource source, int start, int end);
}
