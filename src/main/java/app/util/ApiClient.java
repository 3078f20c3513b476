package app.util;

import java.util.Map;

/**
 * The discovery API's calls: each turns the parsed JSON body of its response into its result
 * (ResultDispatcher).
 */
public final class ApiClient {
   private ApiClient() {
   }

   public interface Call<T> {
      T parse(Map<String, Object> body);
   }
}
