/*
 * Holds descriptive data about a single TV or streaming device as plain mutable String properties,
 * such as names, brand data, network address, port and type flags. Every value, including ones
 * that look numeric or boolean, is kept as text, so callers parse them themselves, and no setter
 * validates or normalises its input. toString returns the model string, which is what a view such
 * as a list adapter shows when it renders the object directly.
 */
package app.device.model;

public class DeviceInfo {
    /**
     * Every field starts as null and stays null until its setter is called, so any getter can
     * return null.
     */
    private String modelName;
    private String tvName;
    private String deviceType;
    /**
     * paired, isRokuTv, androidDevice, isSamsung, isFireTv, isNewAndroid and fromManualIp hold
     * flags as text, for example "true" or "1". No conversion is done here, so the caller decides
     * which strings count as set.
     */
    private String paired;
    private String isRokuTv;
    private String androidDevice;
    private String deviceName;
    private String serialNumber;
    private String location;
    private String modelCode;
    private String brandName;
    private String brandId;
    private String brandObjectString;
    private String brandColor;
    private String deviceIp;
    private String deviceMac;
    private String name;
    private String isSamsung;
    private String model;
    private String isFireTv;
    /**
     * macAddress, deviceMac and deviceMacAddress are three independent fields; setting one leaves
     * the others unchanged, so readers must use the same one the writer filled.
     */
    private String macAddress;
    private String deviceMacAddress;
    private String deviceMode;
    private String brandObject;
    private String deviceUuid;
    private String isNewAndroid;
    private String friendlyName;
    private String modelIndex;
    private String tvId;
    private String nonAndroidDeviceJson;
    private String fromManualIp;
    /**
     * Port kept as text; for example, a caller needing a number must parse "8060" itself and
     * handle null or non-numeric values.
     */
    private String devicePort;
    private String deviceStatus;
    /** Base URL of the device's control endpoint, set once a connection is made. */
    private String host;

    /**
     * Returns null until setHost has been called.
     */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getBrandColor() {
        return brandColor;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public String getBrandObjectString() {
        return brandObjectString;
    }

    public String getModelName() {
        return modelName;
    }

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getName() {
        return name;
    }

    public void setIsRokuTv(String isRokuTv) {
        this.isRokuTv = isRokuTv;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setBrandObject(String brandObject) {
        this.brandObject = brandObject;
    }

    public void setTvId(String tvId) {
        this.tvId = tvId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setAndroidDevice(String androidDevice) {
        this.androidDevice = androidDevice;
    }

    public void setIsFireTv(String isFireTv) {
        this.isFireTv = isFireTv;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setModelIndex(String modelIndex) {
        this.modelIndex = modelIndex;
    }

    public void setFromManualIp(String fromManualIp) {
        this.fromManualIp = fromManualIp;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public void setDeviceMode(String deviceMode) {
        this.deviceMode = deviceMode;
    }

    public void setPaired(String paired) {
        this.paired = paired;
    }

    public String getIsRokuTv() {
        return isRokuTv;
    }


    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setNonAndroidDeviceJson(String nonAndroidDeviceJson) {
        this.nonAndroidDeviceJson = nonAndroidDeviceJson;
    }

    public String getBrandObject() {
        return brandObject;
    }

    public void setIsNewAndroid(String isNewAndroid) {
        this.isNewAndroid = isNewAndroid;
    }

    public void setIsSamsung(String isSamsung) {
        this.isSamsung = isSamsung;
    }

    public String getTvId() {
        return tvId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getIsFireTv() {
        return isFireTv;
    }

    public String getModel() {
        return model;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void setBrandColor(String brandColor) {
        this.brandColor = brandColor;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setBrandObjectString(String brandObjectString) {
        this.brandObjectString = brandObjectString;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getFromManualIp() {
        return fromManualIp;
    }


    public String getDeviceMac() {
        return deviceMac;
    }


    public String getDeviceMacAddress() {
        return deviceMacAddress;
    }

    public String getDeviceMode() {
        return deviceMode;
    }


    public String getPaired() {
        return paired;
    }

    public String getModelCode() {
        return modelCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getAndroidDevice() {
        return androidDevice;
    }

    public String getTvName() {
        return tvName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getModelIndex() {
        return modelIndex;
    }

    public String getLocation() {
        return location;
    }

    public String getNonAndroidDeviceJson() {
        return nonAndroidDeviceJson;
    }

    public String getIsNewAndroid() {
        return isNewAndroid;
    }

    public String getIsSamsung() {
        return isSamsung;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Returns only the model field, so two objects with equal models print alike, and it returns
     * null when model is unset; string concatenation then shows "null".
     */
    @Override
    public String toString() {
        return model;
    }
}
