// Stand-in for Realm Kotlin's io.realm.kotlin.types.RealmObject (the served Realm aborts the JVM on Linux).
package io.realm.kotlin.types

/**
 * Marks a class whose objects a Realm stores. The class needs a no-argument constructor; its
 * fields are what is stored.
 */
interface RealmObject
