package app.discovery;

import app.http.HttpConnector;
import app.util.ApiClient;

class ResponseHandlerFactory {
   /**
    * The wildcard types stop here; the callback holds raw listener and call types.
    */
   static HttpConnector.TextCallback create(ApiClient.Call<?> request, ResultListener<?> listener) {
      return new ResponseCallback(listener, request);
   }
}
