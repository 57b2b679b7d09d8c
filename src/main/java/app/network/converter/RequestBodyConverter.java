/*
 * Retrofit request converter that writes a value as JSON through the given Moshi adapter into an
 * in-memory buffer, then wraps those bytes as a request body typed application/json in UTF-8.
 */
package app.network.converter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import retrofit2.Converter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public final class RequestBodyConverter<T> implements Converter {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public final JsonAdapter<T> adapter;

    public RequestBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws java.io.IOException {
        Buffer buffer = new Buffer();
        this.adapter.toJson(JsonWriter.of(buffer), (T) value);
        // readByteString drains the buffer into an immutable byte string, so the request body
        // holds exactly the JSON written above.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
