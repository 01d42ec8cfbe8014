// Stand-in for Flutter's io.flutter.plugin.common.MethodCall (Flutter's Android embedding is served by no registry).
package io.flutter.plugin.common;

import java.util.Map;

/**
 * One method invocation received on a {@link MethodChannel}: the method name and its arguments as
 * decoded by {@link StandardMethodCodec}.
 *
 * @see MethodChannel
 */
public final class MethodCall {

    /* fields */

    /** The method name. */
    public final String method;
    /** The arguments: {@code null}, a plain value, a list or a map. */
    public final Object arguments;

    /* constructors */

    /**
     * @param method the method name. Must not be {@code null}.
     * @param arguments the arguments, or {@code null}.
     * @throws IllegalArgumentException if the method name is {@code null}.
     */
    public MethodCall(final String method, final Object arguments) {
        if (method == null) {
            throw new IllegalArgumentException("'null' argument");
        }
        this.method = method;
        this.arguments = arguments;
    }

    /* methods */

    /**
     * Reads one named argument from map arguments.
     *
     * @param key the argument name.
     * @param <T> the expected type.
     * @return the value, or {@code null} if there are no arguments or the key is absent.
     * @throws ClassCastException if the arguments are not a map.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(final String key) {
        if (this.arguments == null) {
            return null;
        }
        if (this.arguments instanceof Map) {
            return (T) ((Map<?, ?>) this.arguments).get(key);
        }
        throw new ClassCastException("arguments are not a map: " + this.arguments.getClass().getName());
    }
}
