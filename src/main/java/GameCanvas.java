import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The main game canvas: the logo, the menus, the game itself and the score screen, all drawn with
 * Graphics. host.screen picks which of them is shown.
 */
public final class GameCanvas extends FullCanvas implements Runnable {

    // kinds of character at a position
    public static final byte ENEMY  = 0;
    public static final byte HEALTH = 1;
    public static final byte AMMO   = 2;

    // the weapons: name, rounds a magazine holds and damage a shot does
    public static final String[] WEAPONS  = { "PISTOL", "SHOTGUN" };
    public static final int[]    MAGAZINE = { 6, 2 };
    public static final int[]    POWER    = { 5, 10 };

    // the main menu and the command each entry sends; Continue is shown only while paused
    public static final String[] MAIN_MENU = { "Continue", "New Game", "High Scores", "Sound",
                                               "Instructions", "About", "Exit" };
    public static final int[]    MAIN_IDS  = { 3, 0, 5, 6, 2, 1, 7 };

    // the menu at the end of a game that is no high score; its commands are all sent atEnd
    public static final String[] END_MENU = { "Play Again", "High Scores", "Instructions", "About",
                                              "Exit" };
    public static final int[]    END_IDS  = { 1, 6, 3, 2, 7 };

    public vcop host;                    //main midlet

    public Thread thread;                // the game thread

    public Random random = new Random(); // picks the characters and where they come

    public Font font;                    // font for all text

    public int cancelWidth;              //width of the right soft key box
    public int cancelHeight;             //height of the right soft key box

    public int loadProgress;             //loading progress, 0 to 7
    public boolean running;              //the game thread runs while set
    public int score;                    //points scored in this game
    public int moveLevel;                //characters move only while this is above 0
    public boolean playing;              //a game is under way
    public boolean lifeLost;             //a life was lost: waiting for Continue
    public boolean subScreenShown;       //About, Instructions or name entry has the display
    public boolean awaitingName;         //name entry is up
    public boolean menuRequested;        //show the main menu afresh

    public PlayerState[] positions;      //the characters at the six positions
    public PlayerState player;           //the player's health and spare ammo
    public KeyboardCanvas keyboard;      //name entry

    public int weapon;                   //weapon in hand
    public int[] rounds = new int[2];    //rounds in each weapon's magazine
    public int kills;                    //enemies shot down in this game
    public int spawnDelay;               //ticks until a free position gets a character

    public int menuIndex;                //the menu's cursor, 0 is the first entry shown
    public String markedName;            //name marked on the score screen

    /**
     * Constructs a new instance of this class
     */
    public GameCanvas(vcop parent) {
        super();
        host = parent;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        cancelWidth = font.stringWidth("Cancel") + 4;
        cancelHeight = font.getHeight();
    }

    /**
     * Shows this canvas (on the logo screen)
     */
    public final void showLogo() {
        host.display.setCurrent(this);
        repaint();
    }

