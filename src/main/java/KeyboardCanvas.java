import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * This class implements the canvas which the user will use to enter in his/her name
 */

public final class KeyboardCanvas extends FullCanvas implements Runnable {

    public vcop         host;                      // main class

    public Image        keyboardImage;             // image used for drawing the keyboard   
    public Graphics     g_off;                     // graphics used for drawing off screen
    public Image        img;                       // offline image

    public int          score=0;                     // score given to the user

    public String       strTextEntry;              // string containing text

    public boolean       bUpperCase;                //is it upper case
    public boolean       bTryShiftNow;              //do we need to shift now

    public int           iCancelW;                  //width of cancel box;
    public int           iCancelH;                  //height of cancel box;

    public Thread mainThread;                      // main thread

    public boolean hasFocus;                                // indicates if has focus
    public boolean keepTrying=true;                        // indicates if still running

    // used for drawing the cursor
    public int MAX_TEXT        = 6;                    //number of chars allowed
    public int spacingX        = 1;                    //space between keys
    public int spacingY        = 5;                    //space between lines

    public int cursorX;                                //Cursor X position relative to left hand corner of the keyboard image
    public int cursorY;                                //Cursor y position relative to top of the keyboard image
    public int cursorW;                                //Cursor width
    public int cursorH;                                //Cursor height

    public int keyX            =8;                     //X of start of keys relative to begining of image
    public int keyY            =5;                     //Y of start of keys relative to begining of image
    public int keyW            =12;                    //width of a key
    public int keyH            =12;                    //height of a key

    public int cursorCount     =0;                     //counter used for identifying if we need to draw the cursor at that point
    
    public int prevCursorPos;                          //used for storing cursor position in keys when shift is being tested

    public int cursorPosKey;                      //holds values for key cursor
    public int cursorPosRow;

    public int menuImageWidth;                     //width of the off-screen keyboard image
    public int menuImageHeight;                    //height of the off-screen keyboard image

    public int shiftX          =86;                //x-coordinate of shift word;
    public int shiftY          =56;                //y-coordinate of shift word
    public int shiftW          =12;                //widht of shift word
    public int shiftH          =12;                //height of shift word

    public int delX            =99;                //x-coordinate of del word;
    public int delY            =56;                //y-coordinate of del word
    public int delW            =12;                //widht of del word
    public int delH            =12;                //height of del word

    public int clrX            =114;               //x-coordinate of clear word;
    public int clrY            =56;                //y-coordinate of clear word
    public int clrW            =20;                //widht of clear word
    public int clrH            =12;                //height of clear word

    public int endX            =118;               //x-coordinate of end word;
    public int endY            =73;                //y-coordinate of end word
    public int endW            =20;                //widht of end word
    public int endH            =20;                //height of end word

    /**
     * Rows 0 to 2 and keys 0 to 5 of row 3 type their character. Keys 6 to 9 of row 3 are the
     * shift, del, clr and end commands drawn in the keyboard image, so their strings are never
     * typed.
     */
    public String[][] keyword = {
                                {"1","2","3","4","5","6","7","8","9","0"},
                                {"a","b","c","d","e","f","g","h","i","j"},
                                {"k","l","m","n","o","p","q","r","s","t"},
                                {"u","v","w","x","y","z","~","@","#","$"}
                            };

    /**
    * Main constructor for class
    * from vcop
    */

    public KeyboardCanvas( vcop parent ) {
        super();

        host = parent;

        //initialise text
        strTextEntry = "";

        //size of the Cancel box, taken from the game canvas
        iCancelW = host.gameCanvas.cancelWidth;
        // host.gameCanvas must already exist when this canvas is built, since the Cancel box size
        // is copied from it once here.
        iCancelH = host.gameCanvas.cancelHeight;

        // These must match keyboard.png: the off-screen buffer is created at this size and the
        // centring in paint uses the width.
        menuImageWidth=146;       //width of the off-screen keyboard image
        menuImageHeight=98;      //height of the off-screen keyboard image

        try{
            keyboardImage = Image.createImage("/keyboard.png");
            // imagesLoaded is only counted when the image loads; on failure keyboardImage stays
            // null.
            host.imagesLoaded++;
        } catch(IOException e) {
            System.err.println( "Failed loading images!" );
        }

        // start a new thread for blinking cursor
        mainThread= new Thread( this);
        // The thread lives as long as keepTrying is true and only repaints while hasFocus is set.
        mainThread.start();

        hasFocus=false;
    }

