import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts vcop in MicroEmulator's Headless host and presses keys on the screen it shows.
 */
public class Phone {

    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    interface Condition {
        boolean holds();
    }

    /** Starts vcop on a 240x320 screen with a memory record store and waits for its menu. */
    static vcop start() throws Exception {
        return start("--rms", "memory", "--resizableDevice", "240", "320");
    }

    static vcop start(String... device) throws Exception {
        String[] args = new String[device.length + 3];
        System.arraycopy(device, 0, args, 0, device.length);
        args[device.length] = "--appclassloader";
        args[device.length + 1] = "system";
        args[device.length + 2] = "vcop";
        Headless.main(args);
        final vcop m = (vcop) MIDletBridge.getCurrentMIDlet();
        waitFor(new Condition() {
            public boolean holds() {
                return m.screen == "menu";
            }
        });
        return m;
    }

    static void waitFor(Condition c) throws InterruptedException {
        for (int i = 0; i < 100 && !c.holds(); i++) Thread.sleep(50);
        if (!c.holds()) throw new AssertionError("timed out");
    }

    static boolean ended(vcop m) {
        return MIDletBridge.getMIDletContext(m) == null;
    }

    /** Presses the keys, one after another, on whatever the display shows. */
    static void press(vcop m, int... keys) throws Exception {
        for (int key : keys) {
            Displayable d = m.display.getCurrent();
            d.getClass().getMethod("keyPressed", int.class).invoke(d, key);
            settle(m);
        }
    }

    /** Waits until the display has carried out what was asked of it so far (setCurrent is queued). */
    static void settle(vcop m) throws InterruptedException {
        if (ended(m)) return;
        final boolean[] done = { false };
        m.display.callSerially(new Runnable() {
            public void run() {
                done[0] = true;
            }
        });
        waitFor(new Condition() {
            public boolean holds() {
                return done[0];
            }
        });
    }
}