    /**
     * Starts a game and its thread
     */
    public final void startGame() {
        resetGame();
        host.paused = false;
        moveLevel = 1;
        playing = true;
        running = true;
        // a thread still running from an earlier game ends when it sees it is no longer this one
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Puts everything back as it is at the start of a game
     */
    public final void resetGame() {
        score = 0;
        host.stage = 0;
        host.lives = 2;
        kills = 0;
        lifeLost = false;
        player.reset();
        player.ammo = 24;
        weapon = 0;
        rounds[0] = MAGAZINE[0];
        rounds[1] = MAGAZINE[1];
        for (int n = 0; n < 6; n++) positions[n].reset();
        spawnDelay = 10;
    }

    /**
     * Puts the menu's cursor on its first entry
     */
    public final void resetMenu() {
        menuIndex = 0;
    }

    /**
     * Readies the score screen as the menus show it: no name is marked
     */
    public final void readyScores() {
        markedName = null;
    }

    /**
     * Ends the finished game once the name is stored; the score screen marks that name
     */
    public final void endGame(String name) {
        playing = false;
        awaitingName = false;
        subScreenShown = false;
        markedName = name;
        repaint();
    }

    /**
     * Implementation of Runnable.run(): one tick every 100 ms
     */
    public final void run() {
        while (running && thread == Thread.currentThread()) {
            if (moveLevel > 0 && playing && !lifeLost) tick();
            if (!subScreenShown) repaint();
            try {
                Thread.sleep(100);
            } catch (Exception e) { ; }
        }
    }

    /**
     * One step of play: an enemy whose deadline passes fires at the player, an icon whose time is
     * up goes, and now and then a free position gets a character.
     */
    public synchronized final void tick() {
        player.hitFlag = false;
        for (int n = 0; n < 6; n++) {
            PlayerState p = positions[n];
            p.hitFlag = false;
            if (!p.active) continue;
            p.elapsed++;
            if (p.elapsed >= p.deadline) {
                if (p.kind == ENEMY) {
                    player.health--;
                    player.hitFlag = true;
                    p.deadline = p.elapsed + p.interval;
                } else {
                    p.reset();
                }
            }
        }
        if (--spawnDelay <= 0) spawn();
        if (player.health <= 0) loseLife();
    }

    /**
     * Puts a character at a free position: mostly an enemy, at times a Health or an Ammo icon.
     * The higher the stage, the sooner they come and the faster enemies fire.
     */
    public final void spawn() {
        spawnDelay = Math.max(4, 20 - 2 * host.stage);
        int n = random.nextInt(6);
        for (int i = 0; i < 6 && positions[n].active; i++) n = (n + 1) % 6;
        PlayerState p = positions[n];
        if (p.active) return;
        int r = random.nextInt(10);
        p.reset();
        p.kind = r == 0 ? HEALTH : r == 1 ? AMMO : ENEMY;
        p.interval = p.kind == ENEMY ? Math.max(7, 25 - 3 * host.stage) : 30;
        p.deadline = p.elapsed + p.interval;
        p.active = true;
    }

    /**
     * Fires the weapon in hand at position n
     */
    public synchronized final void fire(int n) {
        // an empty magazine fires nothing
        if (rounds[weapon] == 0) return;
        rounds[weapon]--;
        PlayerState p = positions[n];
        if (!p.active) return;
        if (p.kind == ENEMY) {
            p.health -= POWER[weapon];
            p.hitFlag = true;
            score += POWER[weapon];
            if (p.health <= 0) {
                p.reset();
                kills++;
                host.stage = kills / 5;
            }
        } else {
            if (p.kind == HEALTH) player.health = Math.min(10, player.health + 5);
            else player.ammo += 12;
            p.reset();
        }
    }

    /**
     * Fills the magazine of the weapon in hand from the spare ammo
     */
    public synchronized final void reload() {
        int need = Math.min(MAGAZINE[weapon] - rounds[weapon], player.ammo);
        rounds[weapon] += need;
        player.ammo -= need;
    }

    /**
     * Health is gone: a life is lost, and with none left the game is over
     */
    public final void loseLife() {
        host.lives--;
        player.health = 10;
        player.hitFlag = false;
        for (int n = 0; n < 6; n++) positions[n].reset();
        if (host.lives > 0) {
            lifeLost = true;
            return;
        }
        playing = false;
        HighScores table = host.dataStore;
        table.lastScore = score;
        if (score > table.topScore) table.topScore = score;
        // the top and last score are stored at once, not only at Exit
        try {
            table.save(true);
        } catch (Exception e) {
            System.out.println(e);
        }
        resetMenu();
        if (table.isHighScore(score)) {
            awaitingName = true;
            subScreenShown = true;
            keyboard.show(score);
            host.display.setCurrent(keyboard);
        }
    }

    /**
     * Callback for when key is pressed
     */
    public final void keyPressed(int keyCode) {
        if (host.screen == "logo") return;
        if (host.screen == "score") {
            // right soft key: back to the menu
            if (keyCode == -7) {
                host.screen = "menu";
                resetMenu();
            }
        } else if (host.screen == "menu") {
            menuKey(keyCode, MAIN_MENU, MAIN_IDS, host.paused ? 0 : 1);
        } else if (lifeLost) {
            if (keyCode == -6) host.handleCommand(0, true);
        } else if (!playing) {
            menuKey(keyCode, END_MENU, END_IDS, 0);
        } else if (keyCode == -6) {
            host.handleCommand(4, false);
        } else if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM6) {
            fire(keyCode - KEY_NUM1);
        } else if (keyCode == KEY_NUM7) {
            weapon = (weapon + WEAPONS.length - 1) % WEAPONS.length;
        } else if (keyCode == KEY_NUM9) {
            weapon = (weapon + 1) % WEAPONS.length;
        } else if (keyCode == KEY_NUM8) {
            reload();
        }
        repaint();
    }

