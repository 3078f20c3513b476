/*
 * Immutable holder for one installed channel: all four strings are set once in the constructor and
 * then only read through the getters.
 */
package model;

/**
 * One channel installed on a Roku device, as listed by /query/apps.
 */
public class App {
    private final String id;
    private final String type;
    private final String version;
    private final String name;

    /**
     * Values are kept exactly as passed, and null is not checked.
     */
    public App(String id, String type, String version, String name) {
        this.id = id;
        this.type = type;
        this.version = version;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }
}
