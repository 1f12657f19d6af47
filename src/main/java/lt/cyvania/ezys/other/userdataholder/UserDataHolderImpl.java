/*
 * Persists user and device state through a StorageManager under fixed string keys. The one
 * exception is the access token, which lives only in the in-memory Token and is not restored when
 * the object is created again. setToken and setRefreshToken write the refresh token to that Token
 * and to storage, while getRefreshToken reads storage only. Info message and widget data are
 * stored as Gson JSON strings, and an empty string counts as none. isValid checks the stored
 * refresh token and number, and clear blanks both keys.
 */
package lt.cyvania.ezys.other.userdataholder;

import com.google.gson.Gson;

import lt.cyvania.ezys.infomessage.InfoMessageItem;
import lt.cyvania.ezys.other.preferences.StorageManager;
import lt.cyvania.ezys.widgets.WidgetData;

public class UserDataHolderImpl implements UserDataHolder {
    /**
     * Storage keys, one per value. Getters read by the same key, so renaming a key leaves data
     * saved under the old name unread.
     */
    private static final String FACEBOOK_NAME = "f_name";
    private static final String FACEBOOK_EMAIL = "f_email";
    private static final String GOOGLE_NAME = "g_name";
    private static final String GOOGLE_EMAIL = "g_email";
    private static final String NUMBER = "number";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String DEVICE_NAME = "device_name";
    private static final String DEVICE_ID = "device_id";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String DEVICE_ID_REGISTERED = "device_id_registered";
    private static final String INSTALL_TIME = "install_time";
    private static final String INSTALL_REF_CLICK_TIME = "install_ref_click_time";
    private static final String INSTALL_REF_URL = "install_ref_url";
    private static final String SHOW_FINISH_REGISTRATION = "finishRegistration";
    private static final String INFO_MSG_DATA = "info_msg_data";
    private static final String INFO_MSG_CLOSED_ID = "info_msg_closed_id";
    private static final String WIDGET_DATA = "widget_data";
    private static final String WIDGET_ENV = "widget_env";

    private final StorageManager storageManager;
    /**
     * The only holder of the access token. Its refresh token is mirrored to storage by setToken
     * and setRefreshToken.
     */
    private Token token;

    public UserDataHolderImpl(StorageManager storageManager) {
        this.storageManager = storageManager;
        // Starts from a no-arg Token, so getAccessToken and setAccessToken have an object to work
        // on before setToken is ever called.
        this.token = new Token();
    }

    @Override
    public void clear() {
        // setToken and setNumber store their own values first. The empty-string writes below then
        // overwrite both keys, so isValid returns false afterwards. Device id and name, FCM token
        // and flag, install data, closed info id and widget env are left untouched.
        setToken(new Token());
        setNumber(null);
        storageManager.put(REFRESH_TOKEN, "");
        storageManager.put(NUMBER, "");
        storageManager.put(SHOW_FINISH_REGISTRATION, false);
        storageManager.put(FACEBOOK_NAME, "");
        storageManager.put(FACEBOOK_EMAIL, "");
        storageManager.put(GOOGLE_NAME, "");
        storageManager.put(GOOGLE_EMAIL, "");
        storageManager.put(WIDGET_DATA, "");
        storageManager.put(INFO_MSG_DATA, "");
    }

    @Override
    public String getAccessToken() {
        // Reads memory only. After the object is created again, this is whatever new Token() holds
        // until setToken or setAccessToken runs.
        return token.getAccessToken();
    }

    @Override
    public String getClosedInfoMsgId() {
        return storageManager.getString(INFO_MSG_CLOSED_ID);
    }

    @Override
    public String getDeviceId() {
        return storageManager.getString(DEVICE_ID);
    }

    @Override
    public String getDeviceName() {
        return storageManager.getString(DEVICE_NAME);
    }

    @Override
    public String getFacebookEmail() {
        return storageManager.getString(FACEBOOK_EMAIL);
    }

    @Override
    public String getFacebookName() {
        return storageManager.getString(FACEBOOK_NAME);
    }

    @Override
    public boolean getFcmRegistered() {
        return storageManager.getBoolean(DEVICE_ID_REGISTERED);
    }

    @Override
    public String getFcmToken() {
        return storageManager.getString(FCM_TOKEN);
    }

    @Override
    public String getGoogleEmail() {
        return storageManager.getString(GOOGLE_EMAIL);
    }

    @Override
    public String getGoogleName() {
        return storageManager.getString(GOOGLE_NAME);
    }

    @Override
    public InfoMessageItem getInfoMessage() {
        String json = storageManager.getString(INFO_MSG_DATA);

        // clear writes an empty string here, so a cleared message reads back as null, just as a
        // key that was never set does.
        if (json == null || json.isEmpty())
            return null;

        Gson gson = new Gson();

        // Gson.fromJson throws JsonSyntaxException if the stored text is not valid JSON for
        // InfoMessageItem.
        return gson.fromJson(json, InfoMessageItem.class);
    }

