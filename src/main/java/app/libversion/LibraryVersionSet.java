/*
 * Combines a description, formatted once from a given set of library versions, with whatever a
 * shared LibraryRegistry holds when describe is called: the description alone if the registry is
 * empty, otherwise the description, a space, and the registry entries.
 */
package app.libversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet implements LibraryDescribable {
  public final String description;
  public final LibraryRegistry libraries;

  @Override
  public final String describe() {
    LibraryRegistry localLibraryRegistry = libraries;
    Set<LibraryVersion> registeredLibraries;
    synchronized (localLibraryRegistry.libraries) {
      registeredLibraries = Collections.unmodifiableSet(localLibraryRegistry.libraries);
    }
    if (registeredLibraries.isEmpty()) {
      return description;
    }
    StringBuilder builder = new StringBuilder().append(description).append(' ');
    Set<LibraryVersion> currentLibraries;
    // unmodifiableSet is a live view rather than a copy, so formatLibraries iterates it inside the
    // lock.
    synchronized (localLibraryRegistry.libraries) {
      currentLibraries = Collections.unmodifiableSet(localLibraryRegistry.libraries);
      builder.append(formatLibraries(currentLibraries));
    }
    return builder.toString();
  }

  public LibraryVersionSet(Set<LibraryVersion> librariesSet, LibraryRegistry registry) {
    description = formatLibraries(librariesSet);
    libraries = registry;
  }

  /**
   * Writes each entry as name/version with single spaces between, following the set's iteration
   * order; e.g. two entries may give "a/1 b/2".
   */
  public static String formatLibraries(Set<LibraryVersion> librariesSet) {
    StringBuilder sb = new StringBuilder();
    Iterator<LibraryVersion> iterator = librariesSet.iterator();
    while (iterator.hasNext()) {
      LibraryVersion value = iterator.next();
      sb.append(value.getLibraryName()).
          append('/').
          append(value.getVersion());
      if (iterator.hasNext()) {
        sb.append(' ');
      }
    }
    return sb.toString();
  }
}
