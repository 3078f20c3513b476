// Stand-in for Google Play services Tasks: Tasks.forResult / forException (completed tasks; listeners run on the main thread).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> forResult(T result) {
        return new Done<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<T> extends Task<T> {
        private final T result;
        private final Exception exception;

        Done(T result, Exception exception) {
            this.result = result;
            this.exception = exception;
        }

        @Override public boolean isComplete() { return true; }
        @Override public boolean isSuccessful() { return exception == null; }
        @Override public boolean isCanceled() { return false; }
        @Override public Exception getException() { return exception; }

        @Override
        public T getResult() {
            if (exception != null) throw new RuntimeExecutionException(exception);
            return result;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            return addOnCompleteListener(command -> new Handler(Looper.getMainLooper()).post(command), listener);
        }

        @Override
        public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
            return addOnCompleteListener(listener);
        }

        @Override
        public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
            executor.execute(() -> listener.onComplete(this));
            return this;
        }
    }
}
