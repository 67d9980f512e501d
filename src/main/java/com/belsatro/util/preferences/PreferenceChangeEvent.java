package com.belsatro.util.preferences;

import java.util.EventObject;

/**
 * EventObject capable of storing the triggered object, the preferencekey
 * and to store the old and the new value of the changed preference.
 */
public class PreferenceChangeEvent extends EventObject {
	/**
	 * EventObject is Serializable, but serializing this event also requires the old and new values
	 * to be serializable.
	 */
	private static final long serialVersionUID = 1L;
	private final String preferencekey;
	private final Object newValue;
	private final Object oldValue;

	/**
	 * EventObject rejects a null source with IllegalArgumentException. Old and new values may be
	 * null, and toString then prints "null".
	 */
	public PreferenceChangeEvent(final Object source, final String preferencekey, final Object oldValue,
			final Object newValue) {
		super(source);
		this.preferencekey = preferencekey;
		this.newValue = newValue;
		this.oldValue = oldValue;
	}

	/**
	 * Return the preferencekey of the changed preference.
	 * 
	 * @return preferencekey
	 */
	public String getPreferenceKey() {
		return preferencekey;
	}

	/**
	 * Return the new value of th changed preference.
	 * 
	 * @return newValue
	 */
	public Object getNewValue() {
		return newValue;
	}

	/**
	 * Returns the old value of the changed preference.
	 * 
	 * @return oldvalue
	 */
	public Object getOldValue() {
		return oldValue;
	}

	@Override
	public String toString() {
		StringBuilder strBuilder = new StringBuilder("PreferenceChangeEvent: ");
		strBuilder.append(getPreferenceKey());
		strBuilder.append(" Old: ");
		strBuilder.append(getOldValue());
		strBuilder.append(" New: ");
		strBuilder.append(getNewValue());

		return strBuilder.toString();

	}
}
