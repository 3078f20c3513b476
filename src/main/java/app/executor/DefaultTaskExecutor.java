/*
 * Provides the two executors TaskExecutor requires. One is a main-thread executor that posts
 * runnables to a Handler on the main Looper; the other is a SerialExecutor over the given
 * background executor, which runs tasks one at a time in submission order.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class DefaultTaskExecutor implements TaskExecutor {

final Handler mainHandler = new Handler(Looper.getMainLooper());

private final SerialExecutor serialExecutor;

private final Executor mainExecutor =
        new Executor() {
            @Override
            public void execute(@NonNull Runnable runnable) {
                // post() always queues the runnable, so it runs later even when execute is called
                // on the main thread itself.
                mainHandler.post(runnable);
            }
        };

public DefaultTaskExecutor(@NonNull Executor backgroundExecutor) {
    serialExecutor = new SerialExecutor(backgroundExecutor);
}

@Override
public Executor getMainThreadExecutor() {
    return mainExecutor;
}

@Override
@NonNull
public SerialExecutor getSerialExecutor() {
    return serialExecutor;
}
}
