// Stand-in for Realm Kotlin's io.realm.kotlin.Realm (the served Realm aborts the JVM on Linux).
package io.realm.kotlin

import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass

/**
 * A store of objects kept in the file of its configuration. Every query reads the file and every
 * write transaction rewrites it, so all Realms opened on one file, in this process or after a
 * restart, see the same objects. With an encryption key the file is encrypted (AES-GCM).
 */
class Realm private constructor(val configuration: RealmConfiguration) {

    companion object {
        private val FILE_LOCKS = ConcurrentHashMap<String, Any>()
        private val FIELDS = ConcurrentHashMap<Class<*>, List<Field>>()
        private const val IV_LEN = 12
        private const val TAG_BITS = 128

        /**
         * Opens the Realm, reading its file if there is one.
         *
         * @throws IllegalStateException if the file cannot be read with the configured key.
         */
        fun open(configuration: RealmConfiguration): Realm {
            val realm = Realm(configuration)
            synchronized(realm.fileLock) {
                realm.load()
            }
            return realm
        }
    }

    private val file = File(configuration.path)
    private val fileLock: Any = FILE_LOCKS.computeIfAbsent(file.absolutePath) { Any() }
    private val schemaByName: Map<String, Class<out RealmObject>> =
        configuration.schema.associate { it.java.name to it.java }

    /**
     * @param query "TRUEPREDICATE" or "<property> == $<n>".
     * @param args the values the query refers to as $0, $1...
     */
    fun <T : RealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T> {
        checkInSchema(clazz.java)
        return RealmQuery(this, clazz, query, args)
    }

    /**
     * Runs a write transaction: the changes made in the block are stored when it returns, and
     * dropped if it throws.
     */
    fun <R> writeBlocking(block: MutableRealm.() -> R): R {
        synchronized(fileLock) {
            val store = load()
            val result = MutableRealm(this, store).block()
            save(store)
            return result
        }
    }

    /* used by RealmQuery and MutableRealm */

    @Suppress("UNCHECKED_CAST")
    internal fun <T : RealmObject> findAll(clazz: KClass<T>, predicate: (T) -> Boolean): List<T> {
        synchronized(fileLock) {
            return load()[clazz.java].orEmpty().map { it as T }.filter(predicate)
        }
    }

    internal fun readProperty(obj: RealmObject, property: String): Any? {
        val field = storedFields(obj.javaClass).firstOrNull { it.name == property }
            ?: throw IllegalArgumentException("'${obj.javaClass.name}' has no property '$property'")
        return field.get(obj)
    }

    internal fun primaryKeyField(clazz: Class<*>): Field? =
        storedFields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

    internal fun checkInSchema(clazz: Class<*>) {
        if (!schemaByName.containsValue(clazz)) {
            throw IllegalArgumentException("'${clazz.name}' is not part of the schema for this Realm")
        }
    }

    internal fun <T : RealmObject> copyOf(obj: T): T {
        val copy = newInstance(obj.javaClass)
        storedFields(obj.javaClass).forEach { it.set(copy, it.get(obj)) }
        return copy
    }

    /* storage */

    private fun storedFields(clazz: Class<*>): List<Field> = FIELDS.computeIfAbsent(clazz) {
        val fields = mutableListOf<Field>()
        var c: Class<*>? = clazz
        while (c != null && c != Any::class.java) {
            c.declaredFields
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
                .forEach {
                    it.isAccessible = true
                    fields.add(it)
                }
            c = c.superclass
        }
        fields
    }

    private fun <T> newInstance(clazz: Class<T>): T {
        val constructor = clazz.getDeclaredConstructor()
        constructor.isAccessible = true
        return constructor.newInstance()
    }

    /**
     * Reads every stored object of the schema classes, as new unmanaged instances.
     */
    @Suppress("UNCHECKED_CAST")
    private fun load(): MutableMap<Class<out RealmObject>, MutableList<RealmObject>> {
        val store = LinkedHashMap<Class<out RealmObject>, MutableList<RealmObject>>()
        schemaByName.values.forEach { store[it] = mutableListOf() }
        if (!file.exists()) {
            return store
        }
        val content: Map<String, List<Map<String, Any?>>> = try {
            ObjectInputStream(ByteArrayInputStream(decrypt(file.readBytes()))).use {
                it.readObject() as Map<String, List<Map<String, Any?>>>
            }
        } catch (e: GeneralSecurityException) {
            throw IllegalStateException("Realm file '${file.path}' cannot be opened: wrong encryption key or damaged file", e)
        } catch (e: Exception) {
            throw IllegalStateException("Realm file '${file.path}' cannot be read", e)
        }
        content.forEach { (className, objects) ->
            val clazz = schemaByName[className] ?: return@forEach
            val fields = storedFields(clazz).associateBy { it.name }
            objects.forEach { values ->
                val obj = newInstance(clazz)
                values.forEach { (name, value) -> fields[name]?.set(obj, value) }
                store.getValue(clazz).add(obj)
            }
        }
        return store
    }

    private fun save(store: Map<Class<out RealmObject>, List<RealmObject>>) {
        val content = HashMap<String, ArrayList<HashMap<String, Any?>>>()
        store.forEach { (clazz, objects) ->
            val fields = storedFields(clazz)
            content[clazz.name] = objects.mapTo(ArrayList()) { obj ->
                fields.associateTo(HashMap()) { it.name to it.get(obj) }
            }
        }
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(content) }

        // written beside the file, then moved over it, so a failed write leaves the old file
        val dir = file.absoluteFile.parentFile
        dir.mkdirs()
        val tmp = File.createTempFile(file.name, ".tmp", dir)
        try {
            tmp.writeBytes(encrypt(bytes.toByteArray()))
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE)
        } finally {
            tmp.delete()
        }
    }

    private fun encrypt(plain: ByteArray): ByteArray {
        val key = configuration.encryptionKey ?: return plain
        val iv = ByteArray(IV_LEN)
        SecureRandom().nextBytes(iv)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), GCMParameterSpec(TAG_BITS, iv))
        return iv + cipher.doFinal(plain)
    }

    private fun decrypt(data: ByteArray): ByteArray {
        val key = configuration.encryptionKey ?: return data
        if (data.size < IV_LEN) {
            throw GeneralSecurityException("file too short")
        }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, aesKey(key), GCMParameterSpec(TAG_BITS, data, 0, IV_LEN))
        return cipher.doFinal(data, IV_LEN, data.size - IV_LEN)
    }

    private fun aesKey(key: ByteArray) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES")
}
