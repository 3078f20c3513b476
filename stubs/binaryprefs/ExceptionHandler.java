// Stand-in for com.ironz.binaryprefs.exception.ExceptionHandler (binaryprefs is not on Maven Central).
package binaryprefs;

public interface ExceptionHandler {
    void handle(Exception e);
}
