package com.calretec.tvdanradioindo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches a station catalog and reads its items. A failure is thrown on as a RuntimeException.
 */
public class XMLParser {

    public String getXmlFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read gives -1 only at the end of the stream.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return out.toString("UTF-8");
            } finally {
                // In finally, so the connection is closed after a failed read too.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Every failure, including an HTTP error status that makes getInputStream throw,
            // reaches callers unchecked.
            throw new RuntimeException(e);
        }
    }

    public Document getDomElement(String xml) {
        try {
            // Read from a String, so an encoding declaration in the document does not change
            // decoding.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the text of the item's first child element of that name, or "" when it has none.
     */
    public String getValue(Element item, String name) {
        // getElementsByTagName searches all descendants in document order, not only direct
        // children.
        NodeList nodes = item.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }
}
