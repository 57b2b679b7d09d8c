package app.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import types.TypeUtils;

/**
 * Captures generic type {@code T}. Provides access to the captured type via {@link #type} and
 * {@link #rawType}.
 *
 * <p>Subclasses can create a type literal as follows: <pre>{@code
 *
 * TypeCapture<List<Integer>> type = new TypeCapture<List<Integer>>() {};
 *
 * }</pre>
 */
public class TypeCapture<T> {
    /**
     * Captured once from the type argument and never changed; the hash below depends on this.
     */
    public final Class<? super T> rawType;
    public final Type type;
    public final int hash;

    @SuppressWarnings("unchecked")
    public TypeCapture() {
        // Called directly or through a subclass that names no type argument, the superclass is a
        // plain Class and no argument can be read.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        // Only the first type argument is captured.
        type = TypeUtils.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
        rawType = (Class<? super T>) TypeUtils.getRawType(type);
        hash = type.hashCode();
    }

    /**
     * Wraps the given type.
     *
     * @param type Type to wrap in here.
     */
    public TypeCapture(Type type) {

        // Throws a NullPointerException when type is null.
        type.getClass();

        this.type = TypeUtils.canonicalize(type);
        rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality follows the captured types, not the subclass, so two anonymous subclasses
        // capturing the same type are equal.
        return o instanceof TypeCapture<?> && TypeUtils.equal(type, ((TypeCapture<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(type);
    }
}
