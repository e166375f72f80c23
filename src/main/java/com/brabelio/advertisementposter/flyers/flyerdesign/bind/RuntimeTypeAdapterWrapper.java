package com.brabelio.advertisementposter.flyers.flyerdesign.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the declared-type adapter and, when writing, switches to the adapter
 * of the value's runtime type if that type is more specific.
 */
public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;
    public final Gson gson;
    public final Type type;

    public RuntimeTypeAdapterWrapper(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    public static Type getRuntimeType(Type type, Object value) {
        // Only a raw Class or a type variable is replaced by the value's class. Parameterized,
        // array and wildcard types keep the declared type, so their type arguments are not lost. A
        // null value also keeps the declared type.
        if (value != null && (type instanceof Class || type instanceof TypeVariable)) {
            type = value.getClass();
        }
        return type;
    }

    /**
     * Unwraps delegating adapters and tells whether the adapter underneath is the reflective one.
     */
    public static boolean isReflectiveAdapter(TypeAdapter<?> adapter) {
        // Walks down a chain of delegating adapters to the innermost one. The self-delegation
        // check keeps an adapter that returns itself from looping forever.
        while (adapter instanceof SerializationDelegatingTypeAdapter) {
            TypeAdapter<?> d = ((SerializationDelegatingTypeAdapter<?>) adapter).getSerializationDelegate();
            // Stop when an adapter delegates to itself
            if (d == adapter) {
                break;
            }
            adapter = d;
        }
        return adapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a subclass of the declared type)
        // Fourth preference: reflective type adapter for the declared type
        TypeAdapter chosen = delegate;
        Type runtimeType = getRuntimeType(type, value);
        // This is an identity check. It is false when nothing was replaced, or when the value's
        // class is the declared Class itself, so no extra adapter lookup happens in those cases.
        if (runtimeType != type) {
            TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            // A reflective adapter for the runtime type is used only if the declared type's
            // adapter is reflective too. A custom adapter registered for the declared type is
            // therefore never bypassed just because the value is a subclass.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || isReflectiveAdapter(delegate)) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
