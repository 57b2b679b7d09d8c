/*
 * Base class holding a mutable, ordered list of registry entries for subclasses.
 */
package app.registry

import app.events2.RegistryEntry

internal abstract class RegistryBase {
  val entries: ArrayList<RegistryEntry> = ArrayList<RegistryEntry>()
}
