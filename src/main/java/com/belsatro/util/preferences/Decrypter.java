package com.belsatro.util.preferences;

/**
 * This interface specifies the contract to implement for an class capable of decrypting Strings 
 * stored in properties.
 */
public interface Decrypter {
	/**
	 * Returns the decrypted value of the encrypted parameter (where Properties use this term
	 * to denote all values retrieved from the Property-File, encrypted or not. If
	 * a parameter should remain encrypted, it is to be handed unchanged back.
	 * When the Properties-type is used to store cryptographic keys, encrypted must be 
	 * specified to account for this. An empty String should be handed back unchanged, too 
	 * 
	 * @param encrypted - the String retrieved from the Properties which may or may be not
	 * encrypted 
	 * @return the decrypted String
	 */
	String decryptValue(String encrypted);
}
