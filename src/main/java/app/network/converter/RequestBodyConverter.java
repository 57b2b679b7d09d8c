package app.network.converter;

import serialization.JsonAdapter;
import serialization.JsonUtf8Writer;

import rest.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.bytes.Buffer2;

/**
 * Serializes a value to a JSON request body.
 */
public final class RequestBodyConverter<T> implements Converter {
    /**
     * The declared charset matches the UTF-8 output of JsonUtf8Writer.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public final JsonAdapter<T> adapter;

    public RequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) {
        // The whole value is serialized into memory before the body is created.
        Buffer2 buffer = new Buffer2();
        this.adapter.toJson(new JsonUtf8Writer(buffer), (T) value);
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
