/*
 * Sorts items by whether their type equals "PUBLIC"; items of the same kind compare equal.
 */
package app.profile.intent

class ChannelNameComparator : Comparator<ProfileChannelItem> {
  // Public channels come first
  override fun compare(first: ProfileChannelItem, second: ProfileChannelItem): Int {
    // The swapped arguments reverse Boolean order, so true sorts before false.
    return compareValuesBy(second, first) { it.type == "PUBLIC" }
  }
}
