/*
 * Stateless static helpers that construct a Binder or a delegate-last class loader, or return a
 * Flutter activity's back-invocation dispatcher, passing every argument through unchanged.
 */
package com.google.firebase

import android.os.Binder
import android.window.OnBackInvokedDispatcher

import dalvik.system.DelegateLastClassLoader

import io.flutter.embedding.android.FlutterActivity

object TimestampExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun newBinder(descriptor: String?) = Binder(descriptor)

    @JvmStatic
    fun getOnBackInvokedDispatcher(flutterActivity: FlutterActivity): OnBackInvokedDispatcher = flutterActivity.onBackInvokedDispatcher

    /**
     * A null parent loader is handed to the constructor as given.
     */
    @JvmStatic
    fun newDelegateLastClassLoader(dexPath: String, classLoader: ClassLoader?) = DelegateLastClassLoader(dexPath, classLoader)

    @JvmStatic
    fun noOp() = Unit
}
