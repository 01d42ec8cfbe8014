/*
 * Loads time-zone configuration data from the bundled argo_tzdata XML resource once, in the
 * constructor, and serves it by zone name. The constructor walks the pull-parser events. Inside
 * each XMLTimeZone element it collects a name and hex-decoded data, and it stores the pair when
 * that element closes. The map and the read-only list of its keys never change after construction,
 * so the lookup methods only read them. Resource, parser and decoding failures all reach the
 * caller as IOException from the constructor.
 */
package com.valmerel.droid.argo.sdk.internal.tzdata.impl;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.valmerel.droid.argo.sdk.R;
import com.valmerel.droid.argo.sdk.internal.tzdata.IArgoTzDataProvider;
import com.valmerel.iclc.utils.lang.array.UBytes;
import com.valmerel.iclc.utils.lang.string.HexStringUtils;
import com.valmerel.io.simplybt.core.model.tz.SbtTzConfigRawData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlArgoTzDataProvider implements IArgoTzDataProvider {

    /* constants */

    private static final int XML_RES_ID = R.xml.argo_tzdata;

    /* fields */

    private final HashMap tzName2DataMap;
    /**
     * Built once from the map's key set, so its order is HashMap iteration order, not document
     * order; callers cannot modify it.
     */
    private final List<String> tzNameList;

    /* constructors */

    public XmlArgoTzDataProvider(final Context context) throws IllegalArgumentException, IOException {
        if (context == null) { throw new IllegalArgumentException("'null' argument"); }

        tzName2DataMap = new HashMap();

        XmlResourceParser xmlDataParser;
        try {
            xmlDataParser = context.getResources().getXml(XML_RES_ID);
        } catch (Resources.NotFoundException nfe) {
            throw new IOException("argo_tzdata.xml not found - resID: " + XML_RES_ID, nfe);
        }

        try {
            String curTzName = null;
            UBytes curTzData = null;

            while (xmlDataParser.next() != XmlResourceParser.END_DOCUMENT) {
                switch (xmlDataParser.getEventType()) {
                    case XmlPullParser.START_TAG :
                        final String tagName = xmlDataParser.getName();
                        if (tagName.equalsIgnoreCase("XMLTimeZone")) {
                            // A new XMLTimeZone start drops any half-read name or data, so values
                            // never carry over from one element into the next.
                            curTzName = null;
                            curTzData = null;
                        }
                        else if (tagName.equalsIgnoreCase("name")) {
                            // Steps to the element's content and takes its text as the zone name;
                            // a null or empty name makes the later commit skip the entry.
                            xmlDataParser.next();
                            curTzName = xmlDataParser.getText();
                        }
                        else if (tagName.equalsIgnoreCase("isytlvdata")) {
                            xmlDataParser.next();
                            final String strData = xmlDataParser.getText();

                            final byte[] data;
                            try {
                                // Requests length/2 bytes, so "0A1B" gives 2 bytes; any
                                // RuntimeException here, including one from a null text, becomes
                                // IOException "malformed tz data", which the outer
                                // RuntimeException catch does not intercept.
                                data = HexStringUtils.hexStringToByteArr(strData, strData.length() / 2);
                                curTzData = UBytes.create(data);
                            } catch (RuntimeException re) {
                                throw new IOException("malformed tz data", re);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG :
                        if (xmlDataParser.getName().equalsIgnoreCase("XMLTimeZone")) {
                            // Only complete entries are stored; a repeated name overwrites the
                            // earlier data, so the last element with that name wins.
                            if (curTzName != null && curTzName.length() > 0 && curTzData != null) {
                                tzName2DataMap.put(curTzName, curTzData);
                            }
                            curTzName = null;
                            curTzData = null;
                        }
                        break;
                }
            }

        } catch (RuntimeException re) {
            // Runtime failures from the parser become IOException; the finally block still closes
            // the parser.
            throw new IOException("internal xml parsing error", re);
        } catch (XmlPullParserException pe) {
            throw new IOException("malformed xml", pe);
        } finally {
            xmlDataParser.close();
        }

        tzNameList = Collections.unmodifiableList(new ArrayList<String>(tzName2DataMap.keySet()));
    }


    /* methods */

    @Override public final List<String> getAvailableTimezoneIDs() {
        return tzNameList;
    }

    @Override public final boolean hasTzConfigRawData (String tzName) throws IllegalArgumentException {
        if (tzName == null) { throw new IllegalArgumentException("'null' argument"); }
        if (tzName.length() == 0) { throw new IllegalArgumentException("argument has an invalid length"); }
        // The lookup is exact and case-sensitive, although tag names were matched ignoring case.
        return tzName2DataMap.containsKey(tzName);
    }

    @Override public final SbtTzConfigRawData getTzConfigRawData (String tzName) throws IllegalArgumentException {
        if (tzName == null) { throw new IllegalArgumentException("'null' argument"); }
        if (tzName.length() == 0) { throw new IllegalArgumentException("argument has an invalid length"); }

        final UBytes tzData = (UBytes)tzName2DataMap.get(tzName);
        if (tzData == null) {
            return null;
        }
        // Each call wraps the stored UBytes in a new SbtTzConfigRawData; an unknown name gives
        // null, not an exception.
        return new SbtTzConfigRawData(tzData);
    }
}
