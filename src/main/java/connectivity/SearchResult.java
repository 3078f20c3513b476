package connectivity;

import app.device.model.DeviceInfo;

/**
 * A Roku device found by search or queried through /query/device-info: its address, host URL and
 * power state on top of the device fields.
 */
public class SearchResult extends DeviceInfo {
    private String ip;
    private String powerState;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPowerState() {
        return powerState;
    }

    public void setPowerState(String powerState) {
        this.powerState = powerState;
    }

    /**
     * The result for a queried device; a device that is already a SearchResult is returned as is.
     */
    public static SearchResult fromDevice(DeviceInfo device) {
        if (device instanceof SearchResult) {
            return (SearchResult) device;
        }
        SearchResult result = new SearchResult();
        result.setHost(device.getHost());
        result.setDeviceIp(device.getDeviceIp());
        result.setFriendlyName(device.getFriendlyName());
        result.setModelName(device.getModelName());
        result.setSerialNumber(device.getSerialNumber());
        result.setDeviceName(device.getDeviceName());
        return result;
    }
}
