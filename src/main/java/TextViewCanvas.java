import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas used to view the text for the high scores and help screen etc...
 *
 */
public final class TextViewCanvas extends FullCanvas implements Runnable {

    public vcop                host;            //main midlet

    public Thread thread;                    // thread for scrolling the title

    // images used for the up and down arrows
    public Image down,up;
    public boolean scroll;                   // indicates if we scroll the title or not
    public Font f,f_title;                   // fonts for drawing the text

    public int canvasW,          // canvas W
                canvasH;          // canvas height

    // title drawn at the top of the canvas
    public String title = "";

    public int scroll_y=0;                   // used to where to start drawing text from (Y)

    public int lines_per_page=6;             // how many lines per page we can draw

    public Vector lines = new Vector( 1,1 ); // text for each line is stored here

    public int topMargin=35;                 // whitespace at top of canvas
    /**
     * wrapText uses this as the pixel width limit of a line.
     */
    public int lineWidth=225;                // max width;

    //x position of the scrolling title
    public int x_TextPosition;

    /**
     * Constructs a new instance of this class
     * @param string title drawn at the top, also passes the midlet
     */

    public TextViewCanvas( String string,vcop parent ) {
        super();

        // The scrolling title starts from the middle of the screen.
        x_TextPosition=this.getWidth()/2;

        //set title to display
        title=string;
        host=parent;

        //get canvas height and width
        canvasW=this.getWidth();
        canvasH=this.getHeight();

        //load fonts
        f   = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        f_title= Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

        //calculate how many lines we can fit on the screen
        lines_per_page = (canvasH-topMargin)/f.getHeight();

        //if we are here then canvas scrolls so dnt mind getting below bottom of display
        lines_per_page--;
        
        thread = new Thread( this );
        // The thread loops forever and checks scroll every 300 ms, so scroll can still be set
        // after it starts.
        thread.start();

        //see here if we have to scroll or not
        if(f_title.stringWidth(string)>=canvasW)scroll=true;

        try {
            up   = Image.createImage("/up.png");
            down = Image.createImage("/down.png");
        } catch (Exception ee) { ; }
    }

    /**
     * Implementation of Runnable.run()
     */
    public final void run( ) {

        while( true ){

            if(scroll) {
                    // The title moves 5 px left every 300 ms. Once it is entirely past the left
                    // edge, it restarts at the right edge.
                    x_TextPosition-=5;
                    if( (-1)*x_TextPosition>=f_title.stringWidth(title))x_TextPosition=canvasW;
                    repaint();
                }
            try {
                Thread.sleep( 300);
            } catch( Exception e ) { ; }
        }
    }

    /**
    * Wraps the text
    * @param s string containing the text
    */

    public final void wrapText(String s) {
        
        // Lines are appended to the existing vector; nothing here clears earlier ones.
        String newLine = "";

        String newText = null;

        while( s.equals("") != true ) {

            // add a space character to the current string
            s+=" ";

            // find next string which does not contain a space
            // get the string from start of this string (index 0)
            // to the index of the next space
            newText = s.substring(0,s.indexOf(" "));

            // remove any spaces from the string
            newText = newText.trim();

            // A word narrower than the limit is placed whole. A wider word is split character by
            // character below.
            if( f.stringWidth(newText) < lineWidth ) {

                // add the next word to the current line (newLine)
                // only if the resulting string width is less than line width
                if( f.stringWidth( newLine + s.substring(0,s.indexOf(" ")) + " ") <= lineWidth ) {

                    // Each word is stored with a trailing space, and that space is included in the
                    // width check above.
                    newLine += s.substring(0,s.indexOf(" ")) + " ";

                    // update s, to remove the word we just added to the newLine
                    s=s.substring( (s.trim( )+" ").indexOf(" ")).trim( );

                } else {
                    // newLine is at the maximum line width
                    // lets add the current line to the list

                    lines.addElement(newLine);

                    // empty the string for new line
                    newLine="";
                }

                // we need to get the next "word" in the string s. so trim any spaces
                
                s=s.trim( );
            } else {

                // we need to break the word into characters

                // the string (newLine) has reached the
                // maxmimum line width which is allowed
                if( !newLine.equals( "") ) lines.addElement( newLine );

                newLine="";


                // Characters are taken from newText and s together, so s stays aligned with the
                // rest of the word.
                while( !newText.equals("") ) {
                    // test next character
                    if( f.stringWidth( newLine + newText.substring(0,1)) <= lineWidth ) {
                        newLine += newText.substring(0,1);

                        newText=newText.substring(1,newText.length());
                        s=s.substring(1,s.length());
                    } else {

                        // we have reached newLine-width
                        lines.addElement( newLine );
                        newLine="";

                        // check if the rest of the word will fit on the empty line
                        if(f.stringWidth(newText) <= lineWidth)break;
                    }
                }
            }
        }// end while (s.equals("") != true )

        // The last, partly filled line is kept.
        if( !newLine.equals( "" ) )lines.addElement( newLine );
    }

