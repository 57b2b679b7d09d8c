package app.network;

import androidx.datastore.preferences.protobuf.j1_2;
import androidx.window.layout.d_2;

import app.converters.StringResponseConverter;
import app.math.DoubleBits;
import app.primitives.DoubleResponseConverter;
import app.primitives.IntegerResponseConverter;

import com.google.android.gms.internal.measurement.a7_2;
import com.google.android.gms.internal.measurement.h1_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlinx.coroutines.BuildersKt;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converters for String and the primitive types and their boxes. Returning null lets Retrofit try
 * the next factory.
 */
public final class BuiltInConverterFactory extends Converter.Factory {
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Types are compared by identity, so only these exact classes match. They all share one
        // converter that sends their string form.
        if (type != String.class && type != Boolean.TYPE && type != Boolean.class && type != Byte.TYPE && type != Byte.class && type != Character.TYPE && type != Character.class && type != Double.TYPE && type != Double.class && type != Float.TYPE && type != Float.class && type != Integer.TYPE && type != Integer.class && type != Long.TYPE && type != Long.class && type != Short.TYPE && type != Short.class) {
            return null;
        }
        return PlainTextBodyConverter.INSTANCE;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // For responses each type has its own converter. The primitive and boxed forms of a type
        // map to the same one.
        if (type == String.class) {
            return StringResponseConverter.INSTANCE;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return BuildersKt.e;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return h1_2.e;
        }
        if (type == Character.class || type == Character.TYPE) {
            return d_2.v;
        }
        if (type == Double.class || type == Double.TYPE) {
            return DoubleResponseConverter.INSTANCE;
        }
        if (type == Float.class || type == Float.TYPE) {
            return DoubleBits.FLOAT_RESPONSE_CONVERTER;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return IntegerResponseConverter.INSTANCE;
        }
        if (type == Long.class || type == Long.TYPE) {
            return j1_2.v;
        }
        if (type == Short.class || type == Short.TYPE) {
            return a7_2.e;
        }
        // Any other type is left to factories registered after this one.
        return null;
    }
}
