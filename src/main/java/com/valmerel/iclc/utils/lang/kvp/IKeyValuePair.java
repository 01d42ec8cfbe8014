/*
 * Declares getters for a key and its paired value, with no setters.
 */
package com.valmerel.iclc.utils.lang.kvp;

public interface IKeyValuePair<K, V> {
  K getKey();

  V getValue();
}
