/*
 * Immutable LibraryVersion holding a non-null name and version, with value equality against any
 * LibraryVersion implementation and a hash built from both fields.
 */
package app.libversion;

public final class SimpleLibraryVersion extends LibraryVersion {

  public final String libraryName;
  public final String version;

  public SimpleLibraryVersion(
      String libraryName,
      String version) {
    // Null arguments fail fast with NullPointerException, so equals and hashCode can dereference
    // both fields without further checks.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public final String getLibraryName() {
    return libraryName;
  }

  @Override
  public final String getVersion() {
    return version;
  }

  @Override
  public final String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName + ", "
        + "version=" + version
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
      LibraryVersion that = (LibraryVersion) o;
      return this.libraryName.equals(that.getLibraryName())
          && this.version.equals(that.getVersion());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Mixes the two hashes by multiplying by 1000003 and XOR-ing in each field in turn; int
    // overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= libraryName.hashCode();
    h$ *= 1000003;
    h$ ^= version.hashCode();
    return h$;
  }

}