    /**
    *  This method gains focus
    */

    public final void gainFocus() {
        hasFocus = true;
    }

    /**
    *  This method loses focus
    */

    public final void loseFocus() {
        hasFocus = false;
    }

    /**
    *  When this canvas is hidden
    */
    public final void hideNotify() {
         // When hidden while the screen is anything but "menu", the game canvas is brought back
         // showing the score screen.
         if( host.screen!="menu" ) {
            host.screen="score";
            host.display.setCurrent( host.gameCanvas );
            host.gameCanvas.repaint();
            host.gameCanvas.serviceRepaints();
          }
    }

    /**
    * Call to make this canvas appear
    * sent the socre also
    */
    
    public final void show(int score) {
        // Every show starts in upper case with a one-shot shift, with the cursor on row 1 key 0
        // ("a").
        gainFocus();

        //pass the score
        this.score=score;

        // bTryShiftNow makes the shift one-shot: the first typed character is upper case and the
        // case then drops back to lower.
        bUpperCase= true;
        bTryShiftNow=true;

        cursorX=keyX;
        cursorY=keyY;

        cursorPosKey=0;
        cursorPosRow=1;
        prevCursorPos=0;

        cursorW=keyW;
        cursorH=keyH;

        // setCursor overwrites the cursorX/cursorY set above with the grid position of row 1 key
        // 0.
        setCursor();
    }
    
    /**
    * Simply sets the current selection
    */

    public final void submitText() {
        //Have a cap on the size of the name here
        if( (cursorPosRow==3 && cursorPosKey<=5) || cursorPosRow<3 ) {
                // Only character keys reach here. Once MAX_TEXT (6) characters are entered,
                // further character keys are ignored without notice.
                if( strTextEntry.length( )<MAX_TEXT) {
                    if( !bUpperCase ) {
                        strTextEntry=strTextEntry+keyword[cursorPosRow][cursorPosKey];
                    } else {
                        strTextEntry=strTextEntry+(keyword[cursorPosRow][cursorPosKey]).toUpperCase();
                        // After show, pressing b, o, b gives "Bob". Digits and symbols are
                        // unchanged by toUpperCase but still use up the one-shot shift.
                        if(bTryShiftNow)bUpperCase= false;
                        bTryShiftNow=false;
                    }
                }
            }
        // Row 3 keys 0 to 5 also enter this block but match none of the command keys, so nothing
        // more happens.
        if(cursorPosRow==3) {

                //if shift here then must do more
                if( cursorPosKey==6 ){
                    // Pressing shift toggles the case and ends the one-shot mode, so the chosen
                    // case then holds until shift is pressed again.
                    if(bUpperCase)bUpperCase=false;
                    else bUpperCase=true;
                    if(bTryShiftNow)bTryShiftNow=false;
                    return;
                }else

                //if del
                if( cursorPosKey==7 ) {
                    // On an empty entry this does nothing.
                    if( strTextEntry.length( )>0)strTextEntry=strTextEntry.substring( 0, strTextEntry.length( )-1);return;
                }else

                //if clr
                if( cursorPosKey==8 ) {
                    strTextEntry="";return;
                }else

                //if END
                if( cursorPosKey==9 && strTextEntry.length( )>0 ) {
                    loseFocus();
                    host.newGame( strTextEntry );
                    host.screen= "score";
                    host.display.setCurrent(host.gameCanvas);
                }

            }
    }

    /**
    * Changes the current cursor position
    */

    public final void setCursor() {
        
        // The command keys use fixed rectangles around their labels in the image. All other keys
        // are placed on the key grid.
        if(cursorPosRow==3 && cursorPosKey==6) {
            cursorX = shiftX;
            cursorY = shiftY;

            cursorW = shiftW;
            cursorH = shiftH;
        } else
        if(cursorPosRow==3 && cursorPosKey==7) {
            cursorX = delX;
            cursorY = delY;

            cursorW = delW;
            cursorH = delH;
        } else
        if(cursorPosRow==3 && cursorPosKey==8) {
            cursorX = clrX;
            cursorY = clrY;

            cursorW = clrW;
            cursorH = clrH;
        } else
        if(cursorPosRow==3 && cursorPosKey==9) {
            cursorX = endX;
            cursorY = endY;

            cursorW = endW;
            cursorH = endH;
        } else{
            cursorW=keyW;
            cursorH=keyH;

            // Row 2, key 3 gives x = 8 + 12*3 + 3*1 = 47 and y = 5 + 12*2 + 2*5 = 39.
            cursorX = keyX + cursorW * cursorPosKey + (cursorPosKey)*spacingX;
            cursorY = keyY + cursorH * cursorPosRow + (cursorPosRow)*spacingY;
        }

    }

