/*
 * Tests the properties-backed configuration. It checks that a locale-specific resource is
 * preferred over the plain one and that typed getters fall back to defaults on missing or
 * malformed values. It also checks that "crypt:" values are decrypted on read while plain ones
 * come back as stored, and that the holder ignores a null instance. The tests change the default
 * locale, so it is restored after each one.
 */
package com.belsatro.util.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsatro.util.crypto.SimpleCrypter;

import java.io.FileNotFoundException;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigurationTest {

  /**
   * Captured when the test instance is created, before any test changes the default locale.
   */
  private final Locale savedLocale = Locale.getDefault();

  @AfterEach
  void restoreLocale() {
    Locale.setDefault(savedLocale);
  }

  /**
   * Sets the default locale before loading because the test expects load to pick the resource
   * variant by it.
   */
  private static PropertiesConfigurationImpl load(final Locale locale) throws Exception {
    Locale.setDefault(locale);
    PropertiesConfigurationImpl config = new PropertiesConfigurationImpl();
    config.load("test.properties", ConfigurationTest.class);
    return config;
  }

  @Test
  void loadsLocaleVariantFirstThenPlainResource() throws Exception {
    // With German the locale variant supplies name; with English the plain test.properties does.
    assertEquals("deutsch", load(Locale.GERMAN).getProperty("name"));

    PropertiesConfigurationImpl config = load(Locale.ENGLISH);
    assertEquals("plain", config.getProperty("name"));
    assertEquals(8080, config.getPropertyAsInt("port", 0));
    // bad.port holds a non-integer, so the default 7 comes back rather than an exception.
    assertEquals(7, config.getPropertyAsInt("bad.port", 7));
    assertTrue(config.getPropertyAsBoolean("debug", false));
    assertTrue(config.getPropertyAsBoolean("missing", true));
    assertEquals("x", config.getProperty("missing", "x"));
    // Returning a default does not add the key; only setProperty does.
    assertFalse(config.containsKey("missing"));
    config.setProperty("missing", "now");
    assertTrue(config.containsKey("missing"));

    // A missing resource throws FileNotFoundException rather than leaving an empty configuration.
    assertThrows(FileNotFoundException.class,
      () -> new PropertiesConfigurationImpl().load("missing.properties", ConfigurationTest.class));
  }

  @Test
  void decryptsCryptValuesAndLeavesPlainOnes() throws Exception {
    // The string is over twenty bytes long, as its text says, so the round trip covers values
    // longer than one SHA-1 digest.
    String text = "a value longer than one SHA-1 block of twenty bytes";
    PropertiesConfigurationImpl config = new PropertiesConfigurationImpl();
    config.setProperty("secret", "crypt:" + SimpleCrypter.getInstance().doEncrypt(text));
    config.setProperty("plain", text);

    assertEquals(text, config.getProperty("secret"));
    // The overload taking a default also decrypts instead of returning the raw stored value.
    assertEquals(text, config.getProperty("secret", "default"));
    assertEquals(text, config.getProperty("plain"));
  }

  @Test
  void holderKeepsInstanceWhenNullIsSet() {
    Configuration config = new PropertiesConfigurationImpl();
    ConfigurationHolder.setInstance(config);
    // Setting null leaves the earlier instance in place.
    ConfigurationHolder.setInstance(null);
    assertSame(config, ConfigurationHolder.getInstance());
  }
}
