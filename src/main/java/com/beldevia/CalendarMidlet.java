/*
 * Runs a small slideshow MIDlet: one Form holds one item at a time, alternating text passages and
 * JAR images in the order of displaySequence, and the Next.. command steps to the next slot.
 * startApp first hands control to VservManager with a start configuration, and it only calls
 * startMainApp once VservManager.startMainApp is true. The Exit command likewise passes an end
 * configuration to VservManager. constructorMainApp must run before startMainApp, because the
 * arrays and appUtils it creates are null until then, and the resulting exceptions are only
 * printed. counter, imageCounter and txtCounter are fields that persist across resumes, so each
 * startMainApp call shows the next slot rather than the first.
 */
package com.beldevia;

import com.beldevia.util.AppUtils;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * This class extends the MIDlet class and implements the Command Listener interface.
 * Here will define the common methods for the MIDlet flow.
 */
public class CalendarMidlet extends MIDlet implements CommandListener {

private Display myDisplay;
private Command exitCommand;
private Command moreCommand;
private Image displayImage;
private Form myForm;
private int counter; // Counter that relates to the display elements array.
private int imageCounter; // Relates to the image array.
private int txtCounter; // Relates to the Text array.
/**
 * Chooses between fetching text through appUtils and cycling the built-in textPart array;
 * constructorMainApp sets it false.
 */
boolean readTextFromServer;
AppUtils appUtils;

private String[] displaySequence; // tell which elements to display.
private String[] imageFileNames;  // Array of images
private String[] textPart; // Array of Strings to be displayed

/**
 * Static, so the ad configuration and MIDlet reference are shared; each ad request replaces the
 * table with a new one.
 */
static Hashtable configHashTable;
static MIDlet vservMidlet;

/**
 * Guards so each ad flow is started once: the start flag is set in startApp and the end flag on
 * Exit, and nothing in this class clears either.
 */
static boolean isStartInstanceRunning;
static boolean isEndInstanceRunning;