    @Override
    public String getNumber() {
        return storageManager.getString(NUMBER);
    }

    @Override
    public String getRefreshToken() {
        return storageManager.getString(REFRESH_TOKEN);
    }

    @Override
    public boolean getShowFinishRegistration() {
        return storageManager.getBoolean(SHOW_FINISH_REGISTRATION);
    }

    @Override
    public WidgetData getWidgetData() {
        String json = storageManager.getString(WIDGET_DATA);

        // Unlike getInfoMessage, nothing stored gives a default WidgetData instead of null.
        if (json == null || json.isEmpty())
            return new WidgetData();

        Gson gson = new Gson();

        return gson.fromJson(json, WidgetData.class);
    }

    @Override
    public int getWidgetEnv() {
        return storageManager.getInt(WIDGET_ENV);
    }

    @Override
    public boolean isInstallDataSet() {
        String refUrl = storageManager.getString(INSTALL_REF_URL);
        // Install data counts as set once a non-empty referrer URL is stored. setInstallData never
        // stores an empty one.
        return refUrl != null && !refUrl.isEmpty();
    }

    @Override
    public boolean isValid() {
        String refreshToken = storageManager.getString(REFRESH_TOKEN);
        String number = storageManager.getString(NUMBER);
        // All four conditions must hold. For example, refresh token "abc" with number "" gives
        // false.
        return refreshToken != null && !refreshToken.isEmpty() && number != null && !number.isEmpty();
    }

    @Override
    public void setAccessToken(String accessToken) {
        // Changes only the in-memory Token. Nothing is written to storage, so the value is not
        // kept across instances.
        token.setAccessToken(accessToken);
    }

    @Override
    public void setClosedInfoMsgId(String id) {
        storageManager.put(INFO_MSG_CLOSED_ID, id);
    }

    @Override
    public void setDeviceId(String id) {
        storageManager.put(DEVICE_ID, id);
    }

    @Override
    public void setDeviceName(String name) {
        storageManager.put(DEVICE_NAME, name);
    }

    @Override
    public void setFacebookEmail(String email) {
        storageManager.put(FACEBOOK_EMAIL, email);
    }

    @Override
    public void setFacebookName(String name) {
        storageManager.put(FACEBOOK_NAME, name);
    }

    @Override
    public void setFcmRegistered(boolean registered) {
        storageManager.put(DEVICE_ID_REGISTERED, registered);
    }

    @Override
    public void setFcmToken(String token) {
        storageManager.put(FCM_TOKEN, token);
    }

    @Override
    public void setGoogleEmail(String email) {
        storageManager.put(GOOGLE_EMAIL, email);
    }

    @Override
    public void setGoogleName(String name) {
        storageManager.put(GOOGLE_NAME, name);
    }

    @Override
    public void setInfoMessage(InfoMessageItem data) {
        // The new message is compared with the stored one to skip a redundant write: both null, or
        // matching id and text.
        InfoMessageItem stored = getInfoMessage();

        if (stored == null && data == null) {
            return;
        } else if (stored != null && data != null) {
            // Only id and text are compared, so a message that differs in other fields alone is
            // not rewritten.
            if (stored.getId() == data.getId() && stored.getText().equals(data.getText()))
                return;
        }

        Gson gson = new Gson();

        // When data is null and a message is stored, Gson writes the text "null", which
        // getInfoMessage parses back to null.
        storageManager.put(INFO_MSG_DATA, gson.toJson(data));
    }

    @Override
    public void setInstallData(String refUrl, long clickTime, long installTime) {
        // An empty referrer never overwrites earlier install data, and its click and install times
        // are not saved either.
        if (refUrl == null || refUrl.isEmpty())
            return;

        storageManager.put(INSTALL_REF_URL, refUrl);
        storageManager.put(INSTALL_REF_CLICK_TIME, clickTime);
        storageManager.put(INSTALL_TIME, installTime);
    }

    @Override
    public void setNumber(String number) {
        storageManager.put(NUMBER, number);
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        token.setRefreshToken(refreshToken);
        // Stores what the Token returns after the update, so storage and memory hold the same
        // refresh token.
        storageManager.put(REFRESH_TOKEN, token.getRefreshToken());
    }

    @Override
    public void setShowFinishRegistration(boolean show) {
        storageManager.put(SHOW_FINISH_REGISTRATION, show);
    }

    @Override
    public void setToken(Token token) {
        // The new Token replaces the old one, making its access token current. Only its refresh
        // token is persisted.
        this.token = token;
        storageManager.put(REFRESH_TOKEN, token.getRefreshToken());
    }

    @Override
    public void setWidgetData(WidgetData widgetData) {
        Gson gson = new Gson();

        // Saved as JSON so getWidgetData can rebuild the object with Gson.
        storageManager.put(WIDGET_DATA, gson.toJson(widgetData));
    }

    @Override
    public void setWidgetEnv(int env) {
        storageManager.put(WIDGET_ENV, env);
    }
}
