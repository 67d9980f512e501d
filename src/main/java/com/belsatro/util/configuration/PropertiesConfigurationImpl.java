package com.belsatro.util.configuration;

import com.belsatro.util.datatype.Base64;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Properties;

/*
 * <p>
 * A Properties based configuration that transparently decrypts values
 * prefixed with "crypt:".
 * </p>
 */
public class PropertiesConfigurationImpl extends Properties implements
    Configuration {

  /**
   * Constructor.
   */
  public PropertiesConfigurationImpl() {
    // no-op
  }

  /**
   * Constructor
   * 
   * @param defaults
   *          default values.
   */
  public PropertiesConfigurationImpl(final Properties defaults) {
    super(defaults);
  }

  /**
   * @see Configuration#load(java.lang.String, java.lang.Class)
   */
  public void load(final String resourceName, final Class loaderClass)
      throws IOException {

    InputStream is = null;
    Locale actualLocale = Locale.getDefault();
    String actualLanguage = actualLocale.getLanguage();

    String fileName = resourceName;
    String fileSuffix = null;
    int lastIndexOfSuffix = resourceName.lastIndexOf(".");
    if (lastIndexOfSuffix >= 0) {
      fileSuffix = resourceName.substring(lastIndexOfSuffix);
      fileName = resourceName.substring(0, lastIndexOfSuffix);
    }
    String lookForResource = fileName + "_" + actualLanguage
      + (fileSuffix == null ? "" : fileSuffix);
    try {
      is = loaderClass.getResourceAsStream(lookForResource);
    } catch (SecurityException secX) {
      // ignored.
    }
    if (is == null) {
      try {
        is = loaderClass.getResourceAsStream("/" + lookForResource);
      } catch (SecurityException secX) {
        // ignored.
      }
      if (is == null) {
        try {
          is = loaderClass.getResourceAsStream(resourceName);
        } catch (SecurityException secX) {
          // ignored.
        }
        if (is == null) {
          try {
            is = loaderClass.getResourceAsStream("/" + resourceName);
          } catch (SecurityException secX) {
            // ignored.
          }
        }
      }
    }
    if (is == null) {
      throw new FileNotFoundException("Could not load " + resourceName);
    }
    try {
      load(is);
    } finally {
      is.close();
    }
  }

  /**
   * Returns <code>true</code> if this configuration contains a key called
   * <code>key</code>.
   * 
   * @param key
   *          property name.
   */
  public boolean containsKey(final String key) {
    return containsKey((Object) key);
  }

  /**
   * @see Configuration#getPropertyAsBoolean(String, boolean)
   */
  public boolean getPropertyAsBoolean(final String key,
      final boolean defaultValue) {

    String value = getProperty(key);
    if (null == value) {
      return defaultValue;
    }
    return value.equalsIgnoreCase("true");
  }

  /**
   * @see Configuration#getPropertyAsInt(String, int)
   */
  public int getPropertyAsInt(final String key, final int defaultValue) {

    String value = getProperty(key);
    if (null == value) {
      return defaultValue;
    }
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  /**
   * Overrides {@link Properties#getProperty(java.lang.String)} and decrypts
   * the property on the fly if it is crypted.
   */
  public String getProperty(final String key) {

    /*
     * get the property as usual.
     */
    String result = super.getProperty(key);

    if (null != result && result.startsWith("crypt:")) {

      /*
       * Value is crypted. Tease out the initialisation vector, and decrypt the
       * rest with that initializatio vector and our private key.
       */
      try {

        byte[] propertyBytes = Base64.base64ToByteArray(result.substring("crypt:"
          .length()));

        MessageDigest md = MessageDigest.getInstance("SHA1");

        md.update("PLACEHOLDER_PRIVATE_KEY".getBytes()); // the private key.

        md.update(propertyBytes, 0, 8); // the first eight bytes are the
        // initialisation vector.

        int decryptOffset = 8; // starting with the 9th byte.

        while (decryptOffset < propertyBytes.length) {

          // we digest our initialistion vector and use this hash value
          // for decrypting up to 20 bytes (160 bits).

          byte[] cipherBlock = md.digest();
          int keyIndex = cipherBlock.length;

          while (keyIndex-- > 0 && decryptOffset < propertyBytes.length) {
            propertyBytes[decryptOffset++] ^= cipherBlock[keyIndex];
          }

          if (decryptOffset < propertyBytes.length) {
            // data left to decrpyt (the previous hash value was not enough)?
            // so derive the next hash value from the previous one.

            md.update(cipherBlock);
          }
        }

        result = new String(propertyBytes, 8, propertyBytes.length - 8); // first
        // eight
        // bytes
        // are
        // IV

      } catch (NoSuchAlgorithmException e) {
        throw new IllegalArgumentException("Crypted property, but no algorighm");
      }
    }
    return result;
  }

}