    /**
     * Called from startApp on every start or resume once VservManager.startMainApp is true, so it
     * rebuilds the form and commands each time, shows the slot at counter and then advances it;
     * with counter 5, a resume shows index 5 (an Image) and leaves counter at 6.
     */
    public void startMainApp() {
        try {
            myDisplay = Display.getDisplay(this);

            // Creates new Form;
            myForm = new Form("Steve Jobs and Success");

            // Commands to exit from the midlet or get more content.
            exitCommand = new Command("Exit", Command.EXIT, 1);
            moreCommand = new Command("Next..", Command.SCREEN, 2);

            // Registers a new Command to be used for midlet..

            myForm.setCommandListener(this);
            myForm.addCommand(exitCommand);
            myForm.addCommand(moreCommand);

            // Stores the device id that getStringItemFromServer later reads back with
            // getFromDatabase.
            if(readTextFromServer){
                initializeDeviceInfo();
            }

            //Initializing the content for text and image..

            // On a resume after the last entry, the sequence starts again as Next.. does.
            if (counter >= displaySequence.length) {
                counter = 0;
            }
            // Shows the slot first and increments afterwards, so counter names the slot the next
            // call will show.
            setFormDisplayPart(myForm, counter);
            counter++;

            // Show the form.
            myDisplay.setCurrent(myForm);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void pauseMainApp() {

    }

    /**
     * Replaces the form's content with the single item for slot counterPart. An "Image" slot takes
     * the next image and a "text" slot the next text, matched ignoring case. Any other value, a
     * failed load or an out-of-range index leaves the form empty, since deleteAll has already run
     * and exceptions are only printed.
     */
    public void setFormDisplayPart(Form form, int counterPart) {
        try{
            form.deleteAll();

            String currentString = displaySequence[counterPart];
            Item itemToDisplay = null;
            if(currentString != null && !currentString.equals("") && currentString.equalsIgnoreCase("Image")){

                itemToDisplay = getImageItem();

            }else if(currentString != null && !currentString.equals("") && currentString.equalsIgnoreCase("text")){
                if(readTextFromServer){
                    itemToDisplay = getStringItemFromServer();
                }else{
                   itemToDisplay = getStringItem();
                }
                
            }
            if(itemToDisplay != null){
                form.append(itemToDisplay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Next.. shows the following slot and wraps to the start; Exit builds an end-of-app ad
     * configuration and hands it to VservManager; any other command is ignored.
     */
    public void commandAction(Command command, Displayable displayable) {

        if (command == moreCommand) {
            // The check runs before the item is shown, so counter wraps to 0 after the last entry
            // of displaySequence (18 entries, index 17). startMainApp wraps it the same way.
            if (counter >= displaySequence.length) {
                counter = 0;
            }
            setFormDisplayPart(myForm, counter);
            counter++;
            // Register a listener for events that happen on the screen
            myForm.setCommandListener(this);

            // Show the form.
            myDisplay.setCurrent(myForm);

        } else if (command == exitCommand) {
             destroyApp(false);
             // Set before the guard, so the static reference is updated even when a repeated Exit
             // press returns early.
             vservMidlet = this;
             // A repeated Exit press returns here, so only one end VservManager is created.
             if(isEndInstanceRunning){
                 return;
            }
            isEndInstanceRunning = true;

            // A fresh table replaces any earlier one; its keys and values match the start
            // configuration except staticAdTemplate, which names the end template.
            configHashTable = new Hashtable();
            configHashTable.put("staticAdOnlyOnFailure", "false");
            configHashTable.put("zoneId", "YOUR_ZONE_ID");
            configHashTable.put("viewMandatory", "true");
            configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
            configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
            configHashTable.put("staticAdPosition", "0");
            configHashTable.put("staticAdTemplate", "staticAd_end.txt");
            configHashTable.put("showAds", "true");
            new VservManager(vservMidlet, configHashTable).showAtEnd();

        } else {
            return;
        }
    }

    /**
     * Returns the next image in imageFileNames order, wrapping imageCounter to 0 when it reaches
     * the array length. With 5 files and 9 Image slots per pass, the first pass shows s1, s4, s5,
     * se1, se2, s1, s4, s5, se1, and the second pass begins at se2.
     */
    private Item getImageItem(){
        Item item = null;
        try {
            int imageArraySize = imageFileNames.length;
            if (imageCounter == imageArraySize) {
                imageCounter = 0;
            }
            String imageFileName = imageFileNames[imageCounter];
            // The leading slash makes the name an absolute resource path inside the application
            // JAR.
            Image displayImage = Image.createImage("/"+imageFileName);
            imageCounter++;

            item = new ImageItem(null, displayImage, ImageItem.LAYOUT_CENTER, "image");

        }catch (Exception e) {
                e.printStackTrace();
                return null;
         }
        return item;
    }

    /**
     * Returns the next entry of textPart as an unlabelled StringItem, wrapping txtCounter to 0
     * once all 10 entries have been used.
     */
    private Item getStringItem(){
        Item item = null;
        try{
            int txtArraySize = textPart.length;
            // Text cycles on its own counter, separate from displaySequence. The 9 "Text" slots in
            // the sequence and the 10 text entries therefore drift against each other, and the
            // first pass through the sequence stops before the last text.
            if (txtCounter == txtArraySize) {
                txtCounter = 0;
            }
            String txtToDisplay = textPart[txtCounter];
            txtCounter++;
            item = new StringItem("", txtToDisplay);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return item;
    }

    /**
     * Prefers the IMEI and falls back to appUtils.getUniqueId when the IMEI is null or empty; a
     * null fallback means nothing is stored.
     */
    private void initializeDeviceInfo(){
        // Get device IMEI..
        String deviceImei = appUtils.getIMEI();

        String finalToAddDB = null;
        if(deviceImei != null && !deviceImei.equals("")){
            finalToAddDB = deviceImei;
        }else{
            finalToAddDB = appUtils.getUniqueId();
        }
        if(finalToAddDB != null){
            appUtils.addToDatabase(finalToAddDB);
        }
    }

    /**
     * Looks up the stored id and asks appUtils for the next quote with it; a null or empty reply
     * becomes a StringItem labelled Error. This method has no try block, so an exception here
     * reaches setFormDisplayPart's catch and leaves the form empty.
     */
    private Item getStringItemFromServer(){

        String uniqueId = appUtils.getFromDatabase();
        String nextQuote = appUtils.getNextQuotes(uniqueId);
        Item stringItem = null;
        if(nextQuote != null && !nextQuote.equals("")){
                stringItem = new StringItem("", nextQuote);
        }else{
            stringItem = new StringItem("Error", "There is some error while fetching feeds. Please try after some times.");
        }

        return stringItem;
    }

/**
 * Delegates to the empty pauseMainApp only after the main app has taken over; during the ad phase,
 * pausing does nothing.
 */
public void pauseApp() {

		if(VservManager.startMainApp){
			pauseMainApp();
			return;
		}
	}

//Constructor for the MainApp.
public void constructorMainApp(){
        // Resets all three cursors, so the sequence, images and texts start from their first
        // entries; startMainApp and setFormDisplayPart depend on the arrays set here.
        counter = 0;
        imageCounter = 0;
        txtCounter = 0;
        readTextFromServer = false;
        appUtils = new AppUtils();

        // 18 slots alternating Text and Image, 9 of each, starting with Text.
        displaySequence = new String[] {"Text", "Image", "Text", "Image", "Text", "Image", "Text", "Image", "Text", "Image", "Text", "Image", "Text", "Image", "Text", "Image", "Text", "Image"};
        // Resource names that getImageItem resolves under the JAR root.
        imageFileNames = new String[] {
            "s1.jpg",
            "s4.jpg",
            "s5.jpg",
            "se1.jpg",
            "se2.jpg"};

        textPart = new String[]{
        "Steve Jobs and the Rules of Success\n" +
"Steve Jobs' impact on your life cannot be overestimated. His innovations have likely touched nearly every aspect -- computers, movies, music and mobile. As a communications coach, I learned from Jobs that a presentation can, indeed, inspire. For entrepreneurs, Jobs' greatest legacy is the set of principles that drove his success ",
"Over the years, we've become a student of sorts of Jobs' career and life. Here's my take on the rules and values underpinning his success. Any of us can adopt them to unleash our inner Steve Jobs.",
"1. Do what you love. "+
"Jobs once said, People with passion can change the world for the better. Asked about the advice he would offer would-be entrepreneurs, he said, I'd get a job as a busboy or something until I figured out what I was really passionate about. That's how much it meant to him. Passion is everything. ",
"2. Put a dent in the universe. "+
"Jobs believed in the power of vision. He once asked then-Pepsi President, John Sculley, Do you want to spend your life selling sugar water or do you want to change the world? Don't lose sight of the big vision.",
"3. Make connections. "+
"Jobs once said creativity is connecting things. He meant that people with a broad set of life experiences can often see things that others miss. He took calligraphy classes that didn't have any practical use in his life -- until he built the Macintosh. Jobs traveled to India and Asia. He studied design and hospitality. Don't live in a bubble. Connect ideas from different fields",  
"4. Say no to 1,000 things. "+
"Jobs was as proud of what Apple chose not to do as he was of what Apple did. When he returned in Apple in 1997, he took a company with 350 products and reduced them to 10 products in a two-year period. Why? So he could put the A-Team on each product. What are you saying no to?",
"5. Create insanely different experiences. "+
"Jobs also sought innovation in the customer-service experience. When he first came up with the concept for the Apple Stores, he said they would be different because instead of just moving boxes, the stores would enrich lives. Everything about the experience you have when you walk into an Apple store is intended to enrich your life and to create an emotional connection between you and the Apple brand. What are you doing to enrich the lives of your customers? " +
" ",
" 6. Master the message. "+
"You can have the greatest idea in the world, but if you can't communicate your ideas, it doesn't matter. Jobs was the world's greatest corporate storyteller. Instead of simply delivering a presentation like most people do, he informed, he educated, he inspired and he entertained, all in one presentation ",
"7. Sell dreams, not products. "+
"Jobs captured our imagination because he really understood his customer. He knew that tablets would not capture our imaginations if they were too complicated. The result? One button on the front of an iPad. It's so simple, a 2-year-old can use it. Your customers don't care about your product. They care about themselves, their hopes, their ambitions. Jobs taught us that if you help your customers reach their dreams, you'll win them over.",
"There's one story that I think sums up Jobs' career at Apple. An executive who had the job of reinventing the Disney Store once called up Jobs and asked for advice. His counsel? Dream bigger. I think that's the best advice he could leave us with. See genius in your craziness, believe in yourself, believe in your vision, and be constantly prepared to defend those ideas."
        };

}

/**
 * Entry point for each start and resume: goes straight to startMainApp once
 * VservManager.startMainApp is true, and otherwise starts the start-of-app ad flow at most once.
 */
protected void startApp() {
        if(VservManager.startMainApp){
            startMainApp();
            return;
        }

        // While the main app has not taken over, a repeated startApp call returns here instead of
        // building a second VservManager.
        if(isStartInstanceRunning){
            return;
        }
        isStartInstanceRunning = true;

        configHashTable = new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        new VservManager(this, configHashTable).showAtStart();

        
    }

}
