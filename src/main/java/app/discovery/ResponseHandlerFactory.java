/*
 * Wraps a call and its listener into the HTTP client's string callback.
 */
package app.discovery;

import com.koushikdutta.async.http.AsyncHttpClient;
import app.util.ApiClient;

class ResponseHandlerFactory {
   static AsyncHttpClient.StringCallback create(ApiClient.Call<?> request, ResultListener<?> listener) {
      return new ResponseCallback(listener, request);
   }
}
