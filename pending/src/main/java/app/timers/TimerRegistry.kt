package app.timers

import errors.ErrorCollector
import view.DivView
import java.util.Timer

internal class TimerRegistry(private val errorCollector: ErrorCollector) {

    /** Keeps track of all known timers. */
    private val timerControllers = LinkedHashMap<String, HeaderBinding>()

    /** IDs of the timers that are currently active. */
    private val activeIds = LinkedHashSet<String>()

    private var timer: Timer? = null
    private var boundView: DivView? = null

    /** Registers a timer. */
    fun register(timerController: HeaderBinding) {
        val timerId = timerController.timer.id
        // The first controller registered for an ID wins; later duplicates are ignored.
        if (!timerControllers.containsKey(timerId)) {
            timerControllers[timerId] = timerController
        }
    }

    /**
     * Executes a command on a timer, if it exists, and handles the case when no timer with
     * such an ID exists.
     */
    fun executeCommand(id: String, command: String) {
        findController(id)?.applyCommand(command) ?: errorCollector.logError(
            IllegalArgumentException("Timer with id '$id' does not exist!")
        )
    }

    fun findController(id: String): HeaderBinding? {
        // Registered but inactive timers count as absent, so commands to them log an error.
        if (id !in activeIds) {
            return null
        }
        return timerControllers[id]
    }

    fun attach(view: DivView) {
        val timer = Timer()
        this.timer = timer
        boundView = view
        // Only active timers are bound to the view and new Timer.
        for (id in activeIds) {
            timerControllers[id]?.attach(view, timer)
        }
    }

    fun detach(view: DivView) {
        // A detach for a view other than the bound one is ignored.
        if (boundView != view) {
            return
        }
        for (timer in timerControllers.values) {
            timer.detach()
        }
        timer?.cancel()
        timer = null
    }

    /**
     * Sets the active timer IDs and detaches the timers that are not among them.
     */
    fun updateActiveIds(ids: List<String>) {
        // Stops removed timers before the active set is replaced.
        val timersToStop =
            timerControllers.filter { ids.contains(it.key).not() }.values
        for (timer in timersToStop) {
            timer.detach()
        }
        activeIds.clear()
        activeIds.addAll(ids)
    }
}