    /**
     * UP and DOWN move the cursor; FIRE, 5 or the left soft key send the entry's command. Only
     * Exit is sent atEnd from the main menu.
     */
    public final void menuKey(int keyCode, String[] labels, int[] ids, int first) {
        int count = labels.length - first;
        int action = getGameAction(keyCode);
        if (keyCode == -6 || keyCode == KEY_NUM5 || action == FIRE) {
            String label = labels[first + menuIndex];
            if (label.equals("About") || label.equals("Instructions")) subScreenShown = true;
            int id = ids[first + menuIndex];
            host.handleCommand(id, labels == END_MENU || id == 7);
        } else if (action == UP) {
            menuIndex = (menuIndex + count - 1) % count;
        } else if (action == DOWN) {
            menuIndex = (menuIndex + 1) % count;
        }
    }

    /**
     * Implementation of Canvas.paint()
     */
    public final void paint(Graphics g) {
        int w = getWidth(), h = getHeight();
        g.setColor(149, 149, 154);
        g.fillRect(0, 0, w, h);
        g.setFont(font);
        g.setColor(0, 0, 0);

        if (host.screen == "logo") {
            Font large = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            g.setFont(large);
            g.drawString("VCOP", w / 2, h / 3, Graphics.TOP | Graphics.HCENTER);
            g.setFont(font);
            g.drawString("Loading", w / 2, h / 2, Graphics.TOP | Graphics.HCENTER);
            g.drawRect(20, h / 2 + font.getHeight() + 4, w - 40, 10);
            g.fillRect(20, h / 2 + font.getHeight() + 4, (w - 40) * loadProgress / 7, 10);
        } else if (host.screen == "score") {
            drawScores(g);
            softKeys(g, null, "Back");
        } else if (host.screen == "menu") {
            if (menuRequested) {
                menuRequested = false;
                resetMenu();
            }
            drawMenu(g, "MENU", MAIN_MENU, MAIN_IDS, host.paused ? 0 : 1);
            softKeys(g, "Select", null);
        } else {
            drawGame(g);
            if (lifeLost) {
                drawMessage(g, "LIFE LOST", "Lives left: " + host.lives);
                softKeys(g, "Continue", null);
            } else if (!playing) {
                drawMenu(g, "GAME OVER", END_MENU, END_IDS, 0);
                softKeys(g, "Select", null);
            } else {
                softKeys(g, "Pause", null);
            }
        }
    }

