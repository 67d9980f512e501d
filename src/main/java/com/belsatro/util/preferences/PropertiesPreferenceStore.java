package com.belsatro.util.preferences;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

/**
 * PropertiesPreferenceStore.
 * 
 * The PropertiesPreferenceStore wraps the functionality of {@link Properties}.
 * 
 * 
 */
public class PropertiesPreferenceStore extends Properties implements WildcardPreferenceStore {
	private static final long serialVersionUID = 1L;
	/**
	 * Applied on every read through getProperty. When null, values are returned exactly as stored.
	 */
	private Decrypter decrypter;

	/**
	 * Generates a properties-store to store non-permanent or non-saved settings (saving 
	 * functionality has not been added)
	 */
	public PropertiesPreferenceStore() {
		// do nothing
	}

	/**
	 * @param resource
	 *            container to load
	 */
	public PropertiesPreferenceStore(final String resource) {
		this(resource, null);
	}

	/**
	 * @param resource
	 *            container to load
	 * @param refClass
	 *            class to get class loader
	 */
	public PropertiesPreferenceStore(final String resource, Class refClass) {
		this();

		try {
			// Without refClass, relative names resolve against this class's package. Any failure,
			// including a missing resource, is swallowed and leaves the store empty.
			load(resource, refClass == null ? this.getClass() : refClass);
		} catch (Exception e) {
			// loading failures are ignored
		}
	}

	/**
	 * @param in
	 */
	public PropertiesPreferenceStore(final InputStream in) {
		this();
		try {
			// The stream is not closed here, so the caller keeps ownership of it.
			load(in);
		} catch (Exception e) {
		}
	}

	/**
	 * Generates a PropertiesPreferenceStore out of an existing properties-object, copying
	 * all existing properties.
	 * @param properties - the properties object to be transferred/wrapped
	 */
	public PropertiesPreferenceStore(final Properties properties) {
		this();
		if (properties != null) {
			// keys() lists only the source's own entries, so its defaults are not copied. A
			// non-String key fails the cast with ClassCastException.
			for (final Enumeration<Object> keys = properties.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				// A non-String value makes getProperty return null, and Hashtable.put rejects that
				// with NullPointerException.
				this.put(key, properties.getProperty(key));
			}
		}
	}

	/**
	 * Generates a PropertiesPreferenceStore out of an existing properties-object, copying
	 * all existing properties; values read afterwards are decrypted using the Decrypter
	 * @param properties - The properties to be encapsulated in a PropertiesPreferenceStore
	 * @param decrypter - The decrypter to be used for the contents of the Properties 
	 */
	public PropertiesPreferenceStore(final Properties properties,
			Decrypter decrypter) {
		this(properties);
		// The decrypter is set after copying, so values stay stored as given and are decrypted on
		// each read.
		this.setDecrypter(decrypter);
	}

