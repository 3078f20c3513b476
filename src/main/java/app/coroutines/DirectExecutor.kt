package app.coroutines

import java.util.concurrent.Executor

/**
 * Runs each task at once on the calling thread, without queuing.
 */
internal object DirectExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}
