/*
 * Stand-in for the ad SDK's VservManager. It shows no ad and makes no network call: it only
 * hands control to the MIDlet at start and ends the MIDlet at exit.
 */
package com.beldevia;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {

    /** Set once the start flow has handed control to the main app. */
    public static boolean startMainApp;

    private MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable configHashTable) {
        this.midlet = midlet;
    }

    /** Lets the main app start: builds it, then shows it. */
    public void showAtStart() {
        startMainApp = true;
        callMainApp("constructorMainApp");
        callMainApp("startMainApp");
    }

    /** Ends the MIDlet. */
    public void showAtEnd() {
        midlet.notifyDestroyed();
    }

    private void callMainApp(String methodName) {
        try {
            midlet.getClass().getMethod(methodName, new Class[0]).invoke(midlet, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
