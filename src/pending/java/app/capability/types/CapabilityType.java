/*
 * Builds Firebase App Indexing indexables of the Capability type.
 */
package app.capability.types;

import com.google.firebase.appindexing.builders.IndexableBuilder;

public final class CapabilityType extends IndexableBuilder<CapabilityType> {
    public CapabilityType() {
        super("Capability");
    }
}
