/*
 * Posted for a 200 response, it parses the body with the call and delivers the result. Any parse
 * or listener exception becomes onError.
 */
package app.discovery;

import java.util.Map;

class ResultDispatcher implements Runnable {
   final ResponseCallback owner;
   final Map body;

   ResultDispatcher(ResponseCallback owner, Map body) {
      this.owner = owner;
      this.body = body;
   }

   @Override
   public void run() {
      try {
         Object result = this.owner.request.parse(this.body);
         this.owner.listener.onSuccess(result);
      } catch (Exception ex) {
         this.owner.listener.onError(ApiError.fromException(ex));
      }
   }
}
