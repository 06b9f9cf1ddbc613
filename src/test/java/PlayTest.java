/*
 * Plays games by keys, with helpers that place characters, take lives and reach game over,
 * checking scoring, rounds, pickups, pausing, lost lives and both endings. The helpers lock the
 * GameCanvas while they change positions, since tick and fire are synchronized on it and the game
 * thread keeps running. A deadline of 1000 ticks keeps a placed character from firing or going
 * during a test, and a digit key is pressed as its character, which equals its KEY_NUM code.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/**
 * A game from New Game on, driven by keys. Characters are placed where a test needs them; the
 * game thread goes on bringing its own to the other positions.
 */
public class PlayTest extends Phone {

    /**
     * New Game is the first entry while nothing is paused; the screen named canvas is the game.
     */
    static vcop newGame() throws Exception {
        vcop m = start();
        press(m, FIRE);
        assertEquals("canvas", m.screen);
        assertTrue(m.gameCanvas.playing);
        return m;
    }

    /** Puts a character of that kind at position n, its deadline that many ticks away. */
    static void place(GameCanvas c, int n, byte kind, int deadline) {
        // Locked so tick, which takes the same lock, never sees a half-set position.
        synchronized (c) {
            PlayerState p = c.positions[n];
            // Clears whatever the game thread put there before kind and deadline are set.
            p.reset();
            p.kind = kind;
            // Compared with elapsed, which tick raises by one each 100 ms step.
            p.deadline = deadline;
            p.active = true;
        }
    }

    /** Lets an enemy take the player's last health point. */
    static void loseLife(vcop m) throws Exception {
        final GameCanvas c = m.gameCanvas;
        // Health at 1 and an enemy due next tick are set under one lock, so that tick takes the
        // last point and calls loseLife.
        synchronized (c) {
            c.player.health = 1;
            place(c, 5, GameCanvas.ENEMY, 1);
        }
        // Either ending stops the wait: lifeLost with a life left, or playing false once none are
        // left.
        waitFor(new Condition() {
            public boolean holds() {
                return c.lifeLost || !c.playing;
            }
        });
        // Lets a setCurrent from loseLife, such as name entry, take effect.
        settle(m);
    }

    /** Loses both lives, with Continue between them. */
    static void gameOver(vcop m) throws Exception {
        loseLife(m);
        // LEFT_SOFT while a life is lost sends command 0, which the tests expect to resume play.
        press(m, LEFT_SOFT);
        loseLife(m);
    }

    @Test
    public void aShotAtAnEnemyScoresAndTakesARound() throws Exception {
        vcop m = newGame();
        GameCanvas c = m.gameCanvas;
        // One pistol shot takes POWER 5 from the enemy's 10 health and one of the magazine's 6
        // rounds.
        place(c, 0, GameCanvas.ENEMY, 1000);
        press(m, '1');
        assertEquals(5, c.score);
        assertEquals(5, c.rounds[0]);
        assertEquals(5, c.positions[0].health);
        // With kills at 4, the killing shot makes 5, and stage = 5 / 5 = 1.
        c.kills = 4;
        press(m, '1');
        assertEquals(10, c.score);
        assertEquals(5, c.kills);
        assertEquals(1, m.stage);
    }

    @Test
    public void reloadAndWeaponSwitch() throws Exception {
        vcop m = newGame();
        GameCanvas c = m.gameCanvas;
        // 9 picks the shotgun, and two shots empty its 2-round magazine.
        press(m, '9', '2', '2');
        assertEquals(1, c.weapon);
        assertEquals(0, c.rounds[1]);
        // an empty magazine fires nothing
        place(c, 3, GameCanvas.ENEMY, 1000);
        // With the magazine empty, fire returns before it touches the enemy.
        press(m, '4');
        assertEquals(0, c.score);
        assertEquals(10, c.positions[3].health);
        // Reload moves 2 of the 24 spare rounds into the magazine.
        press(m, '8');
        assertEquals(2, c.rounds[1]);
        assertEquals(22, c.player.ammo);
        // One shotgun shot of 10 kills the 10-health enemy.
        press(m, '4');
        assertEquals(10, c.score);
        assertEquals(1, c.kills);
        // 7 steps back to the pistol, whose 6 rounds were never used.
        press(m, '7');
        assertEquals(0, c.weapon);
        assertEquals(6, c.rounds[0]);
    }

    @Test
    public void healthAndAmmoPickups() throws Exception {
        vcop m = newGame();
        GameCanvas c = m.gameCanvas;
        // 3 plus 5 gives 8, under the cap of 10; then 24 spare rounds plus 12 give 36, and neither
        // pickup scores.
        c.player.health = 3;
        place(c, 1, GameCanvas.HEALTH, 1000);
        place(c, 2, GameCanvas.AMMO, 1000);
        press(m, '2');
        assertEquals(8, c.player.health);
        press(m, '3');
        assertEquals(36, c.player.ammo);
        assertEquals(0, c.score);
    }

