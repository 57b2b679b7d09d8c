/*
 * Holds a mutable set of library versions plus a volatile shared instance.
 */
package app.libversion;

import java.util.HashSet;

public final class LibraryRegistry {
  public final HashSet<LibraryVersion> libraries = new HashSet<>();

  public static volatile LibraryRegistry instance;
}
