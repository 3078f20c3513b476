// Stands in for the binaryprefs library (com.github.yandextaxitech:binaryprefs, not on Maven Central): only what
// AppModule and BinaryPreferencesMigration call. It reads the keys the library stored, one file per key under
// files/preferences/<name>/values; it writes nothing.
package com.ironz.binaryprefs

import android.content.Context
import java.io.File

interface Preferences {
    fun keys(): Set<String>
}

fun interface ExceptionHandler {
    fun handle(e: Exception)
}

class BinaryPreferences internal constructor(
    private val valuesDir: File,
    private val exceptionHandler: ExceptionHandler
) : Preferences {
    override fun keys(): Set<String> = try {
        valuesDir.list()?.toSet() ?: emptySet()
    } catch (e: Exception) {
        exceptionHandler.handle(e)
        emptySet()
    }
}

class BinaryPreferencesBuilder(private val context: Context) {
    enum class MemoryCacheMode { LAZY, EAGER }

    private var exceptionHandler = ExceptionHandler { }

    fun supportInterProcess(support: Boolean) = this
    fun memoryCacheMode(mode: MemoryCacheMode) = this
    fun exceptionHandler(handler: ExceptionHandler) = apply { exceptionHandler = handler }

    fun build(): Preferences =
        BinaryPreferences(File(context.filesDir, "preferences/default/values"), exceptionHandler)
}
