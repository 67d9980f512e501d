package com.belsatro.util.preferences;

/**
 * Dummy Preferencestore  which delegates getPreference to hand back the default parameter
 * and ignores all changes. This can be set as default-store so that the parts rely not on
 * distribution of the Backingstore during realization. 
 * 
 * THIS IS NOT A GOOD PRACTICE: for most applications this is no solution if the functionality
 * of the system is intended to work out of the box.
 * When used, a PropertiesPreferenceStore should be set as default to still provide basic
 * functionality.
 * 
 */
public class DummyPreferenceStore extends AbstractPreferenceStore {

	@Override
	public Object getPreference(String key, Object defaultValue) {
		// The key is ignored, so the typed getters of the base class get their own boxed default
		// back and their casts never fail.
		return defaultValue;
	}

	@Override
	public void putPreference(String key, Object value) {
		// do nothing
	}

	@Override
	public void removePreference(String key) {
		// do nothing
	}

	@Override
	public boolean isAccessible() {
		// Reports false even though reads succeed, so callers can tell that every value is only a
		// default.
		return false;
	}
}
