/*
 * Connects a Java dynamic proxy to ProxyDispatcher. The service type, handler map, two lazily
 * supplied interceptors and listener list are fixed at construction. On every call made through
 * the proxy, invoke passes them unchanged to ProxyDispatcher.dispatch, together with the proxy,
 * the called Method and its arguments, and returns the result as is.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import common.LazyValue;

class ProxyInvocationHandler implements InvocationHandler {

    private final Class serviceType;
    private final Map handlers;
    private final LazyValue beforeInterceptor;
    private final LazyValue afterInterceptor;
    private final List listeners;

    public ProxyInvocationHandler(
            Class serviceType,
            Map handlers,
            LazyValue beforeInterceptor,
            LazyValue afterInterceptor,
            List listeners
    ) {
        this.serviceType = serviceType;
        this.handlers = handlers;
        this.beforeInterceptor = beforeInterceptor;
        this.afterInterceptor = afterInterceptor;
        this.listeners = listeners;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return ProxyDispatcher.dispatch(
                serviceType,
                handlers,
                beforeInterceptor,
                afterInterceptor,
                listeners,
                proxy,
                method,
                args
        );
    }
}
