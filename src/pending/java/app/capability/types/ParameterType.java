/*
 * Builds Firebase App Indexing indexables of the Parameter type.
 */
package app.capability.types;

import com.google.firebase.appindexing.builders.IndexableBuilder;

public final class ParameterType extends IndexableBuilder<ParameterType> {
    public ParameterType() { super("Parameter"); }
}
