/*
 * Stateless static helpers, each making exactly one call: they construct framework objects, read a
 * dialog's back-invocation dispatcher, or forward settings to a Configuration or a search text
 * field. Arguments pass through unchanged, so results and exceptions are those of the wrapped
 * call.
 */
package androidx.activity

import android.app.NotificationChannel
import android.app.job.JobWorkItem
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.res.Configuration
import android.hardware.camera2.params.OutputConfiguration
import android.util.Size
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.SearchView

object ComponentDialogExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun newNotificationChannel(id: String, name: CharSequence, importance: Int) = NotificationChannel(id, name, importance)

    @JvmStatic
    fun newJobWorkItem(intent: Intent) = JobWorkItem(intent)

    @JvmStatic
    fun newShortcutInfoBuilder(context: Context, id: String) = ShortcutInfo.Builder(context, id)

    @JvmStatic
    fun newOutputConfiguration(size: Size, klass: Class<*>) = OutputConfiguration(size, klass)

    @JvmStatic
    fun getOnBackInvokedDispatcher(componentDialog: ComponentDialog): OnBackInvokedDispatcher = componentDialog.onBackInvokedDispatcher

    @JvmStatic
    fun noOp() = Unit

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // Assigns the public field on the passed object, so the caller's Configuration is changed
        // in place.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun refreshAutoCompleteResults(sv: SearchView.SearchAutoComplete) {
        // Delegates to the wrapped view, which recomputes its suggestions from its current text.
        sv.refreshAutoCompleteResults()
    }
    
    @JvmStatic
    fun setInputMethodMode(sv: SearchView.SearchAutoComplete, mode: Int) {
        sv.setInputMethodMode(mode)
    }
}
