/*
 * Stand-in for the ad network's class, which is not to be had here: it shows no ad. At the start
 * it hands on to the game's own start, and at the end it ends the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VSERV_BCI_CLASS_000 {

    // the MIDlet whose first start has been handed on already
    private static MIDlet started;

    private MIDlet midlet;

    public VSERV_BCI_CLASS_000(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    /**
     * The first start of a MIDlet goes to VSERV_BCI_orgApp_Start_000, a later one (after a pause)
     * to VSERV_BCI_orgApp_Start_001.
     */
    public void showAtStart() {
        vcop app = (vcop) midlet;
        if (started != midlet) {
            started = midlet;
            app.VSERV_BCI_orgApp_Start_000();
        } else {
            try {
                app.VSERV_BCI_orgApp_Start_001();
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
