package com.beldevia;

import static com.beldevia.HeadlessMidlet.await;
import static com.beldevia.HeadlessMidlet.display;
import static com.beldevia.HeadlessMidlet.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class CalendarMidletTest {

    private static final String FIRST_TEXT = "Steve Jobs and the Rules of Success";

    private Form form;

    @Test
    public void nextShowsTextsAndPicturesInTurnAndExitEnds() throws Exception {
        // start returns only once a Form is current, so the title can be read at once.
        form = HeadlessMidlet.start("com.beldevia.CalendarMidlet");
        assertEquals("Steve Jobs and Success", form.getTitle());
        assertTrue(text().startsWith(FIRST_TEXT));

        assertNotNull(((ImageItem) next()).getImage());
        assertTrue(((StringItem) next()).getText().startsWith("Over the years"));

        // The sequence has 18 entries, 9 of them Text, and there are 10 texts: entry 18 starts
        // the sequence again with the last text, and the first comes back two entries later.
        for (int entry = 3; entry <= 18; entry++) {
            next();
        }
        // After the loop the form shows entry 18, the last text.
        assertTrue(text().startsWith("There's one story"));
        assertNotNull(((ImageItem) next()).getImage());
        assertTrue(((StringItem) next()).getText().startsWith(FIRST_TEXT));

        press("Exit");
        await(() -> HeadlessMidlet.running("com.beldevia.CalendarMidlet") ? null : "gone");
    }

    /** Presses Next.. and gives the one item the form shows then. */
    private Item next() {
        press("Next..");
        // Each Next.. replaces the form's content, so exactly one item must be there; a leftover
        // item would let get(0) give the old entry.
        assertEquals(1, form.size());
        return form.get(0);
    }

    /**
     * Throws ClassCastException when the current entry is a picture.
     */
    private String text() {
        return ((StringItem) form.get(0)).getText();
    }
}
