package app.libversion;

/**
 * Provides a textual description of libraries.
 */
public interface LibraryDescribable {
  /**
   * LibraryVersionSet returns its fixed libraries, followed by the registered ones.
   */
  String describe();
}
