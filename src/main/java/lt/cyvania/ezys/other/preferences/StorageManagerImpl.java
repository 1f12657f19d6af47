/*
 * Implements StorageManager over one SharedPreferences instance. A read of a missing key returns
 * the interface default: null, false, or -1 for int and long. Each put writes one value through a
 * single shared Editor and applies it asynchronously.
 */
package lt.cyvania.ezys.other.preferences;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

/**
 * This class provides possibility to store data in shared preferences in the application.
 */
public class StorageManagerImpl implements StorageManager {

	private final SharedPreferences      prefs;
	private final SharedPreferences.Editor prefsEditor;

	/**
	 * One Editor is created here and reused by every put, and the lint warning is suppressed
	 * because apply is called in each put rather than here.
	 */
	@SuppressLint("CommitPrefEdits")
	public StorageManagerImpl(SharedPreferences sharedPreferences) {
		prefs = sharedPreferences;
		prefsEditor = prefs.edit();
	}

	@Override
	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, DEFAULT_BOOLEAN_VALUE);
	}

	@Override
	public int getInt(String key) {
		return prefs.getInt(key, DEFAULT_INT_VALUE);
	}

	@Override
	public long getLong(String key) {
		return prefs.getLong(key, DEFAULT_LONG_VALUE);
	}

	@Override
	public String getString(String key) {
		return prefs.getString(key, DEFAULT_STRING_VALUE);
	}

	@Override
	public void put(String key, int value) {
		prefsEditor.putInt(key, value).apply();
	}

	@Override
	public void put(String key, long value) {
		prefsEditor.putLong(key, value).apply();
	}

	@Override
	public void put(String key, String value) {
		prefsEditor.putString(key, value).apply();
	}

	@Override
	public void put(String key, boolean value) {
		prefsEditor.putBoolean(key, value).apply();
	}
}
