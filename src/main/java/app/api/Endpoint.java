/*
 * Contract for a labeled, hosted target that accepts and ranks requests.
 */
package app.api;

import core.Request;

public interface Endpoint {
   String getLabel();

   String getId();

   long getPriority(Request request);

   boolean accepts(Request request);

   void release();

   String getHost();

   void setHost(String host);
}
