// Stand-in for com.ironz.binaryprefs.exception.ExceptionHandler (binaryprefs is not on Maven Central).
package com.ironz.binaryprefs;

public interface ExceptionHandler {
    void handle(Exception e);
}
