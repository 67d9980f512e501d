/*
 * Checks that the shared crypter round-trips text and turns null or empty ciphertext into null. It
 * also checks that a salted hash verifies only the exact original string, and that two hashes of
 * the same input differ.
 */
package com.belsatro.util.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SimpleCrypterTest {

  @Test
  void encryptsAndDecrypts() throws Exception {
    SimpleCrypter crypter = SimpleCrypter.getInstance();
    String encrypted = crypter.doEncrypt("top secret");

    assertNotEquals("top secret", encrypted);
    assertEquals("top secret", crypter.doDecrypt(encrypted));
    // Null and empty input both decrypt to null rather than throwing.
    assertNull(crypter.doDecrypt(null));
    assertNull(crypter.doDecrypt(""));
  }

  @Test
  void saltedHashMatchesOnlyItsString() throws Exception {
    String hash = SimpleCrypter.hash("password");

    assertTrue(SimpleCrypter.compareHashToString(hash, "password"));
    // The comparison is case-sensitive.
    assertFalse(SimpleCrypter.compareHashToString(hash, "Password"));
    // A fresh salt on each call makes repeated hashes of the same text differ.
    assertNotEquals(hash, SimpleCrypter.hash("password"));
  }
}
