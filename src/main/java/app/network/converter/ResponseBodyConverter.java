/*
 * Retrofit response converter that parses a response body into one value with a Moshi adapter. It
 * skips a leading UTF-8 byte order mark, rejects bodies with content after the first JSON value,
 * and closes the body whether parsing succeeds or throws.
 */
package app.network.converter;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.ByteString;

public final class ResponseBodyConverter<T> implements Converter {
    public static final ByteString UTF8_BOM;
    public final JsonAdapter<T> adapter;

    static {
        // Value is unused.
        ByteString empty = ByteString.EMPTY;
        UTF8_BOM = ByteString.Companion.decodeHex("EFBBBF");
    }

    public ResponseBodyConverter(JsonAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws java.io.IOException {
        ResponseBody body = (ResponseBody) value;
        BufferedSource source = body.source();
        Object converted;

        try {
            // rangeEquals compares the first bytes without consuming them, so a body without the
            // mark is read from its first byte.
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip((long)UTF8_BOM.size());
            }

            JsonReader reader = JsonReader.of(source);
            T result = this.adapter.fromJson(reader);
            // Trailing content, such as the second object in "{} {}", makes this step throw
            // instead of returning the first object.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }

            converted = result;
        } finally {
            // Closing in finally releases the connection's body even when the adapter or the
            // trailing check throws.
            body.close();
        }

        return converted;
    }
}
