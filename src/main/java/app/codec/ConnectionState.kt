/*
 * Names the seven states a connection can be reported in.
 */
package app.codec

enum class ConnectionState{
    Connected,
    Connecting,
    Disconnected,
    Failied,
    Reconnect,
    InterNetCallBack,
    IDEAL
}
