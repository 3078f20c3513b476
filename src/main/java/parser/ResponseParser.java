/*
 * Turns a device-info XML body into a SearchResult. parse builds a DOM tree through parseXml, then
 * copies eight tag values into the result through text. Any tag that is missing leaves its field
 * null instead of failing.
 */
package parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import connectivity.SearchResult;

/**
 * Parses the XML of a Roku /query/device-info reply into a SearchResult.
 */
public class ResponseParser {

    /**
     * Tags are matched at any depth below the root, and only the first match counts.
     */
    public Object parse(byte[] body) throws IOException {
        Element root = parseXml(body).getDocumentElement();
        SearchResult result = new SearchResult();
        result.setSerialNumber(text(root, "serial-number"));
        result.setDeviceUuid(text(root, "device-id"));
        result.setModelName(text(root, "model-name"));
        result.setModel(text(root, "model-number"));
        result.setFriendlyName(text(root, "friendly-device-name"));
        result.setDeviceName(text(root, "user-device-name"));
        result.setMacAddress(text(root, "wifi-mac"));
        result.setPowerState(text(root, "power-mode"));
        return result;
    }

    public static Document parseXml(byte[] body) throws IOException {
        try {
            // A body that is malformed or empty fails here, and every parser or configuration
            // exception reaches the caller as an IOException.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String text(Element root, String tag) {
        NodeList nodes = root.getElementsByTagName(tag);
        // A missing tag gives null, not an empty string.
        if (nodes.getLength() == 0) {
            return null;
        }
        Node node = nodes.item(0);
        // getTextContent joins the text of all descendants, e.g. <model-name>X</model-name> gives
        // "X".
        return node.getTextContent();
    }
}
