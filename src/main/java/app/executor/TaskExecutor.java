package app.executor;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

/**
 * Default routing means every task given to execute() runs one after another, never two at once.
 */
public interface TaskExecutor {

/**
 * Executes a given runnable on the serial executor.
 *
 * @param runnable The runnable to execute
 */
default void execute(Runnable runnable) {
    getSerialExecutor().execute(runnable);
}

/**
 * @return An {@link Executor} on top of the main thread.
 */
Executor getMainThreadExecutor();

/**
 * @return The {@link SerialExecutor} used for background work.
 */
SerialExecutor getSerialExecutor();
}
