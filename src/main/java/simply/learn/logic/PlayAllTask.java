/*
 * Steps through a PlayView's phrase list one item at a time. Each task marks its index as playing,
 * sleeps in the background for that phrase's sound length plus 200 ms, then asks the view to start
 * a task for the next index. The chain ends after the last phrase, or when a task is cancelled,
 * since AsyncTask then skips onPostExecute.
 */
package simply.learn.logic;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import simply.learn.course.Phrase;
import simply.learn.view.PlayView;

public class PlayAllTask extends AsyncTask<Void, Void, Void> {
    private int startIndex;
    private PlayView view;
    private List<Phrase> phrases;
    private Context context;

    public PlayAllTask(int index, PlayView vw){
        startIndex = index;
        context = vw.getContext();
        view = vw;
        phrases = view.getPhrases();
    }

    /**
     * Opens the sound resource only to read its length in milliseconds, then releases the player.
     */
    private long getDuration(int soundResId){
        MediaPlayer mp = MediaPlayer.create(context, soundResId);
        long duration = mp.getDuration();
        mp.release();
        return duration;
    }

    @Override
    public void onPreExecute() {
        if(!isCancelled())
            view.setPlayingIndex(getDisplayIndex());
    }

    protected Void doInBackground(Void... v) {
        try {
            // Waits for the current phrase's sound to finish before the next one is played
            if(startIndex != phrases.size())
                Thread.sleep(getDuration(phrases.get(startIndex).getSoundResId()) + 200L);
        } catch (InterruptedException e) {
            Log.w("PlayAllTask", "Thread interrupted.");
        }

        return null;
    }

    protected void onPostExecute(Void v) {
        // Example: with five phrases, index 3 starts index 4, and index 4 ends the chain.
        if(startIndex < phrases.size() - 1){
            view.playFrom(startIndex + 1);

        }
    }

    /**
     * Example: index 0 shows as 0 and index 2 shows as 3; only index zero passes through
     * unchanged.
     */
    private int getDisplayIndex() {
        return startIndex > 0 ? startIndex + 1 : startIndex;
    }
}
