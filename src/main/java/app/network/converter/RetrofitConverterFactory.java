/*
 * Retrofit converter factory that asks Moshi for an adapter matching each request or response type
 * plus its JSON qualifier annotations, optionally wraps that adapter, and hands it to
 * RequestBodyConverter or ResponseBodyConverter. The one constructor sets lenient, nullSafe and
 * nonNullable to false, so adapters are passed on unwrapped. Each Retrofit service method consults
 * the factory for its body types.
 */
package app.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class RetrofitConverterFactory extends Converter.Factory {
    public final Moshi moshi;
    public final boolean lenient;
    public final boolean nullSafe;
    public final boolean nonNullable;

    public static Set<? extends Annotation> qualifierAnnotations(Annotation[] annotations) {
        Set<Annotation> result = null;

        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (result == null) {
                    result = new LinkedHashSet<Annotation>();
                }
                result.add(annotation);
            }
        }

        return result != null ? Collections.unmodifiableSet(result) : Collections.emptySet();
    }

    public RetrofitConverterFactory(Moshi moshi) {
        this.moshi = moshi;
        this.lenient = false;
        this.nullSafe = false;
        this.nonNullable = false;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Set<? extends Annotation> delegateAnnotations = qualifierAnnotations(annotations);
        // The qualifier set picks among adapters for the same type, e.g. a String annotated with a
        // custom qualifier gets that qualifier's adapter instead of the default one.
        JsonAdapter<Object> adapter = this.moshi.adapter(type, delegateAnnotations, (String) null);
        if (this.lenient) {
            adapter = adapter.lenient();
        }

        if (this.nullSafe) {
            adapter = adapter.nullSafe();
        }

        // nonNull is applied last, so it would be the outer wrapper and would reject null before
        // an inner nullSafe wrapper saw it.
        if (this.nonNullable) {
            adapter = adapter.nonNull();
        }

        // The raw converter type discards the generic parameter, so Retrofit receives it
        // unchecked.
        return new ResponseBodyConverter(adapter);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only parameter annotations are searched for qualifiers; methodAnnotations plays no part
        // in choosing the request adapter.
        Set<? extends Annotation> delegateAnnotations = qualifierAnnotations(parameterAnnotations);
        JsonAdapter<Object> adapter = this.moshi.adapter(type, delegateAnnotations, (String) null);
        if (this.lenient) {
            adapter = adapter.lenient();
        }

        if (this.nullSafe) {
            adapter = adapter.nullSafe();
        }

        if (this.nonNullable) {
            adapter = adapter.nonNull();
        }

        return new RequestBodyConverter(adapter);
    }
}
