/*
 * Plays one of two looping MIDI resources through one static Player, which other classes can also
 * read, and replaces whatever was playing before. play stops the previous player unless the
 * stopped flag is already set. It then builds a new player from the openMidi stream, sets looping
 * and volume, and starts it only when the host's sound flag is on. stop releases the player and
 * sets the flag.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer{

    //for playing music
    public static Player player;

    public vcop host;

    private boolean isStopped=true;

    public MusicPlayer(vcop parent) {
        host=parent;
    }

    public final void play( byte sound ) {

        // isStopped starts true, so the first call skips stop.
        if(!isStopped) stop();

        try {
            try {

                isStopped=false;
                player=null;

                player = Manager.createPlayer(openMidi(sound), "audio/midi");
                // A loop count of -1 repeats the tune until stop is called.
                player.setLoopCount(-1);
                player.realize();

                VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
                control.setLevel(75);
                player.prefetch();

            }catch (MediaException e) {
                System.out.println("Media Exception occured while trying to load player ");
                e.printStackTrace();
            }

            // With sound off, the player is built and prefetched but never started.
            if(host.soundOn)
                if(player!=null)player.start();

       } catch (Exception ee) {
             System.out.println("Media Exception occured while trying to load player ");
             ee.printStackTrace();
       }

        

    }

    /**
     * Index 0 opens the menu tune and index 1 the in-game tune; any other index returns null.
     */
    public final InputStream openMidi(int index) {
        InputStream is = null;
        try {

            switch(index){
                case 0: {
                    is = getClass().getResourceAsStream( "/menu.mid");
                    break;
                } case 1: {
                    is = getClass().getResourceAsStream( "/dishkyaon_ingame.mid");
                }
            }

        } catch (Exception e) {
           System.out.println("Exception occured while trying to load players");
           e.printStackTrace();
        }

        return is;
    }

    public final void stop() {
        try{
            // An error while stopping is ignored, and the player, if any, is still deallocated and
            // closed.
            player.stop();
        }catch(Exception e){}

        if(player!=null) {
            player.deallocate();
            player.close();
        }

        isStopped=true;
    }
}
