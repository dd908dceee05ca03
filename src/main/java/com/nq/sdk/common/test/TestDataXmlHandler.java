/*
 * Collects test overrides from a SAX parse of an XML file into a map keyed by TestDataType.
 * startElement clears the text buffer, characters appends each chunk, and endElement compares the
 * element name with every TestDataType name, ignoring case, and stores the trimmed text under the
 * matching type. The getters only read that map, so any value the file did not set comes back
 * null. If an element repeats, the last one wins.
 */
package com.nq.sdk.common.test;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the test file: each element named like a TestDataType (e.g. {@code <IMEI>123</IMEI>},
 * any case) gives that value; other elements are ignored.
 */
public final class TestDataXmlHandler extends DefaultHandler {
    private final Map<TestDataType, String> values = new HashMap<TestDataType, String>();
    private final StringBuilder text = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here means a parent element keeps only the text after its last child, e.g.
        // <IMEI>a<X>b</X>c</IMEI> stores "c".
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text over several calls, so chunks are appended rather than
        // replacing each other.
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // A parser without namespace support may give an empty localName, so the qualified name is
        // used instead.
        String name = (localName == null || localName.length() == 0) ? qName : localName;
        for (TestDataType type : TestDataType.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                // The value is trimmed, so "<IMEI> 123 </IMEI>" stores "123"; an empty element
                // stores "" rather than leaving the value null.
                values.put(type, text.toString().trim());
            }
        }
        // This also clears the buffer after a child, so the child's text does not carry into its
        // parent's value.
        text.setLength(0);
    }

    public String getImsi() {
        return values.get(TestDataType.IMSI);
    }

    public String getImei() {
        return values.get(TestDataType.IMEI);
    }

    public String getAndroidId() {
        return values.get(TestDataType.ANDROID_ID);
    }

    public String getOsVersion() {
        return values.get(TestDataType.OS_VERSION);
    }

    public String getWifiMac() {
        return values.get(TestDataType.WIFI_MAC);
    }

    public String getAppId() {
        return values.get(TestDataType.APP_ID);
    }

    public String getTrackerId() {
        return values.get(TestDataType.TRACKER_ID);
    }

    public String getReferrer() {
        return values.get(TestDataType.REFERRER);
    }

    public String getPlatformId() {
        return values.get(TestDataType.PLATFORM_ID);
    }

    public String getVersionName() {
        return values.get(TestDataType.VERSION_NAME);
    }

    public String getPartner() {
        return values.get(TestDataType.PARTNER);
    }

    public String getSubChannel() {
        return values.get(TestDataType.SUB_CHANNEL);
    }
}
