package core;

/**
 * Roku ECP key names (the path part after /keypress/).
 */
public enum KeyValue {
    POWER_ON("PowerOn"),
    POWER_OFF("PowerOff"),
    ENTER("Enter"),
    BACKSPACE("Backspace"),
    LIT_("Lit_");

    private final String value;

    KeyValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
