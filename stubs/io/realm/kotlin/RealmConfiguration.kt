// Stand-in for Realm Kotlin's io.realm.kotlin.RealmConfiguration (the served Realm aborts the JVM on Linux).
package io.realm.kotlin

import io.realm.kotlin.types.RealmObject
import java.io.File
import kotlin.reflect.KClass

/**
 * Where a Realm is stored and which classes it holds. The file is "default.realm" in the app's
 * files directory (the working directory when no Android application runs).
 */
class RealmConfiguration private constructor(
    val schema: Set<KClass<out RealmObject>>,
    val encryptionKey: ByteArray?,
    val schemaVersion: Long,
    val path: String
) {

    class Builder(private val schema: Set<KClass<out RealmObject>>) {
        private var encryptionKey: ByteArray? = null
        private var schemaVersion: Long = 0

        /**
         * The file is encrypted with this key; it opens again only with the same key.
         */
        fun encryptionKey(encryptionKey: ByteArray): Builder {
            this.encryptionKey = encryptionKey.copyOf()
            return this
        }

        fun schemaVersion(schemaVersion: Long): Builder {
            this.schemaVersion = schemaVersion
            return this
        }

        fun build(): RealmConfiguration {
            return RealmConfiguration(
                schema,
                encryptionKey,
                schemaVersion,
                File(defaultDirectory(), DEFAULT_FILE_NAME).path
            )
        }

        private fun defaultDirectory(): File {
            // The application is looked up by reflection, as this stand-in gets no Context.
            val application = try {
                Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null) as? android.content.Context
            } catch (e: Exception) {
                null
            } catch (e: LinkageError) {
                null
            }
            return application?.filesDir ?: File(System.getProperty("user.dir"))
        }
    }

    private companion object {
        const val DEFAULT_FILE_NAME = "default.realm"
    }
}
