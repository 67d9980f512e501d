package com.belsatro.util.preferences;

/**
 * Minimum implementation of a {@link PreferenceStore} which needs only the abstract methods {@link #getPreference(String, Object)},
 * {@link #putPreference(String, Object)} and {@link #removePreference(String)} implemented.
 */
public abstract class AbstractPreferenceStore implements PreferenceStore {
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreference(java.lang.String, java.lang.Object)
	 */
	public abstract Object getPreference(String key, Object defaultValue);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsString(java.lang.String, java.lang.String)
	 */
	public String getPreferenceAsString(String key, String defaultValue) {
		// A stored value that is not a String makes this cast throw ClassCastException. With a
		// missing key and a null default the result is null.
		return (String) getPreference(key, defaultValue);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsInt(java.lang.String, int)
	 */
	public int getPreferenceAsInt(String key, int defaultValue) {
		// The default is boxed so the store can hand it back for a missing key. A stored value of
		// another type, such as the String "5", throws ClassCastException, and a null result
		// throws NullPointerException on unboxing.
		return ((Integer) getPreference(key, new Integer(defaultValue))).intValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsLong(java.lang.String, long)
	 */
	public long getPreferenceAsLong(String key, long defaultValue) {
		// Same contract as the int getter: the stored object must be a Long, and an Integer will
		// not cast.
		return ((Long) getPreference(key, new Long(defaultValue))).longValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsDouble(java.lang.String, double)
	 */
	public double getPreferenceAsDouble(String key, double defaultValue) {
		return ((Double) getPreference(key, new Double(defaultValue))).doubleValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsFloat(java.lang.String, float)
	 */
	public float getPreferenceAsFloat(String key, float defaultValue) {
		return ((Float) getPreference(key, new Float(defaultValue))).floatValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsBoolean(java.lang.String, boolean)
	 */
	public boolean getPreferenceAsBoolean(String key, boolean defaultValue) {
		return ((Boolean) getPreference(key, new Boolean(defaultValue))).booleanValue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, java.lang.Object)
	 */
	public abstract void putPreference(String key, Object value);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, int)
	 */
	public void putPreference(String key, int value) {
		// Primitives are boxed and routed to the single abstract writer, so subclasses implement
		// only one write path. The boxed type must match the cast in the typed getter: an int
		// written here is read back only by getPreferenceAsInt.
		this.putPreference(key, new Integer(value));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, long)
	 */
	public void putPreference(String key, long value) {
		this.putPreference(key, new Long(value));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, double)
	 */
	public void putPreference(String key, double value) {
		this.putPreference(key, new Double(value));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, float)
	 */
	public void putPreference(String key, float value) {
		this.putPreference(key, new Float(value));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, boolean)
	 */
	public void putPreference(String key, boolean value) {
		this.putPreference(key, new Boolean(value));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#removePreference(java.lang.String)
	 */
	public abstract void removePreference(String key);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#flush()
	 */
	public void flush() {
		// do nothing
	}
}
