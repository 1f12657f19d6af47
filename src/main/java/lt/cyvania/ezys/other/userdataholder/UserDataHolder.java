/*
 * Declares the store for per-user session and device state: access and refresh tokens, the user's
 * number, social names and emails, push token and registration flag, install referrer data, info
 * message and widget settings. Most values come as getter and setter pairs. setToken and
 * setRefreshToken both touch the refresh token, and isValid and isInstallDataSet report whether
 * stored data is present.
 */
package lt.cyvania.ezys.other.userdataholder;

import lt.cyvania.ezys.infomessage.InfoMessageItem;
import lt.cyvania.ezys.widgets.WidgetData;

public interface UserDataHolder {
    void clear();

    String getAccessToken();

    String getClosedInfoMsgId();

    String getDeviceId();

    String getDeviceName();

    String getFacebookEmail();

    String getFacebookName();

    boolean getFcmRegistered();

    String getFcmToken();

    String getGoogleEmail();

    String getGoogleName();

    InfoMessageItem getInfoMessage();

    String getNumber();

    String getRefreshToken();

    boolean getShowFinishRegistration();

    WidgetData getWidgetData();

    int getWidgetEnv();

    boolean isInstallDataSet();

    /**
     * In UserDataHolderImpl this is true only when both the stored refresh token and the stored
     * number are non-empty.
     */
    boolean isValid();

    void setAccessToken(String accessToken);

    void setClosedInfoMsgId(String closedInfoMsgId);

    void setDeviceId(String deviceId);

    void setDeviceName(String deviceName);

    void setFacebookEmail(String facebookEmail);

    void setFacebookName(String facebookName);

    void setFcmRegistered(boolean fcmRegistered);

    void setFcmToken(String fcmToken);

    void setGoogleEmail(String googleEmail);

    void setGoogleName(String googleName);

    void setInfoMessage(InfoMessageItem infoMessageItem);

    /**
     * In UserDataHolderImpl a null or empty referrer URL makes this a no-op, and the timestamps
     * are dropped with it.
     */
    void setInstallData(String referrerUrl, long clickTimestamp, long installTimestamp);

    void setNumber(String number);

    void setRefreshToken(String refreshToken);

    void setShowFinishRegistration(boolean showFinishRegistration);

    /**
     * In UserDataHolderImpl the access token is kept only in memory, while the refresh token is
     * also written to storage.
     */
    void setToken(Token token);

    void setWidgetData(WidgetData widgetData);

    void setWidgetEnv(int env);
}
