package lt.cyvania.ezys.maintenance;

import com.google.gson.annotations.SerializedName;

/**
 * Data of "maintenance" and of the 503 answers: whether maintenance is in progress, with the texts
 * shown for maintenance and for a mandatory update.
 */
public class MaintenanceStatus {
    @SerializedName("is_maintenance_in_progress")
    private boolean maintenanceInProgress;
    @SerializedName("maintenance_title")
    private String maintenanceTitle;
    @SerializedName("maintenance_text")
    private String maintenanceText;
    @SerializedName("update_title")
    private String updateTitle;
    @SerializedName("update_text")
    private String updateText;

    public boolean isMaintenanceInProgress() {
        return maintenanceInProgress;
    }

    public String getMaintenanceTitle() {
        return maintenanceTitle;
    }

    public String getMaintenanceText() {
        return maintenanceText;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateText() {
        return updateText;
    }

    /**
     * The checker polls again while maintenance is still in progress.
     */
    public boolean shouldRetry() {
        return maintenanceInProgress;
    }
}
