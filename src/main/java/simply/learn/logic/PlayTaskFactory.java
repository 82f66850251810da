/*
 * Creates PlayAllTask instances for a given start index, all bound to the same PlayView.
 */
package simply.learn.logic;

import simply.learn.view.PlayView;

class PlayTaskFactory {
    private PlayView view;

    PlayTaskFactory(PlayView vw) {
        view = vw;
    }

    PlayAllTask createPlayTask(int index) {
        return new PlayAllTask(index, view);
    }
}
