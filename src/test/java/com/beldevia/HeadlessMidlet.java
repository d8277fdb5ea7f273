package com.beldevia;

import static org.junit.Assert.fail;

import java.util.Vector;
import java.util.function.Supplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts a MIDlet of the suite in MicroEmulator's headless host and presses its commands. */
class HeadlessMidlet {

    /** Starts the MIDlet as the suite would and waits for the form it shows. */
    static Form start(String midletClass) throws InterruptedException {
        // The MIDlet's form need not be current yet when this returns, so start polls for it.
        Headless.main(new String[] {midletClass});
        return await(() -> {
            Displayable shown = display().getCurrent();
            return shown instanceof Form ? (Form) shown : null;
        });
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(String label) {
        // Taken before the command runs, since the action may change what is current.
        Displayable shown = display().getCurrent();
        // Only the current screen's commands are searched.
        Vector commands = display().getCurrentUI().getCommandsUI();
        for (Object commandUI : commands) {
            Command command = ((CommandUI) commandUI).getCommand();
            // Labels must match exactly, case included; the first match wins when two commands
            // share a label.
            if (command.getLabel().equals(label)) {
                display().commandAction(command, shown);
                return;
            }
        }
        fail("no command " + label + " on " + shown);
    }

    /** Waits for the display to reach what the check gives (non-null), and returns it. */
    static <T> T await(Supplier<T> check) throws InterruptedException {
        // 200 tries 50 ms apart give the 10 s named in the failure.
        for (int i = 0; i < 200; i++) {
            T found = check.get();
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        // fail always throws, so the return below is never reached.
        fail("the display did not get there in 10 s");
        return null;
    }

    static boolean running(String midletClass) {
        // Null once no MIDlet is current, which counts as not running.
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        return midlet != null && midlet.getClass().getName().equals(midletClass);
    }
}
