/*
 * Checks the high score table through a running vcop started by Phone: that it survives restarts
 * with a file record store, keeps entries sorted highest first, takes a score into a full table
 * only above its lowest, and that a game still ends when the store cannot open. Each test starts
 * its own midlet, and the file-store tests pass one argument list to every start so later starts
 * read what earlier ones wrote.
 */
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/**
 * The table of the five best scores, as vcop keeps it in its record store.
 */
public class HighScoresTest extends Phone {

    @Test
    public void aTableSurvivesASaveAfterAReloadWithNoNewScore() throws Exception {
        // a file record store, kept between starts (under target/home)
        String[] device = { "--rms", "file", "--resizableDevice", "240", "320" };
        vcop m = start(device);
        m.dataStore.addScore("ann", 900);
        // UP from the first entry wraps the cursor to the last one, which is Exit while no game is
        // paused, and FIRE sends it.
        press(m, UP, FIRE);
        m = start(device);
        // Cloned so the check after the next start compares against this snapshot rather than a
        // live array.
        String[] names = m.dataStore.names.clone();
        // Ann must have come through the first Exit and restart before the second save is tested.
        assertNotNull(names[0]);
        // Exit saves the table with no new score in it
        press(m, UP, FIRE);
        m = start(device);
        assertArrayEquals(names, m.dataStore.names);
    }

    @Test
    public void entriesAddedOutOfOrderComeOutSorted() throws Exception {
        vcop m = start();
        m.dataStore.addScore("ann", 500);
        m.dataStore.addScore("bob", 600);
        m.dataStore.addScore("cid", 550);
        HighScores table = HighScores.getInstance(m);
        // Entries went in as 500, 600, 550; sorted they read 600, 550, 500, with null names and 0
        // scores in the unused slots.
        assertArrayEquals(new String[] { "bob", "cid", "ann", null, null }, table.names);
        assertArrayEquals(new int[] { 600, 550, 500, 0, 0 }, table.scores);
    }

    @Test
    public void aFullTableTakesOnlyAScoreAboveItsLowest() throws Exception {
        vcop m = start();
        HighScores table = m.dataStore;
        int[] scores = { 300, 100, 500, 200, 400 };
        for (int i = 0; i < 5; i++) table.addScore("p" + scores[i], scores[i]);
        // A score equal to the lowest, 100, does not count, while 150 does.
        assertFalse(table.isHighScore(100));
        assertTrue(table.isHighScore(150));
        // Low at 100 is turned away; mid at 250 pushes 100 out and lands fourth, between 300 and
        // 200.
        table.addScore("low", 100);
        table.addScore("mid", 250);
        assertArrayEquals(new int[] { 500, 400, 300, 250, 200 }, table.scores);
        assertEquals("mid", table.names[3]);
        // The lowest is now 200, so the bar moves up with it.
        assertFalse(table.isHighScore(200));
        assertTrue(table.isHighScore(201));
    }

    @Test
    public void aRecordStoreThatCannotOpenStillLetsAGameEnd() throws Exception {
        // a folder where the file record store would be kept
        File store = new File(System.getProperty("user.home"), ".microemulator/suite-null/vcop222.rs");
        // Whatever is at the store's path is removed so mkdirs can put a directory there, which
        // stops the store from opening.
        store.delete();
        assertTrue(store.mkdirs());
        try {
            vcop m = start("--rms", "file", "--resizableDevice", "240", "320");
            // A table must exist even though the store would not open.
            assertNotNull(m.dataStore);
            press(m, FIRE);
            PlayTest.gameOver(m);
            // Name entry showing proves loseLife got past the failed save, whose exception it only
            // prints.
            assertSame(m.gameCanvas.keyboard, m.display.getCurrent());
        } finally {
            // Removed even when an assertion fails, so later file-store starts are not blocked.
            store.delete();
        }
    }
}
