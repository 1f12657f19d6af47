package lt.cyvania.ezys.other.preferences;

/**
 * This interface defines what kind of data can be saved in shared preferences.
 */
public interface StorageManager {
	/**
	 * Values returned when a key is absent. A stored -1 for an int or a long cannot be told apart
	 * from a missing key.
	 */
	String DEFAULT_STRING_VALUE   = null;
	boolean DEFAULT_BOOLEAN_VALUE = false;
	int DEFAULT_INT_VALUE         = -1;
	long DEFAULT_LONG_VALUE       = -1;

	boolean getBoolean(String key);

	int getInt(String key);

	long getLong(String key);

	String getString(String key);

	void put(String key, String value);

	void put(String key, boolean value);

	void put(String key, int value);

	void put(String key, long value);
}