    /**
     * Draws a menu's title and its entries from first on, with the cursor's entry boxed
     */
    public final void drawMenu(Graphics g, String title, String[] labels, int[] ids, int first) {
        int w = getWidth(), fh = font.getHeight() + 6;
        int y = 40;
        g.setColor(171, 171, 171);
        g.fillRect(20, y - 10, w - 40, (labels.length - first + 1) * fh + 20);
        g.setColor(0, 0, 0);
        g.drawString(title, w / 2, y, Graphics.TOP | Graphics.HCENTER);
        for (int i = first; i < labels.length; i++) {
            y += fh;
            String label = labels[i];
            if (ids[i] == 6 && labels == MAIN_MENU) label += host.soundOn ? ": On" : ": Off";
            if (i - first == menuIndex) {
                g.setColor(255, 255, 255);
                g.fillRect(30, y - 2, w - 60, fh - 2);
                g.setColor(0, 0, 0);
            }
            g.drawString(label, w / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Draws the table's five names and scores, with its top and last score
     */
    public final void drawScores(Graphics g) {
        int w = getWidth(), fh = font.getHeight() + 6;
        HighScores table = host.dataStore;
        g.drawString("HIGH SCORES", w / 2, 10, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < 5; i++) {
            int y = 20 + (i + 1) * fh;
            String name = table.names[i] == null ? "-" : table.names[i];
            if (name.equals(markedName)) {
                g.setColor(255, 255, 255);
                g.fillRect(10, y - 2, w - 20, fh - 2);
                g.setColor(0, 0, 0);
            }
            g.drawString((i + 1) + ". " + name, 20, y, Graphics.TOP | Graphics.LEFT);
            if (table.names[i] != null)
                g.drawString("" + table.scores[i], w - 20, y, Graphics.TOP | Graphics.RIGHT);
        }
        g.drawString("Top score: " + table.topScore, 20, 30 + 6 * fh, Graphics.TOP | Graphics.LEFT);
        g.drawString("Last score: " + table.lastScore, 20, 30 + 7 * fh, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the six positions with their characters and numbers, and the player's state
     */
    public final void drawGame(Graphics g) {
        int w = getWidth(), h = getHeight(), fh = font.getHeight();
        int ground = h / 2 + 40;

        // an enemy's shot flashes the screen's edge
        if (player.hitFlag) {
            g.setColor(255, 0, 0);
            g.fillRect(0, 0, w, h);
            g.setColor(149, 149, 154);
            g.fillRect(4, 4, w - 8, h - 8);
        }
        g.setColor(0, 0, 0);
        g.drawString("Score " + score, 4, 4, Graphics.TOP | Graphics.LEFT);
        g.drawString("Stage " + (host.stage + 1), w / 2, 4, Graphics.TOP | Graphics.HCENTER);
        g.drawString("Lives " + host.lives, w - 4, 4, Graphics.TOP | Graphics.RIGHT);

        g.setColor(90, 90, 96);
        g.fillRect(0, ground, w, 2);
        for (int n = 0; n < 6; n++) {
            PlayerState p = positions[n];
            int x = p.x;
            if (p.active && p.kind == ENEMY) {
                if (p.hitFlag) g.setColor(255, 255, 255);
                else g.setColor(120, 30, 30);
                g.fillArc(x - 7, ground - 62, 14, 14, 0, 360);
                g.fillRect(x - 9, ground - 46, 18, 26);
                g.fillRect(x - 8, ground - 20, 6, 20);
                g.fillRect(x + 2, ground - 20, 6, 20);
                g.setColor(0, 0, 0);
                g.fillRect(x + 9, ground - 42, 8, 3);
            } else if (p.active && p.kind == HEALTH) {
                g.setColor(255, 255, 255);
                g.fillRect(x - 10, ground - 22, 20, 20);
                g.setColor(220, 0, 0);
                g.fillRect(x - 2, ground - 19, 4, 14);
                g.fillRect(x - 7, ground - 14, 14, 4);
            } else if (p.active && p.kind == AMMO) {
                g.setColor(80, 100, 40);
                g.fillRect(x - 10, ground - 22, 20, 20);
                g.setColor(230, 190, 60);
                for (int i = -6; i <= 4; i += 5) g.fillRect(x + i, ground - 18, 3, 12);
            }
            g.setColor(0, 0, 0);
            g.drawString("" + (n + 1), x, ground + 4, Graphics.TOP | Graphics.HCENTER);
        }

        int y = ground + fh + 12;
        g.drawString("Health", 4, y, Graphics.TOP | Graphics.LEFT);
        g.drawRect(70, y + 2, 100, fh - 4);
        g.setColor(200, 0, 0);
        g.fillRect(71, y + 3, player.health * 10 - 1, fh - 5);
        g.setColor(0, 0, 0);
        y += fh + 4;
        g.drawString("Ammo " + rounds[weapon] + "/" + player.ammo, 4, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(WEAPONS[weapon], w - 4, y, Graphics.TOP | Graphics.RIGHT);
    }

    /**
     * Draws a boxed message of two lines in the middle of the screen
     */
    public final void drawMessage(Graphics g, String title, String line) {
        int w = getWidth(), h = getHeight(), fh = font.getHeight();
        g.setColor(171, 171, 171);
        g.fillRect(20, h / 3, w - 40, 3 * fh);
        g.setColor(0, 0, 0);
        g.drawString(title, w / 2, h / 3 + fh / 2, Graphics.TOP | Graphics.HCENTER);
        g.drawString(line, w / 2, h / 3 + 3 * fh / 2, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Draws the soft key labels in their boxes at the bottom corners
     */
    public final void softKeys(Graphics g, String left, String right) {
        int w = getWidth(), h = getHeight();
        if (left != null) {
            g.setColor(171, 171, 171);
            g.fillRect(0, h - cancelHeight, font.stringWidth(left) + 4, cancelHeight);
            g.setColor(0, 0, 0);
            g.drawString(left, 2, h, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (right != null) {
            g.setColor(171, 171, 171);
            g.fillRect(w - cancelWidth, h - cancelHeight, cancelWidth, cancelHeight);
            g.setColor(0, 0, 0);
            g.drawString(right, w - 2, h, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
