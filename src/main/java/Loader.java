/**
 * The loader: a thread that builds what the game needs in steps while the logo screen shows
 * gameCanvas.loadProgress rising to 7, then starts the menu music and shows the main menu.
 */
public final class Loader implements Runnable {

    public vcop host;                      //main midlet

    public boolean running = true;         //the loader runs while set

    /**
     * Constructs a new instance of this class and starts loading
     */
    public Loader(vcop parent) {
        host = parent;
        new Thread(this).start();
    }

    /**
     * Implementation of Runnable.run()
     */
    public final void run() {
        GameCanvas canvas = host.gameCanvas;
        canvas.positions = new PlayerState[6];

        // steps 1 to 6: the six positions across the screen
        for (int n = 0; n < 6; n++) {
            PlayerState position = new PlayerState((byte) n);
            position.slot = n;
            position.x = canvas.getWidth() * (2 * n + 1) / 12;
            canvas.positions[n] = position;
            if (!step(canvas)) return;
        }

        // step 7: the player, and name entry, which needs the game canvas
        canvas.player = new PlayerState(canvas);
        canvas.keyboard = new KeyboardCanvas(host);
        if (!step(canvas)) return;

        // the music is ready before the menu can start a game, which plays another track
        host.musicPlayer.play((byte) 0);
        host.screen = "menu";
        canvas.repaint();
    }

    /**
     * Shows one more step done; false once the loader is stopped
     */
    public final boolean step(GameCanvas canvas) {
        try {
            Thread.sleep(150);
        } catch (Exception e) { ; }
        canvas.loadProgress++;
        canvas.repaint();
        return running;
    }
}
