package task;

/**
 * Either the value a request produced or the error it failed with.
 */
public class CallbackResult {
    private Object value;
    private Exception error;

    public CallbackResult(Object value) {
        this.value = value;
    }

    public CallbackResult(Exception error) {
        this.error = error;
    }

    public Object getValue() {
        return value;
    }

    public Exception getError() {
        return error;
    }
}
