/*
 * Holds the game-wide state (lives, stage, current screen name, pause and sound flags) that the
 * game canvas, music player, score store and loader read back through this MIDlet. startApp fills
 * a static config table and passes it with this MIDlet to VSERV_BCI_CLASS_000.showAtStart.
 * VSERV_BCI_orgApp_Start_000 builds every shared object and ends on the logo screen. After
 * loading, handleCommand turns menu command ids into screen, music and pause changes. newGame
 * records a finished score and switches to the score screen.
 */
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
    public GameCanvas gameCanvas; //the main game class
    /**
     * Besides those values, setup assigns "" before "logo", and the pause command assigns "menu".
     */
    public String screen; //selects which screen to display: "logo"/"score"/"canvas"
    public MusicPlayer musicPlayer; //plays the music
    public HighScores dataStore; //record store data
    public boolean paused; //whether the game is in pause mode
    public boolean active;
    public TextViewCanvas aboutScreen; //the About screen instance
    public TextViewCanvas instructionsScreen; // the Instructions screen instance
    public Display display;
    public Loader loader;
    public boolean soundOn = true; //whether the music plays
    public int imagesLoaded; //images loaded so far

    public void VSERV_BCI_orgApp_Start_000() {
        // A new session always starts with 2 lives at stage 0.
        lives = 2;
        stage = 0;
        screen = "";
        musicPlayer = new MusicPlayer(this);
        display = Display.getDisplay(this);
        // HighScores keeps an empty table when its record store cannot be read.
        try {
            dataStore = HighScores.getInstance(this);
        } catch (Exception e) {
            System.out.println(e);
        }
        aboutScreen = new TextViewCanvas("ABOUT", this);
        instructionsScreen = new TextViewCanvas("INSTRUCTIONS", this);
        aboutScreen.setText("Copyright: ");
        aboutScreen.setText("Acme Studios");
        aboutScreen.setText(" ");
        aboutScreen.setText("URL:");
        aboutScreen.setText("www.acmestudios.example");
        aboutScreen.setText(" ");
        aboutScreen.setText("Support:");
        aboutScreen.setText("support@acmestudios");
        aboutScreen.setText(".example ");
        aboutScreen.setText(" ");
        aboutScreen.setText("Dhishkiyaon 2:");
        aboutScreen.setText("Version 1.0");
        instructionsScreen.setText("Use keys 1-6 to shoot down the enemies. Use key 8 to reload. " +
                "Fire at the Health & Ammo icons to gain Health and Ammo (Press key 7 and 9 to switch between the weapons). Press the left soft key "
                + "to pause the game. ");
        // screen is already "logo" when the canvas is built and asked to show the logo.
        screen = "logo";
        gameCanvas = new GameCanvas(this);
        gameCanvas.showLogo();
        // The loader is the last object created.
        loader = new Loader(this);
    }
    
    protected void startApp(){

        // The table is rebuilt on every call; its "_start" keys match the "_end" keys that command
        // 7 puts in before showAtEnd.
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
        // Saving is wrapped on its own, so a failed save still lets both running flags below be
        // cleared.
        try {
            dataStore.save(true);
        } catch (Exception e) {
        }
        gameCanvas.running = false;
        loader.running = false;
    }
    
    public final void newGame(String username) {
        // An empty name returns at once: no score is stored and the game keeps its current screen.
        if (username.equals("")) {
            return;
        }
        // While paused, track 0 is restarted; the player is stopped first only if its static
        // instance reports STARTED.
        if (paused) {
            try {
                if (MusicPlayer.player.getState() == Player.STARTED) {
                    musicPlayer.stop();
                }
                musicPlayer.play((byte) 0);
            } catch (Exception ok) {
                // A music failure is only printed, and the score is still recorded below.
                System.out.println("in the new game\t446\t\t" + ok);
            }
        }
        // The score is taken from the canvas as it stands, before its loop is stopped and endGame
        // runs.
        dataStore.addScore(username, gameCanvas.score);
        gameCanvas.running = false;
        screen = "score";
        display.setCurrent(gameCanvas);
        gameCanvas.endGame(username);
    }
    
    /**
     * Shared by startApp and command 7, and each of them replaces it with a new table rather than
     * adding to the old one.
     */
    static Hashtable vservConfigHashTable;

    /**
     * atEnd picks which map of command ids applies; both maps act only while
     * gameCanvas.loadProgress is 7, and every command is ignored in any other state.
     */
    public final void handleCommand(int commandId, boolean atEnd) {
        // For example, id 6 toggles sound here but opens the scores in the end map, while id 1
        // opens About here but starts a game there.
        if (!atEnd) {
            if (gameCanvas.loadProgress == 7) {
                if (commandId == 6) {
                    // Same effect as soundOn = !soundOn; nothing in this class reads the flag
                    // back.
                    if (soundOn) {
                        soundOn = false;
                    } else {
                        soundOn = true;
                    }
                } else if (commandId == 1) {
                    display.setCurrent(aboutScreen);
                } else if (commandId == 2) {
                    display.setCurrent(instructionsScreen);
                } else if (commandId == 3) {
                    paused = false;
                    screen = "canvas";
                    gameCanvas.resetMenu();
                    // Resuming only stops the menu music; no game track is started again here.
                    musicPlayer.stop();
                    // Resume raises moveLevel by one and pause lowers it by one, so each pause needs
                    // a matching resume to bring it back to its start value.
                    gameCanvas.moveLevel++;
                    gameCanvas.repaint();
                } else if (commandId == 4) {
                    paused = true;
                    screen = "menu";
                    gameCanvas.resetMenu();
                    gameCanvas.moveLevel--;
                    // The player is stopped before track 0 plays, so the menu track always starts
                    // from a stopped player.
                    musicPlayer.stop();
                    musicPlayer.play((byte) 0);
                    gameCanvas.repaint();
                } else if (commandId == 5) {
                    // Scores are made ready before the screen name changes and the repaint draws
                    // them.
                    gameCanvas.readyScores();
                    screen = "score";
                    gameCanvas.repaint();
                } else if (commandId == 0) {
                    screen = "canvas";
                    // playing is set before startGame runs, and track 1 follows as the game music.
                    gameCanvas.playing = true;
                    gameCanvas.startGame();
                    musicPlayer.play((byte) 1);
                    gameCanvas.repaint();
                }
            }
        } else {
            if (gameCanvas.loadProgress == 7) {
            	
                if (commandId == 7) {

                    // destroyApp saves scores and stops both loops before control passes to
                    // showAtEnd; the return skips the second chain.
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
                    return;
                }
                // This chain is separate from the one above. Id 3 has returned there, so its resume
                // steps here do not run from the end menu.
                if (commandId == 3) {
                    paused = false;
                    gameCanvas.resetMenu();
                    musicPlayer.stop();
                    gameCanvas.moveLevel++;
                    gameCanvas.repaint();
                } else if (commandId == 4) {
                    paused = true;
                    gameCanvas.resetMenu();
                    gameCanvas.moveLevel--;
                    musicPlayer.stop();
                    musicPlayer.play((byte) 0);
                    gameCanvas.repaint();
                } else if (commandId == 6) {
                    gameCanvas.readyScores();
                    screen = "score";
                    gameCanvas.repaint();
                } else if (commandId == 1) {
                    // Unlike id 0 in the other map, this neither sets playing nor starts any
                    // music.
                    screen = "canvas";
                    gameCanvas.startGame();
                    gameCanvas.repaint();
                } else if (commandId == 0) {
                    // Unlike id 0 in the other map, this clears lifeLost and switches the display
                    // rather than calling startGame().
                    screen = "canvas";
                    gameCanvas.lifeLost = false;
                    display.setCurrent(gameCanvas);
                }
            }
        }

    }
    
}