    /**
    *  key has been pressed so do corresponding actions
    */

    public final void keyPressed( int keyCode ) {
        switch( keyCode ) {
            case -7: { // right soft key: cancel
                    // With sound on, any running track is stopped and track 0 (menu music) is
                    // started before returning to the menu.
                    if(host.soundOn)
                        try{
                            if(MusicPlayer.player.getState()==Player.STARTED)host.musicPlayer.stop();
                            host.musicPlayer.play((byte)0);
                        }catch(Exception e){System.out.println("KEY_NUM5  6905 "+e);}

                    host.gameCanvas.resetGame();
                    host.gameCanvas.awaitingName= false;
                    host.screen= "menu";
                    host.gameCanvas.menuRequested= true;
                    host.gameCanvas.subScreenShown= false;
                    host.display.setCurrent(host.gameCanvas);

                    host.gameCanvas.repaint();
                    host.gameCanvas.serviceRepaints();
                } break;

            // An empty name is not submitted; the key is then ignored.
            case -6: { // left soft key: submit
                    if( strTextEntry.length( )>0 ) {
                        loseFocus( );
                        host.newGame( strTextEntry );
                        host.gameCanvas.awaitingName= false;
                        host.screen= "score";
                        host.display.setCurrent(host.gameCanvas);
                    }
                } break;

            // Returning here stops the same press from also reaching the FIRE case below, where
            // key 5 is usually mapped, and submitting twice.
            case KEY_NUM5: {
                    submitText();
                    return;
            }
        }

        int actionKey = getGameAction( keyCode );

        switch( actionKey ) {
            // END (row 3 key 9) is reached only vertically. prevCursorPos holds the column to
            // return to when leaving it.
            case UP: {
                    if( cursorPosRow>0 ) {
                        if( cursorPosRow==3&&cursorPosKey==9 ) {
                             // A remembered column of 9 would land back on END, so 8 is used
                             // instead.
                             if(prevCursorPos==9){cursorPosKey=8;prevCursorPos=8;}
                             else{
                                cursorPosKey=prevCursorPos;

                             }
                        } else {
                            cursorPosRow--;
                        }
                    } else{
                        // UP from row 0 wraps to END and remembers the current column.
                        if( cursorPosRow==0 ) {
                            prevCursorPos=cursorPosKey;
                            cursorPosKey=9;
                            cursorPosRow=3;
                        }
                    }
                } break;

            case LEFT: {
                    if( cursorPosKey>0 ) cursorPosKey--;
                    else {
                        // Wrapping left from key 0 goes to key 9, except on row 3, where key 8 is
                        // used so END is not reached sideways.
                        cursorPosKey=9;
                        if( cursorPosRow==3&&cursorPosKey==9 ) {
                            cursorPosKey=8;
                        }
                    }
                    break;
                }

            case RIGHT: {
                    if( cursorPosKey<9 ) {
                        cursorPosKey++;
                        // Stepping right onto END on row 3 wraps to key 0 instead.
                        if(cursorPosRow==3&&cursorPosKey==9) {
                            cursorPosKey=0;
                        }
                    }else{
                        cursorPosKey=0;
                    }
                    break;
                }

            case DOWN: {
                    if( cursorPosRow<3 ) cursorPosRow++;
                      else{
                            // DOWN from END wraps to row 0 at the remembered column. DOWN from any
                            // other key of row 3 moves to END and remembers the column.
                            if(cursorPosRow==3&&cursorPosKey==9){
                                cursorPosRow=0;
                                cursorPosKey=prevCursorPos;
                            }else if(cursorPosRow==3&&cursorPosKey<=8){
                                prevCursorPos=cursorPosKey;
                                cursorPosKey=9;
                            }
                        }
                    break;
                }

            case FIRE: {
                    submitText();
                } break;
                
        }// end switch

        // The cursor rectangle is recomputed after every key, soft keys included.
        setCursor();
    } //end key pressed method

    /**
    * Implementation of Runnable.run()
    */

