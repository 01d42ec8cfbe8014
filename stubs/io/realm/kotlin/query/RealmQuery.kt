// Stand-in for Realm Kotlin's io.realm.kotlin.query.RealmQuery (the served Realm aborts the JVM on Linux).
package io.realm.kotlin.query

import io.realm.kotlin.Realm
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass

/**
 * A query over the stored objects of one class. Two forms are understood: "TRUEPREDICATE" (every
 * object) and "<property> == $<n>" (the property equals the n-th argument).
 */
class RealmQuery<T : RealmObject> internal constructor(
    private val realm: Realm,
    private val clazz: KClass<T>,
    private val query: String,
    private val args: Array<out Any?>
) {

    /**
     * Runs the query now; the objects returned are snapshots, which later writes do not change.
     */
    fun find(): List<T> {
        val predicate: (T) -> Boolean = if (query.trim() == TRUE_PREDICATE) {
            { true }
        } else {
            val match = EQUALS_QUERY.matchEntire(query)
                ?: throw IllegalArgumentException("Unsupported query: $query")
            val property = match.groupValues[1]
            val argIndex = match.groupValues[2].toInt()
            if (argIndex >= args.size) {
                throw IllegalArgumentException("Missing argument \$$argIndex for query: $query")
            }
            val value = args[argIndex]
            { obj -> realm.readProperty(obj, property) == value }
        }
        return realm.findAll(clazz, predicate)
    }

    private companion object {
        const val TRUE_PREDICATE = "TRUEPREDICATE"
        val EQUALS_QUERY = Regex("""\s*(\w+)\s*==\s*\$(\d+)\s*""")
    }
}
