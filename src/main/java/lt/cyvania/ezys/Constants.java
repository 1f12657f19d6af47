package lt.cyvania.ezys;

/**
 * Boxing true and false yields the shared Boolean.TRUE and Boolean.FALSE instances.
 */
public final class Constants {

    public static final Boolean TRUE = true;
    public static final Boolean FALSE = false;
}
