/*
 * Registry that gets its three entries at construction.
 */
package app.registry

import app.entries.ChannelsApi
import app.entries.LeadingEntry
import app.entries.TrailingEntry

/**
 * [RegistryBase] filled with the default entries.
 */
internal class DefaultRegistry : RegistryBase() {

  /**
   * Insertion order is kept: LeadingEntry first, TrailingEntry last.
   */
  init {
    entries.add(LeadingEntry())
    entries.add(ChannelsApi())
    entries.add(TrailingEntry())
  }
}