    @Test
    public void pauseAboutBackAndContinueTheSameGame() throws Exception {
        vcop m = newGame();
        GameCanvas c = m.gameCanvas;
        place(c, 0, GameCanvas.ENEMY, 1000);
        // The shot leaves the enemy at 5 health; LEFT_SOFT then pauses, and moveLevel 0 stops run
        // from calling tick.
        press(m, '1', LEFT_SOFT);
        assertTrue(m.paused);
        assertEquals("menu", m.screen);
        assertEquals(0, c.moveLevel);
        // the paused menu: Continue, New Game, High Scores, Sound, Instructions, About, Exit
        press(m, DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertSame(m.aboutScreen, m.display.getCurrent());
        // The cursor is still on About; two DOWNs pass Exit and wrap to Continue.
        press(m, RIGHT_SOFT, DOWN, DOWN, FIRE);
        assertSame(c, m.display.getCurrent());
        assertEquals("canvas", m.screen);
        assertFalse(m.paused);
        assertEquals(1, c.moveLevel);
        // Score and the wounded enemy are unchanged, so Continue resumed this game rather than
        // starting another.
        assertEquals(5, c.score);
        assertEquals(5, c.positions[0].health);
    }

    @Test
    public void aLostLifeWaitsForContinue() throws Exception {
        vcop m = newGame();
        GameCanvas c = m.gameCanvas;
        loseLife(m);
        assertTrue(c.lifeLost);
        assertEquals(1, m.lives);
        // loseLife refills health to 10 and lives drop from 2 to 1.
        assertEquals(10, c.player.health);
        // While a life is lost keyPressed answers only LEFT_SOFT, so neither key fires a round.
        press(m, '1', FIRE);
        assertTrue(c.lifeLost);
        assertEquals(6, c.rounds[0]);
        press(m, LEFT_SOFT);
        assertFalse(c.lifeLost);
        assertTrue(c.playing);
        // Back in play, the same key now fires.
        press(m, '1');
        assertEquals(5, c.rounds[0]);
    }

    @Test
    public void gameOverWithAHighScoreTakesTheName() throws Exception {
        vcop m = newGame();
        GameCanvas c = m.gameCanvas;
        place(c, 0, GameCanvas.ENEMY, 1000);
        // One hit scores 5, the score game over then stores as last and top.
        press(m, '1');
        gameOver(m);
        assertFalse(c.playing);
        assertEquals(5, m.dataStore.lastScore);
        assertEquals(5, m.dataStore.topScore);
        KeyboardCanvas keyboard = c.keyboard;
        // A score of 5 still enters this table, so loseLife shows name entry instead of the end
        // menu.
        assertSame(keyboard, m.display.getCurrent());
        // the cursor starts on "a" with a one-shot shift; del and shift sit at row 3 keys 7 and 6
        press(m, FIRE, RIGHT, FIRE, DOWN, DOWN, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
        assertEquals("A", keyboard.strTextEntry);
        press(m, LEFT, FIRE, UP, FIRE);
        assertEquals("AQ", keyboard.strTextEntry);
        // LEFT_SOFT confirms the name, which the score screen then marks.
        press(m, LEFT_SOFT);
        assertSame(c, m.display.getCurrent());
        assertEquals("score", m.screen);
        assertEquals("AQ", c.markedName);
        assertEquals("AQ", m.dataStore.names[0]);
        assertEquals(5, m.dataStore.scores[0]);
        // The game thread's loop ends once running is false.
        assertFalse(c.running);
        press(m, RIGHT_SOFT);
        assertEquals("menu", m.screen);
    }

    @Test
    public void cancelledNameEntryGoesBackToTheMenu() throws Exception {
        vcop m = newGame();
        GameCanvas c = m.gameCanvas;
        gameOver(m);
        // Moved off the first entry so the check below shows cancelling puts the cursor back.
        c.menuIndex = 3;
        press(m, RIGHT_SOFT);
        assertSame(c, m.display.getCurrent());
        assertEquals("menu", m.screen);
        assertFalse(c.awaitingName);
        assertEquals(0, c.menuIndex);
        // Lives back at 2 show the game state was reset.
        assertEquals(2, m.lives);
        assertEquals(Player.STARTED, MusicPlayer.player.getState());
    }

    /** Plays a game to its end menu: the table is full of scores above it. */
    static vcop endMenu() throws Exception {
        vcop m = start();
        // Scores 100 to 500 fill the table, so a game ending at 0 cannot enter it and the end menu
        // shows instead.
        for (int i = 1; i <= 5; i++) m.dataStore.addScore("p" + i, 100 * i);
        press(m, FIRE);
        gameOver(m);
        assertFalse(m.gameCanvas.playing);
        assertSame(m.gameCanvas, m.display.getCurrent());
        return m;
    }

    @Test
    public void gameOverWithNoHighScoreShowsTheEndMenu() throws Exception {
        vcop m = endMenu();
        GameCanvas c = m.gameCanvas;
        assertFalse(c.awaitingName);
        // the end menu: Play Again, High Scores, Instructions, About, Exit
        press(m, FIRE);
        assertTrue(c.playing);
        // A fresh game: lives 2 and health 10 again.
        assertEquals(2, m.lives);
        assertEquals(10, c.player.health);
        assertEquals("canvas", m.screen);
    }

    @Test
    public void instructionsFromTheEndMenuOnlyShowTheInstructions() throws Exception {
        vcop m = endMenu();
        // Two DOWNs reach Instructions; moveLevel staying 1 and the music still playing show that
        // only the viewer opened.
        press(m, DOWN, DOWN, FIRE);
        assertSame(m.instructionsScreen, m.display.getCurrent());
        assertEquals(1, m.gameCanvas.moveLevel);
        assertEquals(Player.STARTED, MusicPlayer.player.getState());
    }
}
