/*
 * Receives either a parsed result or an ApiError for a request.
 */
package app.discovery;

public interface ResultListener<T> {
   void onSuccess(T result);

   void onError(ApiError error);
}
