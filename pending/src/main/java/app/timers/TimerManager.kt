/*
 * Keeps one TimerRegistry per tag id and brings it in line with the current data's timers.
 * getController creates the registry on first use with a HeaderBinding per timer, then on every
 * call registers timers not yet found and passes the full id list to updateActiveIds, which
 * detaches timers dropped from the data. Data without timers yields null and leaves any stored
 * registry unchanged.
 */
package app.timers

import actions.DivActionBinder
import data.DivData
import data.TimerData
import errors.ErrorCollector
import errors.ErrorCollectors
import expressions.ExpressionResolver
import tags.DataTag
import java.util.Collections

internal class TimerManager(
    private val divActionBinder: DivActionBinder,
    private val errorCollectors: ErrorCollectors,
) {

    /**
     * Keyed by tag id; nothing in this class removes entries, so a registry lasts as long as this
     * manager.
     */
    private val controllers: MutableMap<String, TimerRegistry> =
        Collections.synchronizedMap(mutableMapOf())

    private fun syncTimers(
        registry: TimerRegistry,
        timers: List<TimerData>,
        errorCollector: ErrorCollector,
        resolver: ExpressionResolver
    ) {
        timers.forEach {
            // findController returns null for ids that are not currently active, so a known but
            // inactive id still reaches register, which keeps the existing controller.
            if (registry.findController(it.id) == null) {
                registry.register(
                    createTimerController(
                        timer = it,
                        errorCollector = errorCollector,
                        resolver = resolver
                    )
                )
            }
        }

        // Runs after registration so the new ids become active; timers whose ids are missing from
        // the list are detached.
        registry.updateActiveIds(timers.map { it.id })
    }

    private fun createTimerController(
        timer: TimerData,
        errorCollector: ErrorCollector,
        resolver: ExpressionResolver
    ) =
        HeaderBinding(
            timer = timer,
            divActionBinder,
            errorCollector,
            resolver
        )


    fun getController(
        tag: DataTag,
        data: DivData,
        resolver: ExpressionResolver,
    ): TimerRegistry? {
        val timers = data.timers ?: return null
        val errorCollector = errorCollectors[tag, data]

        return controllers
            .getOrPut(tag.id) {
                TimerRegistry(errorCollector).also { registry ->
                    timers.forEach {
                        registry.register(
                            createTimerController(
                                timer = it,
                                errorCollector = errorCollector,
                                resolver = resolver
                            )
                        )
                    }
                }
            }
            .also { syncTimers(it, timers, errorCollector, resolver) }
    }
}
