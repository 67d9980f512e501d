package com.belsatro.util.preferences;

/**
 * In PropertiesPreferenceStore, the '?' wildcards belong to stored keys and each matches one
 * character of the queried key. Lengths must match, and when several keys match, the winner is
 * unspecified.
 */
public interface WildcardPreferenceStore extends PreferenceStore {
	/**
	 * Gets the named preference where the name must match <code>key</code> or may be <code>key</code> in wildcard form, e.g.
	 * <code>foo0001.bar</code> and <code>foo????.bar</code>.
	 * 
	 * @param key
	 *            the name of the preference
	 * @return Object, may be null if not found
	 */
	public Object getWildcardPreference(String key);

	/**
	 * Gets the named preference where the name must match <code>key</code> or may be <code>key</code> in wildcard form, e.g.
	 * <code>foo0001.bar</code> and <code>foo????.bar</code>.
	 * 
	 * @param key
	 *            the name of the preference
	 * @param defaultValue
	 *            an optional default value
	 * @return Object, may be null if not found
	 */
	public Object getWildcardPreference(String key, Object defaultValue);
}
