package lt.cyvania.ezys;

/**
 * Boxing true and false yields the shared Boolean.TRUE and Boolean.FALSE instances.
 */
public final class Constants {

    public static final Boolean TRUE = true;
    public static final Boolean FALSE = false;
    /** Debug logging follows the build type. */
    public static final Boolean DEBUG = BuildConfig.DEBUG;
    /** Extra logging (stack traces, visited pages); off. */
    public static final Boolean DO_LONG_LOGGING = false;
}
