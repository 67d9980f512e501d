/*
 * Tests the preference stores. The properties store is loaded from a resource, a stream or a
 * Properties object, and the tests check that it converts text to numbers and booleans, returns
 * defaults when conversion fails, matches ? wildcard keys and runs every read through its
 * decrypter. The dummy store is checked to return the given defaults. The abstract store is
 * checked through its typed getters over boxed values, and a change event is checked to reach a
 * listener.
 */
package com.belsatro.util.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class PreferencesTest {

	@Test
	void propertiesStoreLoadsAndConvertsTypedValues() {
		// The locale is restored in finally so that a failed assertion does not leave German as
		// the default for later tests.
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMAN);
			assertEquals("deutsch", new PropertiesPreferenceStore("test.properties").getPreferenceAsString("name", null));
		} finally {
			Locale.setDefault(saved);
		}
		// A missing resource yields an empty store instead of an exception.
		assertTrue(new PropertiesPreferenceStore("missing.properties").isEmpty());

		PropertiesPreferenceStore store = new PropertiesPreferenceStore(
				new ByteArrayInputStream("hex= 0x1F \nspaced = 42 \nbad=4x2\n".getBytes()));
		// " 0x1F " is trimmed and parsed as hexadecimal: 1*16 + 15 = 31.
		assertEquals(31, store.getPreferenceAsInt("hex", 0));
		assertEquals(42L, store.getPreferenceAsLong("spaced", 0L));
		// 4x2 parses as neither int nor double, so each getter hands back its own default.
		assertEquals(7, store.getPreferenceAsInt("bad", 7));
		assertEquals(1.5, store.getPreferenceAsDouble("bad", 1.5));
		assertEquals(9, store.getPreferenceAsInt("missing", 9));

		Properties properties = new Properties();
		properties.setProperty("copied", "yes");
		PropertiesPreferenceStore copy = new PropertiesPreferenceStore(properties);
		assertEquals("yes", copy.getPreference("copied", null));
		// For these five types, the typed putPreference stores a value that the matching typed
		// getter reads back exactly.
		copy.putPreference("i", -42);
		copy.putPreference("l", 1L << 40);
		copy.putPreference("d", 2.5d);
		copy.putPreference("f", 0.25f);
		copy.putPreference("b", true);
		assertEquals(-42, copy.getPreferenceAsInt("i", 0));
		assertEquals(1L << 40, copy.getPreferenceAsLong("l", 0L));
		assertEquals(2.5d, copy.getPreferenceAsDouble("d", 0d));
		assertEquals(0.25f, copy.getPreferenceAsFloat("f", 0f));
		assertTrue(copy.getPreferenceAsBoolean("b", false));
		copy.removePreference("i");
		// After removal the default is returned.
		assertEquals(5, copy.getPreferenceAsInt("i", 5));
		// An Integer is not a primitive, so the Object overload is chosen without unboxing, and
		// the properties store rejects it.
		assertThrows(IllegalArgumentException.class, () -> copy.putPreference("o", Integer.valueOf(1)));
	}

	@Test
	void wildcardKeysMatchOneCharacterEach() {
		PropertiesPreferenceStore store = new PropertiesPreferenceStore();
		// Each ? stands for one character, so the pattern only matches keys of the same length.
		store.putPreference("foo????.bar", "found");

		assertEquals("found", store.getWildcardPreference("foo0001.bar"));
		// Three digits where there are four ? fail to match; so does fox in place of foo, which
		// yields the supplied default.
		assertNull(store.getWildcardPreference("foo001.bar"));
		assertEquals("none", store.getWildcardPreference("fox0001.bar", "none"));
	}

	@Test
	void decrypterIsAppliedToEveryRead() {
		Properties properties = new Properties();
		properties.setProperty("key.?", "abc");
		// The decrypter passed to the constructor applies to both plain and wildcard reads.
		PropertiesPreferenceStore store = new PropertiesPreferenceStore(properties, value -> value.toUpperCase());
		// A key that contains ? literally can also be read directly.
		assertEquals("ABC", store.getPreferenceAsString("key.?", null));
		assertEquals("ABC", store.getWildcardPreference("key.1"));

		// Replacing the decrypter takes effect on the next read.
		store.setDecrypter(value -> "[" + value + "]");
		assertEquals("[abc]", store.getWildcardPreference("key.1"));
	}

	@Test
	void dummyStoreHandsBackDefaults() {
		DummyPreferenceStore store = new DummyPreferenceStore();
		// The put is discarded, so every getter below returns its default, and the store reports
		// itself as not accessible.
		store.putPreference("k", 1);

		assertEquals(3, store.getPreferenceAsInt("k", 3));
		assertEquals(4L, store.getPreferenceAsLong("k", 4L));
		assertEquals(0.5d, store.getPreferenceAsDouble("k", 0.5d));
		assertEquals(0.5f, store.getPreferenceAsFloat("k", 0.5f));
		assertTrue(store.getPreferenceAsBoolean("k", true));
		assertEquals("d", store.getPreferenceAsString("k", "d"));
		assertFalse(store.isAccessible());
	}

	@Test
	void abstractStoreBoxesTypedValues() {
		// Supplies only the generic get, put and remove plus isAccessible, leaving the typed
		// getters to the base class.
		AbstractPreferenceStore store = new AbstractPreferenceStore() {
			private final Map<String, Object> map = new HashMap<>();

			public Object getPreference(String key, Object defaultValue) {
				return map.getOrDefault(key, defaultValue);
			}

			public void putPreference(String key, Object value) {
				map.put(key, value);
			}

			public void removePreference(String key) {
				map.remove(key);
			}

			public boolean isAccessible() {
				return true;
			}
		};
		store.putPreference("n", 12);

		assertEquals(12, store.getPreferenceAsInt("n", 0));
		// Reading the stored 12 as long throws ClassCastException, because the stored object is
		// not converted to another numeric type.
		assertThrows(ClassCastException.class, () -> store.getPreferenceAsLong("n", 0L));
	}

	@Test
	void changeEventReachesListener() {
		PreferenceChangeEvent[] received = new PreferenceChangeEvent[1];
		PreferenceChangeListener listener = event -> received[0] = event;
		// The test itself is the source; toString shows the key, then the old value, then the new
		// value.
		PreferenceChangeEvent event = new PreferenceChangeEvent(this, "key", "a", "b");
		// The listener is called directly; no store fires the event here.
		listener.preferenceChange(event);

		assertSame(event, received[0]);
		assertEquals("PreferenceChangeEvent: key Old: a New: b", received[0].toString());
	}
}
