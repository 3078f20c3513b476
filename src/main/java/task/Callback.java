package task;

import enums.RequestType;

/**
 * Receives the outcome of one Roku request.
 */
public abstract class Callback {
    public abstract void onError(CallbackResult result);

    public abstract void onResult(RequestType requestType, CallbackResult result);
}
