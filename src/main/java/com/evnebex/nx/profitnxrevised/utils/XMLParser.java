package com.evnebex.nx.profitnxrevised.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the company list XML from the company-list server or from a saved file, and parses it
 * into a DOM document.
 */
public class XMLParser {

    /**
     * Fetches the company list for the given IMEI or device id and returns it as text. Reading
     * stops after the line holding endTag. Returns null when the list cannot be fetched.
     */
    public String getXml(String imei, String endTag) {
        try {
            return read(UDF.parseXML("", Tags.Constants.companyListUrl + imei), endTag);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the text of the XML file at path, or null when it cannot be read.
     */
    public String getFromXMLFiles(String path) {
        try {
            return read(new FileInputStream(path), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The stream's lines, up to the one holding endTag when it is given. */
    private static String read(InputStream inputStream, String endTag) throws IOException {
        StringBuilder xml = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            xml.append(line).append("\n");
            if (endTag != null && line.contains(endTag)) {
                break;
            }
        }
        reader.close();
        return xml.toString();
    }

    /**
     * Parses the XML text into a DOM document. Returns null when the text is not well-formed XML.
     */
    public Document getDomElement(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource inputSource = new InputSource();
            inputSource.setCharacterStream(new StringReader(xml));
            return builder.parse(inputSource);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the text of the first element named tag inside item, or "" when there is none.
     */
    public String getValues(Element item, String tag) {
        NodeList nodeList = item.getElementsByTagName(tag);
        if (nodeList.getLength() == 0) {
            return "";
        }
        StringBuilder value = new StringBuilder();
        for (Node child = nodeList.item(0).getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                value.append(child.getNodeValue());
            }
        }
        return value.toString();
    }
}
