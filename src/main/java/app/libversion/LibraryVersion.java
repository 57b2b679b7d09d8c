package app.libversion;

import com.google.auto.value.AutoValue;

/**
 * Name and version of a library.
 */
@AutoValue
public abstract class LibraryVersion {
  /**
   * SimpleLibraryVersion rejects null for both values, and its equals relies on that.
   */
  public abstract String getLibraryName();
  public abstract String getVersion();

}
