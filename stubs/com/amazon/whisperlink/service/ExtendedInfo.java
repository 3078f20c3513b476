// Stand-in for Amazon WhisperLink (Fling SDK, not on Maven Central): extended device info (manufacturer, model, capabilities).
package com.amazon.whisperlink.service;

/**
 * The IsSet setters only store flags that nothing reads, whereas Thrift-generated classes null the
 * field when given false.
 */
public class ExtendedInfo {
    public String manufacturer;
    public String model;
    public Dictionary capabilities;
    private boolean manufacturerIsSet, modelIsSet, capabilitiesIsSet;

    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public void setModel(String model) { this.model = model; }
    public void setManufacturerIsSet(boolean value) { manufacturerIsSet = value; }
    public void setModelIsSet(boolean value) { modelIsSet = value; }
    public Dictionary getCapabilities() { return capabilities; }
    public void setCapabilities(Dictionary capabilities) { this.capabilities = capabilities; }
    public void setCapabilitiesIsSet(boolean value) { capabilitiesIsSet = value; }
}
