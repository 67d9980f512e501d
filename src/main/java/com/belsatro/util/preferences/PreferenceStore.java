package com.belsatro.util.preferences;

/**
 * PreferenceStore interface.
 * 
 */
public interface PreferenceStore {

	/**
	 * Gets the named preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            default value, optional; can be null
	 * @return Object, may be null if no default value
	 */
	public Object getPreference(String key, Object defaultValue);

	/**
	 * Gets the named String preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            default value, optional; can be null
	 * @return String, may be null if no default value
	 */
	public String getPreferenceAsString(String key, String defaultValue);

	/**
	 * Gets the named int preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            default value
	 * @return int, value of preference
	 */
	public int getPreferenceAsInt(String key, int defaultValue);

	/**
	 * Gets the named long preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            default value
	 * @return long
	 */
	public long getPreferenceAsLong(String key, long defaultValue);

	/**
	 * Gets the named double preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            default value
	 * @return double
	 */
	public double getPreferenceAsDouble(String key, double defaultValue);

	/**
	 * Gets the named float preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            default value
	 * @return float
	 */
	public float getPreferenceAsFloat(String key, float defaultValue);

	/**
	 * Gets the named boolean preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            default value
	 * @return boolean
	 */
	public boolean getPreferenceAsBoolean(String key, boolean defaultValue);

	/**
	 * Returns the access status of the PreferenceStore
	 * 
	 * @return access status
	 */
	public boolean isAccessible();

	/**
	 * Sets the named preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param value
	 */
	public void putPreference(String key, Object value);

	/**
	 * Sets the named int preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param value
	 */
	public void putPreference(String key, int value);

	/**
	 * Sets the named long preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param value
	 */
	public void putPreference(String key, long value);

	/**
	 * Sets the named double precision preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param value
	 */
	public void putPreference(String key, double value);

	/**
	 * Sets the named float preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param value
	 */
	public void putPreference(String key, float value);

	/**
	 * Sets the named boolean preference.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param value
	 */
	public void putPreference(String key, boolean value);

	/**
	 * Remove a preference.
	 * 
	 * @param key
	 *            the name of the preference
	 */
	public void removePreference(String key);

	/**
	 * 
	 * Flushes the preferences to permanent storage (if available). Not needed on all implementations.
	 */
	public void flush();
}
