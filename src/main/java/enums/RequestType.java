package enums;

/**
 * Kinds of Roku ECP requests.
 */
public enum RequestType {
    query_active_app,
    query_device_info,
    query_icon,
    query_apps,
    keypress,
    launch
}
