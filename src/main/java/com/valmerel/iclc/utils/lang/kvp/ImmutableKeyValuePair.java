package com.valmerel.iclc.utils.lang.kvp;

import com.valmerel.iclc.model.core.pojo.AbstractSimplePojo;

/**
 * Immutable key-value pair. Key and value are kept as given and may be {@code null}.
 *
 * @param <K> key type
 * @param <V> value type
 * @see IKeyValuePair
 */
public final class ImmutableKeyValuePair<K, V> extends AbstractSimplePojo implements IKeyValuePair<K, V> {

    /* -- fields -- */

    private final K key;

    private final V value;

    /* -- construction -- */

    /**
     * Creates a pair.
     *
     * @param key   the key or {@code null}
     * @param value the value or {@code null}
     */
    public ImmutableKeyValuePair(final K key, final V value) {
        this.key = key;
        this.value = value;
    }

    /* -- IKeyValuePair -- */

    @Override
    public final K getKey() {
        return this.key;
    }

    @Override
    public final V getValue() {
        return this.value;
    }
}
