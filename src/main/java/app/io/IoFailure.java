/*
 * Declares a final checked exception extending IOException that adds no fields or constructors.
 */
package app.io;

import java.io.IOException;

public final class IoFailure extends IOException {}
