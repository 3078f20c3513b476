/*
 * Immutable error value built from an error JSON map, an HTTP status or an exception. Lombok's
 * @Data supplies the getters, equals and hashCode.
 */
package app.discovery;

import com.koushikdutta.async.http.AsyncHttpResponse;
import java.util.Map;
import lombok.Data;

@Data
public class ApiError {
   private final long code;
   private final String name;
   private final String message;

   private ApiError(long code, String name, String message) {
      this.code = code;
      this.name = name;
      this.message = message;
      // trace message, built but not output
      new StringBuilder().append("Error(code=")
         .append(this.getCode())
         .append(", name=")
         .append(this.getName())
         .append(", message=")
         .append(this.getMessage())
         .append(")");
   }

   static ApiError fromMap(long code, Map<String, Object> errorMap) {
      // Values under name and message must be strings or absent. A missing name defaults to error,
      // and a missing message stays null.
      String name = (String)errorMap.get("name");
      if (name == null) {
         name = "error";
      }

      String message = (String)errorMap.get("message");
      return new ApiError(code, name, message);
   }

   static ApiError fromResponse(AsyncHttpResponse response) {
      long code = response.code();
      return new ApiError(code, "http error", response.message());
   }

   static ApiError fromException(Exception exception) {
      // Code -1 marks a failure with no HTTP status. The name embeds the class, for example error:
      // class java.io.IOException.
      return new ApiError(-1L, "error: " + exception.getClass(), exception.getMessage());
   }

   @Override
   public String toString() {
      return "Error(code=" + this.getCode() + ", name=" + this.getName() + ", message=" + this.getMessage() + ")";
   }
}
