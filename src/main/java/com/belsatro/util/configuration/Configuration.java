/*
 * Declares a string key-value configuration contract with plain lookups, defaulted string and int
 * reads, writes and key checks.
 */
package com.belsatro.util.configuration;

/**
 * Very simple configuration interface
 */
public interface Configuration {

    String getProperty(String name);

    String getProperty(String key, String defaultValue);

    int getPropertyAsInt(String key, int defaultVal);

    Object setProperty(String name, String value);

    boolean containsKey(String key);

}
