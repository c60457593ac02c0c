/*
 * Sends a level event to a statistics server as one comma-separated text line. A LevelEvent starts
 * with the event name, level, sublevel and app name, and addParam appends name, type-code and
 * value triples. logEvent POSTs the line as plain text through Gdx.net without waiting and only
 * logs a non-200 status or a failure.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;

public final class CustomAnalytics {

  public static final class LevelEvent {
    public enum ParamType {
      DISCRETE(0),
      CONTINUOUS(1);

      /**
       * Numeric code written into the event line instead of the enum name.
       */
      int value;

      ParamType(int value) {
        this.value = value;
      }
    }

    String data;

    public LevelEvent(String appName, String eventName, String level, int sublevel) {
      data = eventName + "," + level + "," + sublevel + "," + appName;
    }

    public void addParam(String paramName, ParamType paramType, Object paramValue) {
      // paramValue must be non-null because toString is called on it. Commas inside names or
      // values are written as is.
      data += "," + paramName + "," + paramType.value + "," + paramValue.toString();
    }
  
    @Override
    public String toString() {
      return data;
    }
  }

  public static void logEvent(LevelEvent level) {
    HttpRequestBuilder request = new HttpRequestBuilder();
    request.newRequest();
    request.method("POST").url("http://stats-server.example/level-event-v1")
        .header("Content-Type", "text/plain");
    request.content(level.toString());
    Gdx.app.log("CustomAnalytics", "Sending event: " + level);
    Gdx.net
        .sendHttpRequest(request.build(), new Net.HttpResponseListener() {
          @Override
          public void handleHttpResponse(Net.HttpResponse httpResponse) {
            if (httpResponse.getStatus().statusCode != 200) {
              Gdx.app.log("CustomAnalytics", "Http error code:" + httpResponse.getStatus().statusCode);
            }
          }

          @Override
          public void failed(Throwable t) {
            Gdx.app.log("CustomAnalytics", "Http exception:", t);
          }
        });
  }
}
