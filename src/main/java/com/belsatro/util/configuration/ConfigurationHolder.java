package com.belsatro.util.configuration;

/**
 * Simple configuration singleton, holding an instance of a Configuration implementation
 */
public class ConfigurationHolder {

    private static Configuration theInstance;

    private ConfigurationHolder() {
    }

    /**
     * Returns null until a non-null instance is set.
     */
    public static Configuration getInstance() {
        return theInstance;
    }

    public static void setInstance(final Configuration instance) {
        // Null is ignored, so a set instance can be replaced but never cleared.
        if (instance != null) {
            theInstance = instance;
        }
    }
}
