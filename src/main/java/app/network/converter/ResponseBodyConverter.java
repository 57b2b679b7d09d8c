package app.network.converter;

import errors.JsonDataException;

import serialization.JsonAdapter;
import serialization.JsonReader;
import serialization.JsonUtf8Reader;

import rest.Converter;

import okhttp3.ResponseBody;

import app.bytes.BufferedSource;
import app.bytes.ByteString;

/**
 * Parses a JSON response body with one adapter. It rejects trailing content and always closes the
 * body.
 */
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
    public final Object convert(Object value) {
        ResponseBody body = (ResponseBody) value;
        BufferedSource source = body.source();
        Object converted;

        try {
            // A leading UTF8_BOM is skipped so the reader starts at the first JSON token.
            if (source.rangeEquals(0L, UTF8_BOM)) {
                source.skip((long)UTF8_BOM.data.length);
            }

            JsonUtf8Reader reader = new JsonUtf8Reader(source);
            T result = this.adapter.fromJson(reader);
            // Any content after the first complete value fails the conversion.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw new JsonDataException("JSON document was not fully consumed.");
            }

            converted = result;
        } finally {
            // Closing happens on success and on every exception, releasing the connection.
            body.close();
        }

        return converted;
    }
}
