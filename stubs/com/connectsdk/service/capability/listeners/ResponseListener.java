// Stand-in for ConnectSDK (not on Maven Central): ResponseListener.
package com.connectsdk.service.capability.listeners;

import com.connectsdk.service.command.ServiceCommandError;

public interface ResponseListener<T> {
    void onSuccess(T object);
    void onError(ServiceCommandError error);
}
