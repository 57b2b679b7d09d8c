/*
 * Turns any request value into a UTF-8 text/plain body through String.valueOf, so a null value is
 * sent as the text "null" instead of failing.
 */
package app.network;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

public final class PlainTextBodyConverter<T> implements Converter {
    public static final PlainTextBodyConverter<Object> INSTANCE = new PlainTextBodyConverter<>();
    public static final MediaType MEDIA_TYPE = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public final Object convert(Object value) {
        String text = String.valueOf(value);
        return RequestBody.create(MEDIA_TYPE, text);
    }
}
