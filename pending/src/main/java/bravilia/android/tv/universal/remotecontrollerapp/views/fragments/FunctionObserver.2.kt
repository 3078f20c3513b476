package bravilia.android.tv.universal.remotecontrollerapp.views.fragments

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<in T>(private val function: (T?) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    /**
     * Equal whenever the same function is wrapped, so a fresh wrapper matches an already
     * registered observer; hashCode agrees.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
