package com.zalvetra.zenvirel.util;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads values out of the user's settings XML, which groups fields under named elements, e.g.
 * &lt;settings&gt;&lt;default_settings&gt;&lt;date_format&gt;MM/dd/yyyy&lt;/date_format&gt;...
 * Group names must match exactly; field names are matched ignoring case, like the settings
 * Helper does when it writes them. Missing values and unreadable XML give "" (or an empty map).
 */
public final class XmlUtil {

    private XmlUtil() {
    }

    /**
     * Text of the field directly under the first group element with that name, e.g.
     * ("date_format", "default_settings") gives "MM/dd/yyyy".
     */
    public static String parseConfiguration(String xml, String fieldName, String groupName) {
        Element group = findGroup(parse(xml), groupName);
        return textOfChild(group, fieldName);
    }

    /**
     * Same as parseConfiguration, one level deeper: the field under subGroupName, which is under
     * groupName, e.g. ("verified", "alternate_email_addresses", "business").
     */
    public static String parseConfigForTwoLevels(String xml, String fieldName, String subGroupName, String groupName) {
        Element group = findGroup(parse(xml), groupName);
        return textOfChild(childElement(group, subGroupName), fieldName);
    }

    /**
     * Every element directly under the group, as element name to text, e.g. the user's custom
     * settings. An absent group gives an empty map.
     */
    public static HashMap<String, String> parseConfigurationToMap(String xml, String groupName) {
        HashMap<String, String> values = new HashMap<>();
        Element group = findGroup(parse(xml), groupName);
        if (group != null) {
            NodeList children = group.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    values.put(child.getNodeName(), child.getTextContent());
                }
            }
        }
        return values;
    }

    private static Document parse(String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        try {
            InputSource inputSource = new InputSource(new StringReader(xml));
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputSource);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Element findGroup(Document document, String groupName) {
        if (document == null || groupName == null) {
            return null;
        }
        Element root = document.getDocumentElement();
        if (root.getNodeName().equals(groupName)) {
            return root;
        }
        NodeList groups = root.getElementsByTagName(groupName);
        return groups.getLength() > 0 ? (Element) groups.item(0) : null;
    }

    private static Element childElement(Element parent, String name) {
        if (parent == null || name == null) {
            return null;
        }
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equalsIgnoreCase(name)) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String textOfChild(Element parent, String fieldName) {
        Element field = childElement(parent, fieldName);
        return field != null ? field.getTextContent() : "";
    }
}
