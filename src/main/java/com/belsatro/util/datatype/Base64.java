package com.belsatro.util.datatype;

/**
 * Standard Base64 with padding, as used for the crypted values and the salted
 * hashes. The work is handed to {@link java.util.Base64}.
 */
public class Base64 {

  /**
   * Encodes bytes as Base64 text.
   * 
   * @param bytes
   *          the bytes to encode
   * @return the Base64 text
   */
  public static String byteArrayToBase64(final byte[] bytes) {
    return java.util.Base64.getEncoder().encodeToString(bytes);
  }

  /**
   * Decodes Base64 text.
   * 
   * @param text
   *          the Base64 text
   * @return the decoded bytes
   * @throws IllegalArgumentException
   *           if the text is not valid Base64
   */
  public static byte[] base64ToByteArray(final String text) {
    return java.util.Base64.getDecoder().decode(text);
  }
}
