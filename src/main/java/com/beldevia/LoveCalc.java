package com.beldevia;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class LoveCalc extends MIDlet implements CommandListener {

    private Command exitCommand;

    private Command calcCommand;

    private Display myDisplay;

    private TextField firstName;

    private TextField secondName;

    Alert fNameAlert, sNameAlert, calcOutPut;

    private Form myForm;

    static Hashtable configHashTable;

    static MIDlet vservMidlet;

    static boolean isStartInstanceRunning = false;

    static boolean isEndInstanceRunning = false;

    /**
     * Builds the form and its commands each time it is called. firstName and secondName must
     * already exist through constructorMainApp.
     */
    public void startMainApp() {

        myDisplay = Display.getDisplay(this);

        // On a resume the fields still belong to the form built before; it gives them up first.
        if (myForm != null) {

            myForm.deleteAll();

        }

        myForm = new Form("Love Calculator");

        exitCommand = new Command("Exit", Command.EXIT, 1);

        calcCommand = new Command("Calculate", Command.OK, 2);

        try {

            myForm.append(firstName);

            myForm.append(secondName);

            myForm.addCommand(calcCommand);

            myForm.addCommand(exitCommand);

            myForm.setCommandListener(this);

        } catch (Exception e) {

            e.printStackTrace();

        }

        myDisplay.setCurrent(myForm);

    }

    public void pauseMainApp() {

    }

    public void destroyApp(boolean unconditional) {

    }

    public void commandAction(Command command, Displayable displayable) {

        if (command == calcCommand) {

            String firstStringName = "";

            String secondStringName = "";

            // A name needs at least four characters. The second name is checked only after the
            // first one passes.
            if (firstName.size() > 3) {

                // getChars fills the array with exactly size() characters, so the buffer is sized
                // to the current contents.
                char[] buffer = new char[firstName.size()];

                firstName.getChars(buffer);

                firstStringName = new String(buffer);

                if (secondName.size() > 3) {

                    buffer = new char[secondName.size()];

                    secondName.getChars(buffer);

                    secondStringName = new String(buffer);

                    int nameDiff = 0;

                    int fNameByte = getNameBytes(firstStringName);

                    int sNameByte = getNameBytes(secondStringName);

                    // The absolute difference keeps the modulus positive whichever name has the
                    // larger sum.
                    if (fNameByte > sNameByte) {

                        nameDiff = fNameByte - sNameByte;

                    } else {

                        nameDiff = sNameByte - fNameByte;

                    }

                    // Equal name sums would divide by zero; a zero value is mapped later
                    int value = nameDiff == 0 ? 0
                            : ((fNameByte + sNameByte) % nameDiff * 49);

                    System.out.println("fNameByte : " + fNameByte
                            + " sNameByte : " + sNameByte + " value : " + value);

                    value = roundOffResult(value);

                    System.out.println("fNameByte : " + fNameByte
                            + " sNameByte : " + sNameByte + " value : " + value);

                    // Each alert shows for 5000 ms, which is five seconds.
                    calcOutPut.setTimeout(5000);

                    calcOutPut.setString("Your Love Calculator Output is = "
                            + value + "%");

                    // Passing myForm as the next displayable brings the form back when the alert
                    // times out or is dismissed.
                    myDisplay.setCurrent(calcOutPut, myForm);

                } else {

                    // Echoes the rejected second name inside the alert text.
                    buffer = new char[secondName.size()];

                    secondName.getChars(buffer);

                    secondStringName = new String(buffer);

                    sNameAlert.setString("Please enter valid second name : "
                            + secondStringName);

                    sNameAlert.setTimeout(5000);

                    myDisplay.setCurrent(sNameAlert, myForm);

                }

            } else {

                fNameAlert.setTimeout(5000);

                myDisplay.setCurrent(fNameAlert, myForm);

            }

        } else if (command == exitCommand) {

            // Exit passes control to the ad manager's showAtEnd rather than leaving the MIDlet
            // here.
            destroyApp(false);

            // Stored in a static field so that the manager below receives this MIDlet instance.
            vservMidlet = this;

            // Guards against a second Exit press building another end-of-app ad manager. The flag
            // is never reset here.
            if (isEndInstanceRunning)
                return;

            isEndInstanceRunning = true;

            // A new table is built for the end screen. It replaces the one created in startApp,
            // and the template here is staticAd_end.txt.
            configHashTable = new Hashtable();

            configHashTable.put("staticAdOnlyOnFailure", "false"); // This value
            // should be
            // provided as
            // 'false' only
            // in case of
            // static ads.

            configHashTable.put("zoneId", "YOUR_ZONE_ID"); // This value is
            // case-sensitive

            configHashTable.put("viewMandatory", "true"); // This value should
            // be provided as
            // 'false' only in
            // case of static
            // ads.

            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention"); // This
            // value
            // should
            // be
            // the
            // static
            // ad
            // resource
            // name
            // with
            // its
            // extension

            configHashTable.put("supportedScreens",
                    "352x288|300x250|216x162|168x126|120x90"); // This is the
            // screen
            // supported for
            // this
            // template.

            configHashTable.put("staticAdPosition", "0"); // This denotes the
            // position within which
            // this template will be
            // displayed.For details see
            // the VservManager
            // documentation.

            configHashTable.put("staticAdTemplate", "staticAd_end.txt"); // This
            // value
            // should
            // be
            // the
            // static
            // ad
            // template
            // resource
            // applicable
            // for
            // the
            // given
            // supportedScreens.For
            // details
            // of
            // supportedScreens
            // please
            // have
            // a
            // look
            // at
            // the
            // documentation.

            configHashTable.put("showAds", "true"); // This value should be
            // provided as 'true' in case of
            // ads and 'false' for static ads.

            new VservManager(vservMidlet, configHashTable).showAtEnd();

        }

    }

    /**
     * Adds up the character codes of the upper-cased name, so case does not change the score. For
     * example, "abcd" gives 65+66+67+68 = 266.
     */
    private int getNameBytes(String stringName) {

        int totalBytes = 0;

        stringName = stringName.toUpperCase();

        try {

            char c;

            for (int i = 0; i < stringName.length(); i++) {

                c = stringName.charAt(i);

                totalBytes = totalBytes + c;

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return totalBytes;

    }

    /**
     * Folds any score into 0..100, then maps 0 to 18. 100..199 loses 100 and 200 or more is
     * divided by 42, so 4900 gives 116, and the recursion turns that into 16. Exactly 100 is kept,
     * and 0 never comes back as the result.
     */
    private int roundOffResult(int value) {

        if (value >= 100 && value < 200) {

            value = value - 100;

        } else if (value >= 200) {

            value = value / 42;

        }

        // Division by 42 can still leave a score above 100, so the rule is applied again. Each
        // pass lowers the value, so the recursion ends.
        if (value > 100) {

            value = roundOffResult(value);

        } else if (value == 0) {

            value = 18;

        }

        return value;

    }

    /**
     * Pause is forwarded only after the ad manager has allowed the main app to start.
     */
    public void pauseApp() {

        if (!VservManager.startMainApp)
            return;

        pauseMainApp();

    }

    /**
     * Builds the text fields and alerts that commandAction and startMainApp use. It must run
     * before startMainApp, because the form appends these fields.
     */
    public void constructorMainApp() {

        firstName = new TextField("First Name", "", 15, TextField.ANY);

        secondName = new TextField("Second Name", "", 15, TextField.ANY);

        fNameAlert = new Alert("Error", "Please Enter Valid First Name", null,
                AlertType.ERROR);

        sNameAlert = new Alert("Error", "Please Enter Valid Second Name", null,
                AlertType.ERROR);

        calcOutPut = new Alert("Info", "", null, AlertType.INFO);

    }

    /**
     * Until VservManager.startMainApp is set, the ad manager is shown at start instead of the
     * form. The static flag makes sure it is built only once, even if startApp is called again
     * while that start is pending.
     */
    protected void startApp() {

        if (VservManager.startMainApp) {

            startMainApp();

            return;

        } else if (isStartInstanceRunning) {

            return;

        }

        isStartInstanceRunning = true;

        configHashTable = new Hashtable();

        configHashTable.put("staticAdOnlyOnFailure", "false"); // This value
        // should be
        // provided as
        // 'false' only
        // in case of
        // static ads.

        configHashTable.put("staticAdTemplate", "staticAd_start.txt"); // This
        // value
        // should be
        // the
        // static
        // ad
        // template
        // resource
        // applicable
        // for the
        // given
        // supportedScreens.For
        // details of
        // supportedScreens
        // please
        // have a
        // look at
        // the
        // documentation.

        configHashTable.put("zoneId", "YOUR_ZONE_ID"); // This value is
        // case-sensitive

        configHashTable.put("viewMandatory", "true"); // This value should be
        // provided as 'false' only in case
        // of static ads.

        configHashTable.put("staticAdPosition", "0"); // This denotes the
        // position within which this
        // template will be displayed.For
        // details see the VservManager
        // documentation.

        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention"); // This
        // value
        // should
        // be the
        // static
        // ad
        // resource
        // name
        // with its
        // extension
        configHashTable.put("supportedScreens",
                "352x288|300x250|216x162|168x126|120x90"); // This is the
        // screen
        // supported
        // for this
        // template.
        configHashTable.put("showAds", "true"); // This value should be provided
        // as 'true' in case of ads and
        // 'false' for static ads.

        new VservManager(this, configHashTable).showAtStart();

    }

}
