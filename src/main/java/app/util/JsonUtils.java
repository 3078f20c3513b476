package app.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON text to plain maps and lists, for the discovery response bodies (ResponseCallback).
 */
public final class JsonUtils {
   private JsonUtils() {
   }

   /** The object in the text as a map; null for empty text. Throws on text that is not a JSON object. */
   public static Map<String, Object> toMap(String content) throws JSONException {
      if (content == null || content.trim().isEmpty()) {
         return null;
      }
      return toMap(new JSONObject(content));
   }

   private static Map<String, Object> toMap(JSONObject object) throws JSONException {
      Map<String, Object> map = new HashMap<>();
      Iterator<String> keys = object.keys();
      while (keys.hasNext()) {
         String key = keys.next();
         map.put(key, toValue(object.get(key)));
      }
      return map;
   }

   private static Object toValue(Object value) throws JSONException {
      if (value == JSONObject.NULL) {
         return null;
      }
      if (value instanceof JSONObject) {
         return toMap((JSONObject) value);
      }
      if (value instanceof JSONArray) {
         JSONArray array = (JSONArray) value;
         List<Object> list = new ArrayList<>(array.length());
         for (int i = 0; i < array.length(); i++) {
            list.add(toValue(array.get(i)));
         }
         return list;
      }
      return value;
   }
}