	/**
	 * Generates an empty PropertiesPreferenceStore (generator to be used when functionality 
	 * of the Properties needs to be implemented in the code itself) -> to decrypt due to
	 * an external decrypting algorithm.
	 * @param decrypter - the decrypter to be used for the contents of the Properties
	 */
	public PropertiesPreferenceStore(Decrypter decrypter) {
		this();
		this.setDecrypter(decrypter);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreference(java.lang.String, java.lang.Object)
	 */
	public Object getPreference(String key, Object defaultValue) {
		String pref = getProperty(key);

		// The default is passed through untouched, so a caller can get back a non-String object.
		return pref == null ? defaultValue : pref;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsString(java.lang.String, java.lang.String)
	 */
	public String getPreferenceAsString(String key, String defaultValue) {
		return (String) getPreference(key, defaultValue);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#getPreferenceAsInt(java.lang.String, int)
	 */
	public int getPreferenceAsInt(String key, int defaultValue) {
		String pref = getProperty(key);
		if (null != pref) {
			try {
				// decode also reads radix prefixes: "0x1F" gives 31, "#1F" gives 31, and "010"
				// gives 8, not 10. Overflow throws NumberFormatException and falls back to the
				// default.
				return Integer.decode(trimProperty(pref)).intValue();
			} catch (NumberFormatException nfe) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * Gets the named long preference, falling back to the default value if missing or not a number.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return the long value
	 */
	public long getPreferenceAsLong(String key, long defaultValue) {
		String pref = getProperty(key);
		if (null != pref) {
			try {
				return Long.decode(trimProperty(pref)).longValue();
			} catch (NumberFormatException nfe) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * Gets the named double preference, falling back to the default value if missing or not a number.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return the double value
	 */
	public double getPreferenceAsDouble(String key, double defaultValue) {
		String pref = getProperty(key);
		if (null != pref) {
			try {
				return Double.parseDouble(trimProperty(pref));
			} catch (NumberFormatException nfe) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * Gets the named float preference, falling back to the default value if missing or not a number.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return the float value
	 */
	public float getPreferenceAsFloat(String key, float defaultValue) {
		String pref = getProperty(key);
		if (null != pref) {
			try {
				return Float.parseFloat(trimProperty(pref));
			} catch (NumberFormatException nfe) {
				return defaultValue;
			}
		} else {
			return defaultValue;
		}
	}

	/**
	 * Gets the named boolean preference, falling back to the default value if missing.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return the boolean value
	 */
	public boolean getPreferenceAsBoolean(String key, boolean defaultValue) {
		String pref = getProperty(key);
		if (null != pref) {
			// Anything other than "true" (ignoring case) yields false rather than the default, so
			// "yes" gives false.
			return Boolean.valueOf(trimProperty(pref)).booleanValue();
		} else {
			return defaultValue;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, java.lang.Object)
	 */
	public void putPreference(String key, Object value) {
		// Only Strings are accepted, and null is rejected too. The typed overloads convert to text
		// so the typed getters can parse it back.
		if (value instanceof String) {
			this.setProperty(key, (String) value);
		} else {
			throw new IllegalArgumentException(
					"Properties supports only String values !! Tried to store Object of type "
							+ (value == null ? "no Class defined" : value
									.getClass().getName()));
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, int)
	 */
	public void putPreference(String key, int value) {
		// Stores decimal text such as "-42", which getPreferenceAsInt decodes back.
		putPreference(key, "" + value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, long)
	 */
	public void putPreference(String key, long value) {
		putPreference(key, "" + value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, double)
	 */
	public void putPreference(String key, double value) {
		// Text such as "1.0E10" or "NaN" is accepted by parseDouble on reading.
		putPreference(key, "" + value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, float)
	 */
	public void putPreference(String key, float value) {
		putPreference(key, "" + value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#putPreference(java.lang.String, boolean)
	 */
	public void putPreference(String key, boolean value) {
		putPreference(key, "" + value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#removePreference(java.lang.String)
	 */
	public void removePreference(String key) {
		remove(key);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#isAccessible()
	 */
	public boolean isAccessible() {
		return true;
	}

	// '?' in key1 matches any single character of key2
	private boolean matchesWildcardKey(String key1, String key2) {
		// A '?' stands for exactly one character. There is no multi-character wildcard, so lengths
		// must be equal.
		if (key1.length() != key2.length()) {
			return false;
		}
		boolean matches = true;
		for (int i = 0, l = key1.length(); matches && i < l; i++) {
			char c = key1.charAt(i);
			// Only key1 may carry wildcards; a '?' in key2 matches only a literal '?'.
			if (c == '?') {
				continue;
			}
			matches = c == key2.charAt(i);
		}

		return matches;
	}

	public Object getWildcardPreference(String key) {
		return getWildcardPreference(key, null);
	}

	public Object getWildcardPreference(String key, Object deflt) {
		Object result = deflt;

		// Hashtable enumeration order is unspecified. When several stored keys match, any one of
		// them may win, and an exact match has no priority.
		Enumeration<Object> keys = this.keys();

		while (keys.hasMoreElements()) {
			String k = (String) keys.nextElement();
			// The stored key is the pattern and the query is concrete: the stored key
			// "foo????.bar" matches the query "foo0001.bar".
			if (matchesWildcardKey(k, key)) {
				// Reads through getPreference, so the decrypter is applied to the value.
				result = getPreference(k, deflt);

				break;
			}
		}

		return result;
	}

	private String trimProperty(String property) {
		return property == null ? property : property.trim();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.belsatro.util.preferences.PreferenceStore#flush()
	 */
	public void flush() {
		// TODO implement the save-mechanism, load mechanism exists already
	}

	/**
	 * Loads the named resource, preferring the variant for the default locale's language.
	 * 
	 * @param name
	 * @throws IOException
	 */
	public void load(String name, Class refClass) throws IOException {
		// find appropriate stream
		InputStream in = null;
		// Default locale language, e.g. "de", turns "msg.properties" into "msg_de.properties".
		String lang = Locale.getDefault().getLanguage();
		String base = name;
		String ext = null;
		// Without a dot the suffix is appended at the end: "config" becomes "config_de".
		int lastIndexOfSuffix = name.lastIndexOf(".");

		if (lastIndexOfSuffix >= 0) {
			ext = name.substring(lastIndexOfSuffix);
			base = name.substring(0, lastIndexOfSuffix);
		}

		String localizedName = base + "_" + lang + (ext == null ? "" : ext);

		// Lookup order: localized name relative to refClass's package, then localized from the
		// classpath root, then the plain name relative, then from the root. A SecurityException
		// only moves on to the next candidate.
		try {
			in = refClass.getResourceAsStream(localizedName);
		} catch (SecurityException exc) {
			/* nix */
		}

		if (in == null) {
			try {
				in = refClass.getResourceAsStream("/" + localizedName);
			} catch (SecurityException exc) {
				/* nix */
			}
			if (in == null) {
				try {
					in = refClass.getResourceAsStream(name);
				} catch (SecurityException exc) {
					/* nix */
				}
				if (in == null) {
					try {
						in = refClass.getResourceAsStream("/" + name);
					} catch (SecurityException exc) {
						/* nix */
					}
				}
			}
		}

		// read the data
		if (in != null) {
			try {
				load(in);
			} finally {
				in.close();
			}
		} else {
			// The String constructors catch this, so a missing resource leaves the store empty.
			throw new FileNotFoundException("Could not load " + name);
		}
	}

	/**
	 * Checks only this table's own entries. Keys present only in defaults report false here even
	 * though getProperty finds them.
	 */
	public boolean containsKey(String key) {
		return super.containsKey(key);
	}

	/**
	 * Searches for the property with the specified key in this property list. If the key is not found in this property list, the default
	 * property list, and its defaults, recursively, are then checked. The method returns defaultValue if the property is not found.
	 * 
	 * @param key
	 *            the key for which to search.
	 * @param defaultValue
	 *            the default value to fall back no.
	 * @return the value in this property list with the specified key or defaultValue if the key is not found.
	 */
	public boolean getPropertyAsBoolean(String key, boolean defaultValue) {
		String p = getProperty(key);
		if (null == p) {
			return defaultValue;
		}
		// No trimming here, so " true" gives false, unlike getPreferenceAsBoolean.
		return p.equalsIgnoreCase("true");
	}

	/**
	 * Searches for the property with the specified key in this property list. If the key is not found in this property list, the default
	 * property list, and its defaults, recursively, are then checked. The method returns defaultValue if the property is not found.
	 * 
	 * @param key
	 *            the key for which to search.
	 * @param defaultValue
	 *            the default value to fall back no.
	 * @return the value in this property list with the specified key or defaultValue if the key is not found.
	 */
	public int getPropertyAsInt(String key, int defaultValue) {
		String p = getProperty(key);
		if (null == p) {
			return defaultValue;
		}
		int i = defaultValue;
		try {
			// Unlike getPreferenceAsInt, there is no trim and no radix prefix: " 5" and "0x5" both
			// yield the default.
			i = Integer.parseInt(p);
		} catch (NumberFormatException e) {
			// invalid input
		}
		return i;
	}

	/**
	 * Searches for the property with the specified key in this property list. If the key is not found in this property list, the default
	 * property list, and its defaults, recursively, are then checked. The method returns <code>null</code> if the property is not found.
	 * 
	 * @param key
	 *            the property key.
	 * @return the value in this property list with the specified key value.
	 */
	public String getProperty(String key) {
		// All getters read through here, so every value found, including one from the defaults,
		// gets decrypted.
		String value = super.getProperty(key);
		if (null != value) {
			// The decrypter is read on each call, so setDecrypter changes the results of later
			// reads of values already stored.
			final Decrypter dec = getDecrypter(); // this is why we need to
													// override
			if (null != dec)
				value = dec.decryptValue(value);
		}
		return value;
	}

	public Decrypter getDecrypter() {
		return decrypter;
	}

	public void setDecrypter(Decrypter aDecrypter) {
		decrypter = aDecrypter;
	}
}
