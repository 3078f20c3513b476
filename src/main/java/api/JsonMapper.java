/*
 * Fetches a Roku device's app list through a Request built from QueryAppsRequest. The XML reply is
 * parsed inside the ResponseParser handed to that Request. Each app element becomes an App built
 * from its id, type and version attributes and its text content, and the resulting list is
 * returned.
 */
package api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.api.request.QueryAppsRequest;
import core.Request;
import model.App;
import parser.ResponseParser;

/**
 * Reads the channel list of a Roku device (/query/apps).
 */
public class JsonMapper {

    public static List<App> parseApps(String host) throws IOException {
        Request<QueryAppsRequest> request = new Request<>(new QueryAppsRequest(host), new ResponseParser() {
            @Override
            public Object parse(byte[] body) throws IOException {
                ArrayList<App> apps = new ArrayList<>();
                // getElementsByTagName matches app elements at any depth under the root, in
                // document order. No matches gives an empty list.
                NodeList nodes = parseXml(body).getDocumentElement().getElementsByTagName("app");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element app = (Element) nodes.item(i);
                    apps.add(new App(app.getAttribute("id"), app.getAttribute("type"),
                            app.getAttribute("version"), app.getTextContent()));
                }
                return apps;
            }
        });
        // The payload value is typed Object, so the list built by the parser is cast back here.
        @SuppressWarnings("unchecked")
        List<App> apps = (List<App>) request.getPayload().getValue();
        return apps;
    }
}
