/*
 * Gathers device, token, session and per-mode level data into one packet and posts it as JSON to
 * the analytics server. init creates the single instance and registers it with the game lifecycle,
 * the session tracker and the token-refresh listeners, then sends once. Later sends happen on
 * pause, dispose, token refresh and each new session. Each send first rebuilds the packet, and the
 * post is skipped if the last successful send was under a minute ago or the tokens or app id fail
 * validation. Only a 200 response records the send time, so a failed send doesn't delay the next
 * attempt.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.galtara.bubbles.modes.LifecycleAdapter;
import com.galtara.services.AdvertisingIds;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.TokenServiceHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ServerUserPropertiesHandler extends LifecycleAdapter
  implements SessionTracker.SessionListener, TokenServiceHolder.TokenRefreshListener {
  public static final String MESSAGING_TOKEN_KEY = "MESSAGING_TOKEN_KEY";
  public static final String LAST_TIME_DATA_SUCCEFULL_SENT = "LAST_TIME_DATA_SUCCEFULL_SENT";
  public static final String TAG = "ServerUserPropertiesHandler";
  private static final String DATA_SERVER = GameConfig.analyticsUrl;
  private static final String POST_URL = DATA_SERVER
      + "/set-user-properties";
  public static final String DATA_TYPE = "1";
  /**
   * One minute must pass between successful posts.
   */
  private static final int MIN_SERVER_INTERVAL = 60 * 1000; // milliseconds 
  public static final String DATA_VERSION = "0.3";
  private static final int SOCKET_TIMEOUT = 60000; // milliseconds
  private UserPropertiesPacket userPropertiesPacket = new UserPropertiesPacket();
  /**
   * Null until init and null again after dispose; the lifecycle callbacks act through it.
   */
  public static ServerUserPropertiesHandler instance;

  /**
   * Does nothing while an instance exists. The contains checks keep the instance from being
   * registered twice with the same listener list.
   */
  public static void init() {
    if (instance == null) {
      instance = new ServerUserPropertiesHandler();
      BubbleGame.instance.addListener(instance);
      SessionTracker.start();
      if (!SessionTracker.instance.listeners.contains(instance, true)) {
        SessionTracker.instance.listeners.add(instance);
      }
      if (TokenServiceHolder.refreshListeners == null) {
        TokenServiceHolder.refreshListeners = new Array<>();
      }
      if (!TokenServiceHolder.refreshListeners.contains(instance, true)) {
        TokenServiceHolder.refreshListeners.add(instance);
      }
      instance.updateUserPropertiesPacket(true);
      instance.postUserPropertiesPacket();
    }
  }

  /**
   * Of the callers here, only onTokenRefresh passes false.
   */
  private void updateUserPropertiesPacket(boolean update_last_seen_date_flag) {
    userPropertiesPacket.new_token = TokenServiceHolder.getTokenProvider().getToken();
    // The previous token is the one saved by the last update. If none is saved it defaults to the
    // current token, so on a first run both tokens match.
    userPropertiesPacket.prev_token = AppPrefs.prefs().getString(MESSAGING_TOKEN_KEY, userPropertiesPacket.new_token);
    userPropertiesPacket.update_last_seen_date_flag = update_last_seen_date_flag;
    userPropertiesPacket.app_id = DeviceInfoHolder.getPlatform();
    // Installs the default advertising-id source when none was set.
    if (AdvertisingIds.source == null) {
      AdvertisingIds.source = new AdvertisingIds.DefaultAdvertisingIdSource();
    }
    userPropertiesPacket.device_advertising_id = AdvertisingIds.source.getAdvertisingId();
    userPropertiesPacket.data_type = DATA_TYPE;
    userPropertiesPacket.device_model = (String) DeviceInfoHolder.getProvider().getProperty("MODEL");
    userPropertiesPacket.android_api = DeviceInfoHolder.getSdkVersion() + "";
    userPropertiesPacket.data_version = DATA_VERSION;
    userPropertiesPacket.session_count = "" + AppPrefs.prefs().getInteger("SESSION_COUNTER_KEY", 0);
    // Keeps only the language part of the default locale, so en_US becomes en.
    userPropertiesPacket.user_lang = Locale.getDefault().toString().split("_")[0];
    userPropertiesPacket.game_data = new UserPropertiesPacket.GameData();
    userPropertiesPacket.game_data.game_to_level = new HashMap<String, String>();
    for (GameName gameName : GameName.values()) {
      // Maps each mode's display name to its saved level as text, looked up by the prefixed full
      // name.
      userPropertiesPacket.game_data.game_to_level
          .put(gameName.displayName, "" + BubbleGame.instance.levelStore.loadLevel(gameName.getFullName()).level);
    }
    String new_token = userPropertiesPacket.new_token;
    // The token is saved only after prev_token was read above, so it becomes the previous token at
    // the next update. A null or empty token leaves the saved one unchanged.
    if (new_token != null && !new_token.isEmpty()) {
      AppPrefs.prefs().putString(MESSAGING_TOKEN_KEY, new_token).flush();
    }
  }

  /**
   * Both tokens must be non-null and non-empty, and the app id must be non-empty and not
   * "undefined".
   */
  private boolean validateUserPropertiesForServer() {
    return userPropertiesPacket.prev_token != null && userPropertiesPacket.new_token != null &&
        !userPropertiesPacket.prev_token.isEmpty() && !userPropertiesPacket.new_token.isEmpty() &&
        !userPropertiesPacket.app_id.equals("undefined") && !userPropertiesPacket.app_id.isEmpty();
  }

  private void postUserPropertiesPacket() {
    // Time since the last successful send. The default of minus one interval lets the first check
    // pass: at time T the difference is T plus 60000, which is never below the limit.
    long lastTimeInMillis = new Date().getTime() - AppPrefs.prefs().getLong(LAST_TIME_DATA_SUCCEFULL_SENT, (long) -MIN_SERVER_INTERVAL);
    if (lastTimeInMillis < MIN_SERVER_INTERVAL)
      return; // not the time to send

    // Validation and serialization failures are logged to the breadcrumb log as a
    // NullPointerException that is never thrown.
    if (!validateUserPropertiesForServer()) {
      BreadcrumbLog.logException(new NullPointerException("ServerUserPropertiesHandler postUserPropertiesPacket:failed validating user properties"));
      return;
    }
    
    String jsonStr = createJsonStr();
    if (jsonStr == null) {
      BreadcrumbLog.logException(new NullPointerException("ServerUserPropertiesHandler postUserPropertiesPacket: createJsonStr() returned null"));
      return;
    }
    HttpRequestBuilder request = new HttpRequestBuilder();
    request.newRequest();
    request.validate();
    request.httpRequest.timeOut = SOCKET_TIMEOUT;
    request.method("POST").url(POST_URL)
    .header("Content-Type", "text/plain");

    request.content(jsonStr);
    Gdx.net.sendHttpRequest(request.build(), new Net.HttpResponseListener() {
      @Override
      public void handleHttpResponse(Net.HttpResponse httpResponse) {
        if (httpResponse.getStatus().statusCode != 200) {
          Gdx.app.log(TAG, "Http error code:" + httpResponse.getStatus().statusCode);
          BreadcrumbLog.log(TAG + " Http error code:"
              + httpResponse.getStatus().statusCode);
        } else {
          BreadcrumbLog.log("postUserPropertiesPacket: request is set Successfully");
          // Only success updates the timestamp that the interval check reads.
          AppPrefs.prefs().putLong(LAST_TIME_DATA_SUCCEFULL_SENT, new Date().getTime()).flush();
        }
      }

      @Override
      public void failed(Throwable t) {
        Gdx.app.log(TAG, "Http exception:", t);
        BreadcrumbLog.log(TAG + " Http exception:" + t);
          BreadcrumbLog.log(t.getMessage());
      }

      public void cancelled() { }
    });
  }
  
  /**
   * Returns null if serialization throws, and postUserPropertiesPacket then skips sending.
   */
  private String createJsonStr() {
    String jsonStr = null;
    try {
      Json json = new Json();
      json.outputType = JsonWriter.OutputType.json;
      // Passing the packet's own class as the known type keeps libGDX Json from writing a class
      // name field.
      jsonStr = json.toJson(userPropertiesPacket,
          userPropertiesPacket == null ? null : userPropertiesPacket.getClass(), (Class<?>) null);
    } catch (Exception e1) {
      BreadcrumbLog.log(TAG + " failed parsing UserPropertiesPacket");
      BreadcrumbLog.logException(e1);
    }
    return jsonStr;
  }

  /**
   * Serialized field by field, so each snake_case field name becomes a JSON key; renaming a field
   * changes what the server receives.
   */
  public static class UserPropertiesPacket {
    public String new_token;
    public String prev_token;
    public String app_id;
    public String device_advertising_id;
    public String device_model;
    public String data_type;
    public String data_version;
    public String session_count;
    public String android_api;
    public String user_lang;
    public GameData game_data;
    public boolean update_last_seen_date_flag;
    
    public static class GameData {
      public Map<String, String> game_to_level;
    }
  }

  @Override
  public void pause() {
    updateUserPropertiesPacket(true);
    postUserPropertiesPacket();
  }
  
  @Override
  public void dispose() {
    // Unregisters before the final send, then clears instance so a later init can build a new
    // handler.
    if (SessionTracker.instance != null) {
      SessionTracker.instance.listeners.removeValue(instance, true);
    }
    if (TokenServiceHolder.refreshListeners != null) {
      TokenServiceHolder.refreshListeners.removeValue(instance, true);
    }
    instance.updateUserPropertiesPacket(true);
    instance.postUserPropertiesPacket();
    instance = null;
  }
  
  @Override
  public void onTokenRefresh() {
    updateUserPropertiesPacket(false);
    postUserPropertiesPacket();
  }
  
  @Override
  public void onNewSession(int session_num) {
    updateUserPropertiesPacket(true);
    postUserPropertiesPacket();
  }
}
