/*
 * Drives the start-up and the main menu by keys, checking each screen the menu opens and the way
 * back to it. Entries are reached by counting DOWN presses from New Game, the first entry shown
 * when no game is paused, and UP from there wraps to Exit.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * The start, the main menu and the screens it opens. The menu, when no game is paused: New Game,
 * High Scores, Sound, Instructions, About, Exit.
 */
public class MenuTest extends Phone {

    @Test
    public void startReachesTheMenuWithItsMusic() throws Exception {
        vcop m = start();
        // Loader reaches 7 only after all its steps: the six positions, then the player with name
        // entry.
        assertEquals(7, m.gameCanvas.loadProgress);
        assertSame(m.gameCanvas, m.display.getCurrent());
        // Loader starts track 0 just before it switches to the menu, so the music is already
        // playing.
        assertEquals(Player.STARTED, MusicPlayer.player.getState());
    }

    @Test
    public void aboutAndInstructionsScrollAndComeBack() throws Exception {
        // a screen short enough that the About text takes more than one page
        vcop m = start("--rms", "memory", "--resizableDevice", "240", "200");
        // Four DOWNs from New Game land on About.
        press(m, DOWN, DOWN, DOWN, DOWN, FIRE);
        TextViewCanvas about = m.aboutScreen;
        assertSame(about, m.display.getCurrent());
        // menuKey sets this for About, which stops the game thread repainting the game canvas.
        assertTrue(m.gameCanvas.subScreenShown);
        assertEquals(12, about.lines.size());
        press(m, DOWN);
        // One DOWN scrolls by a whole page.
        assertEquals(about.lines_per_page, about.scroll_y);
        press(m, UP);
        assertEquals(0, about.scroll_y);
        // Leaving puts the scroll back at the top, even from the second page.
        press(m, DOWN, RIGHT_SOFT);
        assertEquals(0, about.scroll_y);
        assertSame(m.gameCanvas, m.display.getCurrent());
        assertEquals("menu", m.screen);
        assertFalse(m.gameCanvas.subScreenShown);

        // The cursor is still on About after coming back, so UP selects Instructions.
        press(m, UP, FIRE);
        TextViewCanvas instructions = m.instructionsScreen;
        assertSame(instructions, m.display.getCurrent());
        assertTrue(instructions.lines.size() > 1);
        // Every wrapped line must fit lineWidth in the viewer's own font.
        for (int i = 0; i < instructions.lines.size(); i++)
            assertTrue(instructions.f.stringWidth((String) instructions.lines.elementAt(i)) <= instructions.lineWidth);
        press(m, RIGHT_SOFT);
        assertSame(m.gameCanvas, m.display.getCurrent());
    }

    @Test
    public void highScoresShowTheTableAndGoBack() throws Exception {
        vcop m = start();
        m.dataStore.addScore("ann", 300);
        // One DOWN reaches High Scores.
        press(m, DOWN, FIRE);
        assertEquals("score", m.screen);
        // the table is read again from the record store
        assertEquals("ann", m.dataStore.names[0]);
        // On the score screen keyPressed answers only the right soft key, so FIRE leaves it there.
        press(m, FIRE);
        assertEquals("score", m.screen);
        press(m, RIGHT_SOFT);
        assertEquals("menu", m.screen);
    }

    @Test
    public void soundTogglesSoundOn() throws Exception {
        vcop m = start();
        // Two DOWNs reach Sound; sound starts on, so the first FIRE turns it off.
        press(m, DOWN, DOWN, FIRE);
        assertFalse(m.soundOn);
        press(m, FIRE);
        assertTrue(m.soundOn);
    }

    @Test
    public void exitSavesTheTableAndEndsTheMidlet() throws Exception {
        vcop m = start();
        // Only lastScore is set, with no new score, so reading it back after Exit shows the table
        // was saved on the way out.
        m.dataStore.lastScore = 77;
        press(m, UP, FIRE);
        assertTrue(ended(m));
        assertEquals(77, HighScores.getInstance(m).lastScore);
    }
}
