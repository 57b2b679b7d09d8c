/*
 * Fallback adapter inside a polymorphic adapter factory. Reading discards whatever JSON value
 * comes next and returns the TextSection fixed at construction; writing always throws, listing the
 * factory's registered subtypes.
 */
package app.conversation.json;

import com.alrilia.feature.conversation.data.blocks.TextSection;

import serialization.JsonAdapter;
import serialization.JsonReader;
import serialization.JsonWriter;

public final class SectionJsonAdapter extends JsonAdapter<Object> {
    public final PolymorphicAdapterFactory factory;
    public final Object section;

    public SectionJsonAdapter(PolymorphicAdapterFactory factory, TextSection section) {
        this.factory = factory;
        this.section = section;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        // skipValue consumes the whole value, nested objects and arrays included, leaving the
        // reader at the next sibling.
        reader.skipValue();
        return this.section;
    }

    @Override
    public final void toJson(JsonWriter writer, Object value) {
        throw new IllegalArgumentException("Expected one of " + this.factory.subtypes + " but found " + value + ", a " + value.getClass() + ". Register this subtype.");
    }
}
