package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import core.Request;
import enums.RequestType;

/**
 * Sends one request on a background thread; the result is not reported.
 */
public class RequestExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /** The same single thread for coroutines, so every Roku request keeps the order it was made in. */
    public static final kotlinx.coroutines.CoroutineDispatcher DISPATCHER = kotlinx.coroutines.ExecutorsKt.from(EXECUTOR);

    private final Request<?> request;
    private final RequestType requestType;

    public RequestExecutor(Request<?> request, RequestType requestType) {
        this.request = request;
        this.requestType = requestType;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            try {
                request.getPayload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
