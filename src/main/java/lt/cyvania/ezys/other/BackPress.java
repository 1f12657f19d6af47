package lt.cyvania.ezys.other;

public interface BackPress {
	/**
	 * Fragment can define its own behavior for back press
	 * @return true if back press was handled
	 */
	boolean onBackPress();
}
