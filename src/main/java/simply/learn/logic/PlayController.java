/*
 * Drives play-all on a PlayView by standing between the view and the PlayAllTask chain. It passes
 * itself as the PlayView to each task, so every next-phrase request comes back through playFrom,
 * and playTask always holds the latest task. toggle either starts from the first phrase or stops,
 * and the menu icon follows.
 */
package simply.learn.logic;

import android.content.Context;
import android.view.Menu;

import java.util.List;

import simply.learn.course.Phrase;
import simply.learn.russian.R;
import simply.learn.view.MenuIcon;
import simply.learn.view.PlayMode;
import simply.learn.view.PlayView;

public class PlayController implements PlayView {
    private PlayAllTask playTask;
    private PlayView view;
    private PlayMode mode = PlayMode.PLAY_ALL;
    private PlayMode defaultMode = PlayMode.PLAY_ALL;
    private PlayTaskFactory taskFactory;
    private boolean playing = false;
    private MenuIcon menuIcon;

    public PlayController(PlayView view){
        this.view = view;
        taskFactory = new PlayTaskFactory(this);
        menuIcon = new MenuIcon(mode);
    }

    public void updateMenu(Menu menu) {
        menuIcon.apply(menu);
    }

    public void toggle() {

        if(playing)
            stop();

        else {
            resetView();
            playFrom(0);
            showStop();
        }
    }
    @Override
    public void setPlayingIndex(int index) {
        view.setPlayingIndex(index);
    }
    @Override
    public List<Phrase> getPhrases() {
        return view.getPhrases();
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    /**
     * Replacing playTask at each step lets stop cancel the task that is currently running.
     */
    @Override
    public void playFrom(int index) {
        playTask = taskFactory.createPlayTask(index);
        playTask.execute();
    }

    @Override
    public void resetView() {
        view.resetView();
    }

    public void stop(){
        if(playTask != null) {
            // cancel(true) interrupts the sleeping task, and its onPostExecute is skipped, so no
            // next phrase is queued.
            playTask.cancel(true);
            showPlay();
        }
    }

    private void showStop() {
        menuIcon.setIcon(R.drawable.stop);
        playing = true;
    }

    private void showPlay() {
        menuIcon.setMode(PlayMode.PLAY);
        playing = false;
    }

    /**
     * Returns the fixed PLAY_ALL value, not the mode shown by the menu icon.
     */
    public PlayMode getMode(){
        return defaultMode;
    }

}
