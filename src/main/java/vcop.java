import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class vcop extends MIDlet {
    
    public vcop(){
        
    }
    public int lives; //the number of lives
    public int stage; //level no.
    public c gameCanvas; //the main game class
    public String screen; //selects which screen to display: "logo"/"score"/"canvas"
    public f overlay;
    public d dataStore; //record store data
    public boolean paused; //whether the game is in pause mode
    public boolean active;
    public g aboutScreen; //the About screen instance
    public g instructionsScreen; // the Instructions screen instance
    public Display display;
    public b loader;

    public void VSERV_BCI_orgApp_Start_000() {
        lives = 2;
        stage = 0;
        screen = "";
        overlay = new f(this);
        display = Display.getDisplay(this);
        // A load failure is only printed, which leaves dataStore null for every later call on it.
        try {
            dataStore = d.a(this);
        } catch (Exception e) {
            System.out.println(e);
        }
        aboutScreen = new g("ABOUT", this);
        instructionsScreen = new g("INSTRUCTIONS", this);
        aboutScreen.b("Copyright: ");
        aboutScreen.b("Acme Studios");
        aboutScreen.b(" ");
        aboutScreen.b("URL:");
        aboutScreen.b("www.acmestudios.example");
        aboutScreen.b(" ");
        aboutScreen.b("Support:");
        aboutScreen.b("support@acmestudios");
        aboutScreen.b(".example ");
        aboutScreen.b(" ");
        aboutScreen.b("Dhishkiyaon 2:");
        aboutScreen.b("Version 1.0");
        instructionsScreen.b("Use keys 1-6 to shoot down the enemies. Use key 8 to reload. " +
                "Fire at the Health & Ammo icons to gain Health and Ammo (Press key 7 and 9 to switch between the weapons). Press the left soft key "
                + "to pause the game. ");
        screen = "logo";
        gameCanvas = new c(this);
        gameCanvas.a();
        loader = new b(this);
    }
    
    protected void startApp(){

        // A new table is built on every startApp call and replaces the shared static one, since
        // the MIDlet lifecycle can call startApp again after a pause.
        vservConfigHashTable = new Hashtable();
        vservConfigHashTable.put("showAt", "both");
        vservConfigHashTable.put("appId_start", "YOUR_APP_ID");
        vservConfigHashTable.put("categoryId", "23");
        vservConfigHashTable.put("viewMandatory_start", "true");
        new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtStart();
    }
    public final void VSERV_BCI_orgApp_Start_001() throws MIDletStateChangeException {
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        // Save errors, including a null dataStore, are ignored so that the two flags below are
        // still cleared.
        try {
            dataStore.a(true);
        } catch (Exception e) {
        }
        gameCanvas.l = false;
        loader.c = false;
    }
    
    public final void newGame(String username) {
        // An empty name returns with no state changed; a null name throws here.
        if (username.equals("")) {
            return;
        }
        if (paused) {
            // Errors while handling the paused overlay are only logged, so a new game still starts
            // from the paused state.
            try {
                if (f.a.getState() == Player.STARTED) {
                    overlay.a();
                }
                overlay.a((byte) 0);
            } catch (Exception ok) {
                System.out.println("in the new game\t446\t\t" + ok);
            }
        }
        dataStore.a(username, gameCanvas.A);
        gameCanvas.l = false;
        screen = "score";
        display.setCurrent(gameCanvas);
        gameCanvas.a(username);
    }
    
    static Hashtable vservConfigHashTable;

    /**
     * atEnd picks which map of command ids applies; both maps act only while gameCanvas.N_2 is 7,
     * and every command is ignored in any other state.
     */
    public final void handleCommand(int commandId, boolean atEnd) {
        if (!atEnd) {
            if (gameCanvas.N_2 == 7) {
                if (commandId == 6) {
                    if (gameCanvas.f_3) {
                        gameCanvas.f_3 = false;
                    } else {
                        gameCanvas.f_3 = true;
                    }
                } else if (commandId == 1) {
                    display.setCurrent(aboutScreen);
                } else if (commandId == 2) {
                    display.setCurrent(instructionsScreen);
                } else if (commandId == 3) {
                    paused = false;
                    gameCanvas.f();
                    overlay.a();
                    // Resume raises M_2 by one and pause lowers it by one, so each pause needs a
                    // matching resume to bring it back to its start value.
                    gameCanvas.M_2++;
                    gameCanvas.repaint();
                } else if (commandId == 4) {
                    paused = true;
                    gameCanvas.f();
                    gameCanvas.M_2--;
                    overlay.a();
                    overlay.a((byte) 0);
                    gameCanvas.repaint();
                } else if (commandId == 5) {
                    gameCanvas.b();
                    screen = "score";
                    gameCanvas.repaint();
                } else if (commandId == 0) {
                    screen = "canvas";
                    gameCanvas.g_2 = true;
                    gameCanvas.e();
                    overlay.a((byte) 1);
                    gameCanvas.repaint();
                }
            }
        } else {
            if (gameCanvas.N_2 == 7) {
            	
                if (commandId == 7) {

                    // Shutdown runs before the end table is built, and the return skips both
                    // chains below.
                    destroyApp(false);
                    vservConfigHashTable = new Hashtable();
                    vservConfigHashTable.put("showAt", "both");
                    vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
                    vservConfigHashTable.put("categoryId", "23");
                    vservConfigHashTable.put("viewMandatory_end", "true");
                    new VSERV_BCI_CLASS_000(this, vservConfigHashTable).showAtEnd();
                    return;
                } else if (commandId == 2) {
                    display.setCurrent(aboutScreen);
                } else if (commandId == 3) {
                    display.setCurrent(instructionsScreen);
                }
                // This chain is separate from the one above, so id 3 shows the instructions screen
                // and also runs the resume steps.
                if (commandId == 3) {
                    paused = false;
                    gameCanvas.f();
                    overlay.a();
                    gameCanvas.M_2++;
                    gameCanvas.repaint();
                } else if (commandId == 4) {
                    paused = true;
                    gameCanvas.f();
                    gameCanvas.M_2--;
                    overlay.a();
                    overlay.a((byte) 0);
                    gameCanvas.repaint();
                } else if (commandId == 6) {
                    gameCanvas.b();
                    screen = "score";
                    gameCanvas.repaint();
                } else if (commandId == 1) {
                    screen = "canvas";
                    gameCanvas.e();
                    gameCanvas.repaint();
                } else if (commandId == 0) {
                    // Unlike id 0 in the other map, this clears H_4 and switches the display
                    // rather than calling e().
                    screen = "canvas";
                    gameCanvas.H_4 = false;
                    display.setCurrent(gameCanvas);
                }
            }
        }

    }
    
}
