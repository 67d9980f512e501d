package com.belsatro.util.preferences;

import java.util.EventListener;

/**
 * Listener for handling preference changes.
 * 
 * 
 * @see PreferenceChangeEvent
 */
public interface PreferenceChangeListener extends EventListener {
	/**
	 * This call gets triggered when a preference has changed.
	 * 
	 * @param event
	 */
	public void preferenceChange(PreferenceChangeEvent event);
}
