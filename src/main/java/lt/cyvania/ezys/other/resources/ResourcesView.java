package lt.cyvania.ezys.other.resources;

/**
 * Used by {@link ResourcesHandler} to report that loading the resources has finished.
 */
public interface ResourcesView {
    /**
     * Called after a successful load and also immediately when offline. It is not called when the
     * load fails.
     */
    void onResourcesGot();
}
