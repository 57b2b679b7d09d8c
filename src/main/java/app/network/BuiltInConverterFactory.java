/*
 * Supplies Retrofit with converters for strings and for primitive or boxed scalar types, and
 * returns null for every other type so Retrofit asks the next registered factory. Request bodies
 * of these types all go through one shared plain-text converter. Response bodies are handed to the
 * scalars converter factory, which parses the body text into the requested type.
 */
package app.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class BuiltInConverterFactory extends Converter.Factory {
    /**
     * Built once and reused for every response lookup; request bodies never pass through it.
     */
    private static final ScalarsConverterFactory SCALARS = ScalarsConverterFactory.create();

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The == comparisons match only the raw Class objects, so a parameterized or wrapped Type
        // such as List<String> returns null even though it holds a scalar.
        if (type != String.class && type != Boolean.TYPE && type != Boolean.class && type != Byte.TYPE && type != Byte.class && type != Character.TYPE && type != Character.class && type != Double.TYPE && type != Double.class && type != Float.TYPE && type != Float.class && type != Integer.TYPE && type != Integer.class && type != Long.TYPE && type != Long.class && type != Short.TYPE && type != Short.class) {
            return null;
        }
        // Every accepted type shares this one converter instance, which turns the value into text.
        return PlainTextBodyConverter.INSTANCE;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Each branch accepts both the boxed class and its primitive TYPE, so an int return and an
        // Integer return resolve the same way; any type that matches no branch gets null.
        if (type == String.class) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Character.class || type == Character.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Double.class || type == Double.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Float.class || type == Float.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Long.class || type == Long.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        if (type == Short.class || type == Short.TYPE) {
            return SCALARS.responseBodyConverter(type, annotations, retrofit);
        }
        return null;
    }
}
