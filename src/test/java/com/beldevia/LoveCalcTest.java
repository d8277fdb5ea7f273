package com.beldevia;

import static com.beldevia.HeadlessMidlet.await;
import static com.beldevia.HeadlessMidlet.display;
import static com.beldevia.HeadlessMidlet.press;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class LoveCalcTest {

    private Form form;

    @Test
    public void namesGiveAPercentageOrAnErrorAlert() throws Exception {
        form = HeadlessMidlet.start("com.beldevia.LoveCalc");
        assertEquals("Love Calculator", form.getTitle());
        assertEquals("First Name", form.get(0).getLabel());
        assertEquals("Second Name", form.get(1).getLabel());

        assertEquals("Your Love Calculator Output is = 32%", calculate("Alice", "Robert"));
        // The alert times out after 5 s and the form comes back.
        await(() -> display().getCurrent() == form ? form : null);

        // Raw scores 147 and 4900 fold to 47 and, through 116, to 16.
        assertEquals("Your Love Calculator Output is = 47%", calculate("Maria", "Oliver"));
        assertEquals("Your Love Calculator Output is = 16%", calculate("Mark", "Oliver"));
        // Only the second-name error repeats the name in its message.
        assertEquals("Please Enter Valid First Name", calculate("Ali", "Robert"));
        assertEquals("Please enter valid second name : Bob", calculate("Alice", "Bob"));
        // Equal letter sums, whatever the case, would divide by zero: they give 18%.
        assertEquals("Your Love Calculator Output is = 18%", calculate("abcd", "DCBA"));

        // A pause and a resume build the form again, with the same fields and commands.
        backToForm();
        // Pauses and resumes the MIDlet directly, as the host would on an interruption.
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        access.pauseApp();
        access.startApp();
        // Keeps the old form, since the resume replaces it with a new one and the check waits for
        // any other screen.
        Form before = form;
        // The cast assumes the new current screen is a Form; an alert shown at resume would fail
        // here.
        form = await(() -> display().getCurrent() != before ? (Form) display().getCurrent() : null);
        assertEquals("Your Love Calculator Output is = 32%", calculate("Alice", "Robert"));

        backToForm();
        // Exit is pressed from the form, since any alert has been dismissed first.
        press("Exit");
        await(() -> HeadlessMidlet.running("com.beldevia.LoveCalc") ? null : "gone");
    }

    private void backToForm() throws Exception {
        // An alert may still show from the last calculation; OK dismisses it instead of waiting
        // out its 5 s timeout.
        if (display().getCurrent() instanceof Alert) {
            press("OK");
        }
        await(() -> display().getCurrent() == form ? form : null);
    }

    /** Types both names, presses Calculate and gives the text of the alert that shows. */
    private String calculate(String first, String second) throws Exception {
        ((TextField) form.get(0)).setString(first);
        ((TextField) form.get(1)).setString(second);
        // Calculate is pressed on the form, so any alert must be gone first.
        backToForm();
        press("Calculate");
        Alert alert = await(() -> {
            Displayable shown = display().getCurrent();
            return shown instanceof Alert ? (Alert) shown : null;
        });
        // getString gives the message of either alert, a percentage or an error.
        return alert.getString();
    }
}
