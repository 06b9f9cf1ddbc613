/**
 * Per-character state. The byte constructor and reset set the same values, and they must be kept
 * in step.
 */
public final class PlayerState {

    public byte kind;      // character type

    public int x;

    public int slot;

    public int elapsed;    // elapsed time (for animation intervals)

    public int deadline;   // sum of elapsed and interval

    public boolean active; // if this character is enabled

    public int interval=15; // time between frames

    public boolean visible; // does owner want it to be visible

    public boolean paused; // is this character paused

    public int health;     // player health

    public int ammo;       // ammo of player

    public int level;

    public int phase;

    public boolean hitFlag; // has this character been hit

    public boolean canMove; // true if character can move

    public boolean canFire; // true if character can fire

    public boolean dirty;  // indicates if the look of player changed or not

    public int stepCount;

    public int targetIndex;

    public int nextIndex;

    public boolean flashing;

    public boolean blinking;

    public boolean locked;

    /**
     * This constructor leaves every field at its Java default, so kind, health and targetIndex are
     * 0 and only interval is 15.
     */
    public PlayerState(GameCanvas canvas) {}

    /**
     * Constructs a new instance of this class
     */

    public PlayerState(byte type) {

        kind = -1;

        elapsed = 0;                      // set time passed to zero

        // With elapsed 0 and interval 15, the first deadline is 15.
        deadline = elapsed + interval;    // update deadline

        active = false;                   // player is not active

        visible = false;                  // player not visible

        health = 10;                      // player 10 health

        ammo   = 0;                       // no bullets

        level=0;

        hitFlag = false;                  // is player hit flag

        canMove=true;

        canFire=true;

        paused = false;

        dirty = false;

        stepCount=0;

        // These start at -1 here, whereas the other constructor leaves them at 0.
        targetIndex=-1;

        nextIndex=-1;

        flashing=false;

        locked=false;

        blinking=false;
    }

    /**
     * resets player to brand new state
     */
    public final void reset( ) {
        // x, slot, phase and interval are left unchanged, so the deadline uses the current
        // interval.
        kind = -1;

        elapsed = 0;

        deadline = elapsed + interval;

        active = false;

        visible = false;

        health = 10;

        ammo   = 0;

        level=0;

        canFire=true;

        paused = false;

        dirty = false;

        stepCount=0;

        hitFlag = false;

        canMove=true;

        targetIndex=-1;

        nextIndex=-1;

        flashing=false;

        locked=false;

        blinking=false;
    }
}
