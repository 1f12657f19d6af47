package lt.cyvania.ezys;

/**
 * Switches for debug-only code. FALSE keeps such code off, like Constants.FALSE.
 */
public final class DebugFlags {

    public static final Boolean FALSE = false;
}
