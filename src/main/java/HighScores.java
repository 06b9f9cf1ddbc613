import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps up to five names and scores, stored as record 1 of the record store "vcop222".
 */
public final class HighScores {

    private static HighScores instance;

    // number of scores currently saved
    private int count=0;


    public String []names;              // list of names for players
    public int []scores;                // list of scores

    // last score
    public int lastScore=0;

    // top score
    public int topScore=0;

    /**
    * Returns an instance of this class
    * @param m MIDlet
    * @return instance to this class
    * @throws IOException if this object could not be created
    * @throws RecordStoreException if this object could not be created
    */

    public final static synchronized HighScores getInstance(MIDlet m) throws IOException, RecordStoreException{
        // Each call builds a new instance and reloads it from the record store.
        instance = new HighScores(m);
        return instance;
    }

    /**
    * Constructs a new instance of this class (private)
    * @param m MIDlet
    */

    private HighScores(MIDlet m) throws IOException, RecordStoreException{

        // Five fixed slots; a null name marks an empty slot.
        names = new String[5];
        scores = new int[5];
        // A store that cannot be opened or read leaves the table empty, and saves then fail.
        try {
            load();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
    * Loads the record store
    * @throws IOException if object could not be created
    * @throws RecordStoreException if object could not be created
    */

    private synchronized final void load() throws IOException, RecordStoreException {
            RecordStore rs = null;
            byte []data = null;
            DataInputStream dis=null;
            ByteArrayInputStream bis=null;
        try {
            rs = RecordStore.openRecordStore("vcop222", true);

            if (rs.getNumRecords() == 0) {
                // add an empty record
                data=null;
                // An empty record is added on first run so that record 1 exists when save calls
                // setRecord.
                rs.addRecord(data, 0, 0);
            } else {
                // load previously saved records
                data = rs.getRecord(1);

                // getRecord returns null for a record with no data, as on the first load after it
                // was created.
                if (data != null) {
                    bis = new ByteArrayInputStream(data);
                    dis =new DataInputStream(bis);

                    try{
                        // The layout is topScore, lastScore, the pair count, then each name and
                        // its score, both as UTF strings.
                        topScore=dis.readInt();
                        lastScore=dis.readInt();
                    }catch(Exception e){}

                    for (int len=dis.readInt(), i=0; len > 0; len--, i++) {
                        names[i]=dis.readUTF();
                        scores[i]=Integer.parseInt(dis.readUTF());
                        count++;
                    }
                }
            }
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (Exception e) { ; }
            }

            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) { ; }
            }
        }
    }

    /**
    * Saves data to the record store
    * @exception IOException if data cannot be saved to the record store
    * @exception RecordStoreException if data cannot be saved to the record store
    */

    public final synchronized void save(boolean bChange) throws IOException, RecordStoreException {
        RecordStore rs = null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            dos.writeInt(topScore);
            dos.writeInt(lastScore);
            // load reads this count back as the number of name/score pairs, so it must equal the
            // number of non-null names written below.
            dos.writeInt(count);

            for(int i=0;i<5;i++) {
                if(names[i]!=null) {
                    String name=names[i];
                    String score=Integer.toString(scores[i]);

                    dos.writeUTF(name);
                    dos.writeUTF(score);
                }
            }

           byte[] data = bos.toByteArray();
           // Opened without create, so load must have created the store and record 1 first.
           rs = RecordStore.openRecordStore("vcop222", false);
           rs.setRecord(1, data, 0, data.length);
        } finally {
            try {
                dos.close();
            } catch (Exception e) { ; }
            if (rs != null) {
                try {
                    rs.closeRecordStore();
                } catch (Exception e) { ; }
            }
        }
    }

    /**
    * Adds this score if its of high score
    */

    public synchronized final void addScore(String strName,int iScore) {
        // count becomes the number of filled slots from index 0, at most 5.
        count=0;
        while(names[count]!=null) {
            count++;
            if(count==5)break;
        }

        boolean bCont=false;

        // With all five slots filled, a new score replaces the last (lowest) slot only if it is
        // strictly greater. The table is sorted below.
        if(count==5&&iScore>scores[4]) {
            names[4]=strName;
            scores[4]=iScore;
        }else{
            if(count<5) {
                for(int i=0;i<5;i++) {
                    // When the table is not full, an exact repeat of name and score is not added
                    // again.
                    if((names[i]!=null&&names[i].equals(strName)) && scores[i]==iScore){bCont=true; break;}
                }

                if(bCont==false) {
                    names[count]=strName;
                    scores[count]=iScore;
                    count++;
                }
            }
        }

        //bubblesort
        for(int i=0;i<count-1;i++) {
            for(int j=i+1;j<count;j++) {
                if(scores[j]>scores[i]) {
                    int temp=scores[i];
                    scores[i]=scores[j];
                    scores[j]=temp;

                    String strTemp=names[i];
                    names[i]=names[j];
                    names[j]=strTemp;
                }
            }
        }

        // A failed save is ignored; the in-memory table keeps the change.
        try{
        save(true);
        }catch(Exception e){}
    }

    /**
    * Returns a value you use to check if this is a high score
    */

    public final boolean isHighScore(int iScore) {
        int count=0;
        while(names[count]!=null) {
            count++;
            if(count==5)break;
        }

        // With fewer than five entries, any score counts. Otherwise it must beat the score in the
        // last slot.
        if(count==5&&iScore<=scores[count-1])return false;

        return true;
    }
}