    public final void run( ) {

        try {
            // After the first 500 ms wait, the canvas repaints every 200 ms while focused and
            // checks again every second while not.
            Thread.sleep( 500);
        } catch( Exception e ) { ; }

        while(keepTrying) {

            while(hasFocus) {
               try {
                    Thread.sleep( 200);
                } catch( Exception e ) { ; }
                repaint( );
            }

            try {
                Thread.sleep( 1000);
            } catch( Exception e ) { ; }

       } // end keepTrying
    }

    /**
    * Implementation of Canvas.paint()
    */

    public final void paint( Graphics g ) {
            // if the offscreen-graphics-buffer has not yet been created
            if( g_off == null ) {

                //create the image of the canvas ( off screen )
                img = Image.createImage(menuImageWidth, menuImageHeight);
                // The buffer is created on the first paint only and reused afterwards.
                g_off = img.getGraphics();
            }

            //Draw the keyboard
            g_off.drawImage( keyboardImage,0,0,Graphics.TOP|Graphics.LEFT );

            // cursorCount goes 2, 4, 6, so the cursor is drawn on one paint in three. The keyboard
            // image is redrawn each time, which erases it on the other two, so the cursor blinks.
            cursorCount+=2;
            if( cursorCount==6 ) {
                g_off.setColor( 255, 0, 0);
                cursorCount=0;

                //draw cursor
                g_off.drawRect(cursorX,cursorY,cursorW,cursorH);

            }

            //draw shift if its uppercase
            if(bUpperCase) {
                // White pixels form an arrow over the shift label, placed by offsets from
                // shiftX/shiftY, to show upper case is on.
                g_off.setColor( 255, 255, 255 );
                g_off.fillRect(shiftX+6,shiftY+2,1,1);
                g_off.fillRect(shiftX+4,shiftY+4,5,1);
                g_off.fillRect(shiftX+5,shiftY+3,3,8);
            }

            //draw text
            g_off.setColor( 0, 0, 0 );
            Font fText= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g_off.setFont(fText);
            // The text is bottom-anchored at y 92 inside the 146x98 buffer.
            g_off.drawString(strTextEntry,13,92,Graphics.BOTTOM|Graphics.LEFT);

            // copy off screen-graphics to on screen canvas
            int x = ((this.getWidth( )-menuImageWidth)/2);
            g.setColor( 149, 149, 154 );
            g.fillRect(0,0,this.getWidth(),this.getHeight( ));
            Font f = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD,Font.SIZE_LARGE);
            g.setFont(f);
            g.setColor(  0,  0,  0 );
            // Both header lines are centred using their width in the large bold font.
            int score_width=f.stringWidth("Score:"+score);
            int prompt_width=f.stringWidth("Enter your name");
            int loc_x = (this.getWidth()/2)-score_width/2;
            g.drawString("Score:"+score,loc_x,5,Graphics.TOP|Graphics.LEFT);
            g.drawString("Enter your name",(this.getWidth()/2)-prompt_width/2,25,Graphics.TOP|Graphics.LEFT);
            // The buffer is centred horizontally, e.g. on a 176 px wide screen x = (176-146)/2 =
            // 15.
            g.drawImage( img,x,75,Graphics.TOP|Graphics.LEFT);

            //draw submit
            Font fCancel= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            g.setFont(fCancel);
            g.setColor(171,171,171);
            // The Submit box sits at the bottom left, sized from the text width and font height.
            g.drawRect(0,this.getHeight()-fCancel.getHeight(),fCancel.stringWidth("Submit")+3,this.getHeight());
            g.fillRect(0,this.getHeight()-fCancel.getHeight(),fCancel.stringWidth("Submit")+3,this.getHeight());
            g.setColor(0,0,0);
            g.drawString("Submit",0+2,this.getHeight(),Graphics.BOTTOM|Graphics.LEFT);

            //Draw cancel
            g.setColor(171,171,171);
            // The Cancel box starts just left of the text, with its size taken from the game
            // canvas.
            g.drawRect(this.getWidth()-fCancel.stringWidth("Cancel")-4,this.getHeight()-fCancel.getHeight(),iCancelW,iCancelH);
            g.fillRect(this.getWidth()-fCancel.stringWidth("Cancel")-4,this.getHeight()-fCancel.getHeight(),iCancelW,iCancelH);
            g.setColor(0,0,0);
            g.drawString("Cancel",this.getWidth()-2,this.getHeight(),Graphics.BOTTOM|Graphics.RIGHT);
    }
}
