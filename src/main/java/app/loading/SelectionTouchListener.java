/*
 * Watches uiGroup for touches from the first pointer and hit-tests the touch point inside it.
 * Because the hit test honours touchability, dimmed and locked rows cannot be pressed. A named
 * actor that is hit plays a short press scale, together with the label Container in its user
 * object if it has one, and then runs ButtonClickRunnable. The fields hand the screen, rows and
 * labels to that runnable.
 */
package app.loading;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ludo.LudoScreen;

 class SelectionTouchListener extends InputListener {
    final PlayerSelectScreen screen;
    final Image[] colorImages;
    final Label colorLabel;
    final Image playImage;
    final Image[] robotImages;
    final Label robotLabel;
    final Image[] playerImages;
    final Label playerLabel;

    SelectionTouchListener(PlayerSelectScreen s, Image[] colorImgs, Label colorLbl, Image play, Image[] robotImgs, Label robotLbl, Image[] playerImgs, Label playerLbl) {
        this.screen = s;
        this.colorImages = colorImgs;
        this.colorLabel = colorLbl;
        this.playImage = play;
        this.robotImages = robotImgs;
        this.robotLabel = robotLbl;
        this.playerImages = playerImgs;
        this.playerLabel = playerLbl;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) {

            // x and y are in uiGroup's coordinates, and passing true skips actors with touch
            // disabled.
            Actor a = screen.uiGroup.hit(x, y, true);
            if (a != null && a.getName() != null) {
                if (!LudoScreen.soundOn) LudoScreen.touchSound.play();
                Container l = (Container) a.getUserObject();
                if (l != null) {
                    l.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                            Actions.scaleTo(1f, 1f, 0.1f)));
                }
                a.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                        Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new ButtonClickRunnable(this, a))));
            }
        }
        // Returning false means this listener receives no touchUp or drag events for this touch.
        return false;
    }
}
