/*
 * Contract for computing a list of string suggestions from tagged text.
 */
package app.mention;

import app.text2.TaggedString;

import java.util.List;

public interface SuggestionProvider {
  List<String> suggest(TaggedString text);
}
