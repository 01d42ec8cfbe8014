// Stand-in for Realm Kotlin's io.realm.kotlin.types.annotations.PrimaryKey (the served Realm aborts the JVM on Linux).
package io.realm.kotlin.types.annotations

/**
 * Marks the property whose value identifies a stored object; no two stored objects of a class
 * share it.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
