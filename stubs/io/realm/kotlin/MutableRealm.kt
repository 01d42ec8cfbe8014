// Stand-in for Realm Kotlin's io.realm.kotlin.MutableRealm (the served Realm aborts the JVM on Linux).
package io.realm.kotlin

import io.realm.kotlin.types.RealmObject

/**
 * The receiver of a write transaction. The objects it returns are live: changes made to them in
 * the transaction are stored with it.
 */
class MutableRealm internal constructor(
    private val realm: Realm,
    private val store: MutableMap<Class<out RealmObject>, MutableList<RealmObject>>
) {

    /**
     * Stores a copy of the object and returns that copy.
     *
     * @throws IllegalArgumentException if an object with the same primary key is stored already.
     */
    fun <T : RealmObject> copyToRealm(instance: T): T {
        realm.checkInSchema(instance.javaClass)
        val objects = store.getValue(instance.javaClass)
        val primaryKey = realm.primaryKeyField(instance.javaClass)
        if (primaryKey != null) {
            val key = primaryKey.get(instance)
            if (objects.any { primaryKey.get(it) == key }) {
                throw IllegalArgumentException(
                    "Attempting to create an object of type '${instance.javaClass.simpleName}' with an existing primary key value '$key'"
                )
            }
        }
        val managed = realm.copyOf(instance)
        objects.add(managed)
        return managed
    }

    /**
     * Finds the live version of an object obtained earlier, by its primary key.
     *
     * @return the live object, or null if it is no longer stored.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : RealmObject> findLatest(obj: T): T? {
        realm.checkInSchema(obj.javaClass)
        val objects = store.getValue(obj.javaClass)
        if (objects.any { it === obj }) {
            return obj
        }
        val primaryKey = realm.primaryKeyField(obj.javaClass) ?: return null
        val key = primaryKey.get(obj)
        return objects.firstOrNull { primaryKey.get(it) == key } as T?
    }

    /**
     * Removes a live object.
     *
     * @throws IllegalArgumentException if the object is not a live object of this transaction.
     */
    fun delete(deleteable: RealmObject) {
        realm.checkInSchema(deleteable.javaClass)
        if (!store.getValue(deleteable.javaClass).removeIf { it === deleteable }) {
            throw IllegalArgumentException("Cannot delete an object that is not managed by this Realm")
        }
    }
}
