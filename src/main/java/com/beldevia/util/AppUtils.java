package com.beldevia.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

/**
 * The device id, kept in the record store, and the quotes read from the server for it.
 */
public class AppUtils {

    private static final String RECORD_STORE_NAME = "deviceInfo";

    // The system properties that handsets publish their IMEI under.
    private static final String[] IMEI_PROPERTIES = {"com.nokia.IMEI", "com.nokia.mid.imei",
            "com.sonyericsson.imei", "com.samsung.imei", "com.siemens.imei", "com.motorola.IMEI",
            "phone.imei"};

    // Used when the system property quotes.url is not set.
    private static final String DEFAULT_QUOTES_URL = "http://localhost:8080/quotes";

    /**
     * The handset's IMEI, or null when no property holds one.
     */
    public String getIMEI() {
        // The properties are tried in array order and the first non-empty value wins. An empty
        // value counts as missing.
        for (int i = 0; i < IMEI_PROPERTIES.length; i++) {
            String imei = System.getProperty(IMEI_PROPERTIES[i]);
            if (imei != null && !imei.equals("")) {
                return imei;
            }
        }
        return null;
    }

    /**
     * A new id made from the time and a random number.
     */
    public String getUniqueId() {
        // This gives milliseconds, a dash and a number from 0 to 999999. It is never null or
        // empty, so callers need no fallback for it.
        return System.currentTimeMillis() + "-" + new Random().nextInt(1000000);
    }

    /**
     * Keeps the id as the store's one record, replacing the one stored before.
     */
    public void addToDatabase(String id) {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
            byte[] data = id.getBytes("UTF-8");
            // RMS numbers records from 1 in a new store, so the first addRecord gets ID 1, which
            // setRecord and getFromDatabase address. This holds only while record 1 exists.
            if (recordStore.getNumRecords() == 0) {
                recordStore.addRecord(data, 0, data.length);
            } else {
                recordStore.setRecord(1, data, 0, data.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeRecordStore(recordStore);
        }
    }

    /**
     * The stored id, or null when nothing is stored.
     */
    public String getFromDatabase() {
        RecordStore recordStore = null;
        try {
            // With create set to false, a missing store throws, and the catch turns that into
            // null.
            recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME, false);
            return new String(recordStore.getRecord(1), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeRecordStore(recordStore);
        }
    }

    /**
     * Asks the quotes server for the next quote for this id. Gives null on any error or a status
     * other than 200.
     */
    public String getNextQuotes(String id) {
        String url = System.getProperty("quotes.url");
        if (url == null) {
            url = DEFAULT_QUOTES_URL;
        }
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(url + "?id=" + id);
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int read;
            // A 200 reply with an empty body gives the empty string, not null.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closeRecordStore(RecordStore recordStore) {
        try {
            if (recordStore != null) {
                recordStore.closeRecordStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