    /**
    * Sets the text
    */

    public final void setText( String string ) {

            // and try to wrap the text to the screen
            wrapText( string );
            repaint( );
    }

    /**
    * Implementation of Canvas.paint()
    */

    public final void paint( Graphics g ) {
        //plain background
        g.setColor(149, 149, 154 );
        g.fillRect(0,0,this.getWidth( ),this.getHeight( ));

        //draw customized title
        g.setColor(171, 171, 171 );
        // The title bar is 30 px high; the text starts at topMargin 35 below it.
        g.fillRect(0,0,this.getWidth( ),30);

        g.setFont(f_title);
        g.setColor( 0, 0, 0 );

        if(scroll) {
            g.drawString(title,x_TextPosition,5,Graphics.TOP|Graphics.LEFT);
        }else{
            int x_loc = this.getWidth()/2-f_title.stringWidth(title)/2;
            g.drawString(title,x_loc,5,Graphics.TOP|Graphics.LEFT);
        }
        
        g.setFont(f);
        g.setColor( 0, 0, 0 );

        // Lines scroll_y to scroll_y + lines_per_page are drawn, inclusive.
        for( int i=scroll_y,j=0; i<lines.size( ) && i<=scroll_y+lines_per_page; i++,j++ )
            g.drawString((String)lines.elementAt(i),10, topMargin + (j*f.getHeight( )),20);

        // The up arrow shows whenever the view is not at the first line.
        if( scroll_y>0 ){
            int a=(this.getWidth()-up.getWidth())/2;
            g.drawImage(up,a,32,20);

        }
        
        // The down arrow shows only while lines remain below the last drawn one.
        if( scroll_y+lines_per_page+1<lines.size( ) ){
            int a=(this.getWidth()-down.getWidth())/2;
            g.drawImage(down,a,this.getHeight()-6,20);
        }

        //draw back
        g.setColor(171,171, 171);
        f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(f);
        g.drawRect(this.getWidth()-f.stringWidth("Back")-4,this.getHeight()-f.getHeight(),canvasW,canvasH);
        g.fillRect(this.getWidth()-f.stringWidth("Back")-4,this.getHeight()-f.getHeight(),canvasW,canvasH);
        g.setColor(0,0,0);
        g.drawString("Back",this.getWidth()-2,this.getHeight()-1,Graphics.BOTTOM|Graphics.RIGHT);

        
    }

    /**
    * Callback for when key is pressed
    */

    public final void keyPressed( int keyCode ) {
        switch( keyCode ) {
            case -7: { // right soft key: back to the menu

                    // Going back resets the view to the top for the next visit.
                    scroll_y=0;
                    host.screen="menu";
                    host.gameCanvas.subScreenShown=false;
                    host.display.setCurrent(host.gameCanvas);
                    host.gameCanvas.repaint();
                    host.gameCanvas.serviceRepaints();


                } break;
            // The left soft key does nothing on this screen.
            case -6:
                return;
        }

        int action = getGameAction( keyCode );

        switch( action ) {
            case UP: {
                    if( scroll_y>0 && scroll_y<=lines.size( )-1){
                         if(scroll_y-lines_per_page>0) scroll_y-=lines_per_page;
                         else scroll_y=0;
                        
                    }
    
                    repaint( );
                    serviceRepaints( );

                return;
                }

            case DOWN: {
                        if( scroll_y+lines_per_page+lines_per_page<lines.size( ) )scroll_y+=lines_per_page;
                        else{
                             if( scroll_y+lines_per_page+1<lines.size( ) ) { scroll_y+=lines_per_page; }
                        }
                       
                    repaint( );
                    serviceRepaints( );

                return;
                }

            default:{ repaint();            serviceRepaints();}
        }
    }

}
