/*
 * Turns a finished HTTP exchange into a listener callback posted via TaskRunner.runOnMainThread. A
 * transport exception, a non-200 status or a failure to read the response becomes an ApiError. A
 * 200 body goes to ResultDispatcher for parsing.
 */
package app.discovery;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpResponse;
import app.util.ApiClient;
import app.util.JsonUtils;
import app.util.TaskRunner;

import java.util.Map;

final class ResponseCallback extends AsyncHttpClient.StringCallback {
   final ResultListener listener;
   final ApiClient.Call request;

   ResponseCallback(ResultListener listener, ApiClient.Call request) {
      this.listener = listener;
      this.request = request;
   }

   @Override
   public void onCompleted(final Exception exception, final AsyncHttpResponse response, String content) {
      // One runnable is chosen per branch and posted once at the end.
      Runnable onFinish;
      if (exception != null) {
         onFinish = new Runnable() {
            @Override
            public void run() {
               ResponseCallback.this.listener.onError(ApiError.fromException(exception));
            }
         };
      } else {
         try {
            final long code = response.code();
            final Map<String, Object> body = JsonUtils.toMap(content);
            // Only status 200 counts as success; any other status, even 201 or 204, takes the
            // error path.
            if (code == 200L) {
               onFinish = new ResultDispatcher(this, body);
            } else {
               onFinish = new Runnable() {
                  @Override
                  public void run() {
                     ApiError error;
                     // Prefers the server's JSON error details. When the body yields no map, it
                     // falls back to the HTTP status and message.
                     if (body != null) {
                        error = ApiError.fromMap(code, body);
                     } else {
                        error = ApiError.fromResponse(response);
                     }

                     ResponseCallback.this.listener.onError(error);
                  }
               };
            }
         } catch (final Exception error) {
            onFinish = new Runnable() {
               @Override
               public void run() {
                  ResponseCallback.this.listener.onError(ApiError.fromException(error));
               }
            };
         }
      }

      TaskRunner.runOnMainThread(onFinish);
   }
}
