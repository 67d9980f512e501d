package com.belsatro.util.crypto;

import com.belsatro.util.datatype.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * This helper class provides methods for encrypting and decrypting strings
 * and for creating and checking salted one way hashes.
 */
public class SimpleCrypter {

  /**
   * 
   * Length of seed value in bytes
   */
  private static final int HASH_PREFIX_BYTE_LENGTH = 6;

  /**
   * 
   * Length of seed value in base64 characters
   */
  private static final int HASH_PREFIX_STRING_LENGTH = 8;

  /**
   * 
   * Digest used to derive the seed bytes.
   */
  private MessageDigest seed;

  /**
   * 
   * Seed bytes derived from random data.
   */
  private byte[] seedBytes;

  /**
   * 
   * Random source for initialisation vectors.
   */
  private final SecureRandom random = new SecureRandom();

  /**
   * 
   * The single instance of the class.
   */
  private static SimpleCrypter theInstance;

  /**
   * Private constructor, because there will be only one instance of
   * SimpleCrypter. This constructor initialises the seed digest algorithm with
   * random data and the hash bytes.
   */
  private SimpleCrypter() throws NoSuchAlgorithmException {
    seed = MessageDigest.getInstance("SHA1");
    byte[] randomBytes = new byte[20];
    random.nextBytes(randomBytes);
    seed.update(randomBytes);
    seedBytes = seed.digest();
  }

  /**
   * This method is used to do the actual encrypting of the password.<br/>
   * The algorithm used:
   * <ol>
   * <li>create a random seed value</li>
   * <li>xor the string bytes with a key block hashed from key and seed</li>
   * <li>create the next key block by hashing the previous one</li>
   * <li>repeat 2. and 3. until all string characters are encrypted</li>
   * </ol>
   * 
   * @param value
   *          password as String
   * @return encrypted password as String
   */
  public String doEncrypt(final String value) {
    byte[] valueBytes = value.getBytes();
    byte[] iv = new byte[8];
    random.nextBytes(iv);

    try {

      MessageDigest md = MessageDigest.getInstance("SHA1");

      md.update("PLACEHOLDER_PRIVATE_KEY".getBytes()); // the private key.
      md.update(iv, 0, 8); // use the eight bytes as
      // initialisation vector.

      int encryptOffset = 0;

      while (encryptOffset < valueBytes.length) {

        byte[] cipherBlock = md.digest();
        int keyIndex = cipherBlock.length;

        while (keyIndex-- > 0 && encryptOffset < valueBytes.length) {
          valueBytes[encryptOffset++] ^= cipherBlock[keyIndex];
        }

        if (encryptOffset < valueBytes.length) {
          md.update(cipherBlock);
        }
      }
    } catch (NoSuchAlgorithmException e) {
      // this should never happen.
    }

    byte[] resultBytes = new byte[8 + valueBytes.length];
    System.arraycopy(iv, 0, resultBytes, 0, 8);
    System.arraycopy(valueBytes, 0, resultBytes, 8, valueBytes.length);

    return Base64.byteArrayToBase64(resultBytes);
  }

  /**
   * Decrypt an encrypted string. The method is basically the reversal of
   * {@link #doEncrypt(String)}. For retrieving the seed value, the first eight
   * bytes of the decoded string are used.
   * 
   * @param encryptedValue
   *          the encrypted password as String to decrypt
   * @return the decrypted password as String
   */
  public String doDecrypt(final String encryptedValue) {
    if (encryptedValue == null || encryptedValue.equals("")) {
      return null;
    }

    try {
      byte[] propertyBytes = Base64.base64ToByteArray(encryptedValue);

      MessageDigest md = MessageDigest.getInstance("SHA1");

      md.update("PLACEHOLDER_PRIVATE_KEY".getBytes());
      md.update(propertyBytes, 0, 8);

      int decryptOffset = 8;

      while (decryptOffset < propertyBytes.length) {

        byte[] cipherBlock = md.digest();
        int keyIndex = cipherBlock.length;

        while (keyIndex-- > 0 && decryptOffset < propertyBytes.length) {
          propertyBytes[decryptOffset++] ^= cipherBlock[keyIndex];
        }

        if (decryptOffset < propertyBytes.length) {
          md.update(cipherBlock);
        }
      }

      return new String(propertyBytes, 8, propertyBytes.length - 8); // first
      // eight
      // bytes
      // are
      // IV

    }
    // the algorithm is not available.
    catch (NoSuchAlgorithmException e) {
      return null;
    }
  }

  /**
   * This method returns the single instance of the SimpleCrypter.
   * 
   * @return a unique SimpleCrypter instance
   */
  public static SimpleCrypter getInstance() throws NoSuchAlgorithmException {
    if (theInstance == null) {
      theInstance = new SimpleCrypter();
    }
    return theInstance;
  }

  /**
   * Creates a one way hash of a given string using a random 48 bit prefix
   * 
   * @param s
   *          the string to hash
   * @return the base64 prefix followed by the base64 hash
   * @throws NoSuchAlgorithmException
   */
  public static String hash(String s) throws NoSuchAlgorithmException {
    byte[] hash, prefix;
    String hashString, prefixString;

    MessageDigest ms = MessageDigest.getInstance("SHA1");
    // the random generator seeds itself.
    SecureRandom sr = new SecureRandom();

    prefix = new byte[HASH_PREFIX_BYTE_LENGTH];

    sr.nextBytes(prefix);

    prefixString = Base64.byteArrayToBase64(prefix);

    ms.update(prefix);
    ms.update(s.getBytes());

    hash = ms.digest();

    hashString = Base64.byteArrayToBase64(hash);

    return prefixString + hashString;
  }

  /**
   * Compares a string to a hash created with SimpleCrypter.hash(String)
   * 
   * @param hash
   *          the hash created by {@link #hash(String)}
   * @param s
   *          the string to check
   * @return <code>true</code> if the string matches the hash
   * @throws NoSuchAlgorithmException
   */
  public static boolean compareHashToString(String hash, String s)
    throws NoSuchAlgorithmException {
    byte[] newHash;
    String prefix;
    MessageDigest ms;

    ms = MessageDigest.getInstance("SHA1");

    prefix = hash.substring(0, HASH_PREFIX_STRING_LENGTH);
    ms.update(Base64.base64ToByteArray(prefix));
    ms.update(s.getBytes());
    newHash = ms.digest();
    return MessageDigest.isEqual(newHash, Base64.base64ToByteArray(hash
      .substring(HASH_PREFIX_STRING_LENGTH, hash.length())));
  }
}
