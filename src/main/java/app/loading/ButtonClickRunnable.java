/*
 * Acts on a press in the player-select screen after its press animation has ended, choosing what
 * to do from the pressed actor's name. The choices unlock one another in order: a player count (u1
 * to u4) unlocks the robot row, a robot count (s0 to s3) unlocks the color row, a color (color0 to
 * color3) unlocks the start button, and "play" fills LudoScreen's seat arrays and fades to the
 * game through StartGameRunnable. Each choice is stored in static LudoScreen fields and locks its
 * own row by disabling touch on every image in it. Back and close fade out and hand over to
 * ReturnToPreviousRunnable, which opens MainMenuScreen.
 */
package app.loading;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

import app.ludo.LudoScreen;

 /**
  * A new instance is built for each press by SelectionTouchListener and queued as the last action
  * on the pressed actor, so run() executes during stage.act() on the render thread.
  */
 class ButtonClickRunnable implements Runnable {
    /**
     * Gives access to the screen and to the row arrays and labels that the branches below show,
     * hide and unlock.
     */
    final SelectionTouchListener listener;
    /**
     * The pressed actor; its name picks the branch, and its identity marks which image in a row
     * stays visible.
     */
    final Actor clicked;

    ButtonClickRunnable(SelectionTouchListener parent, Actor clickedActor) {
        this.listener = parent;
        this.clicked = clickedActor;
    }

    /**
     * The exact-name tests come before the prefix tests. getName() is not null here because the
     * listener only queues this for named actors. A name that matches no branch does nothing.
     */
    @Override
    public void run() {
        // handle close button
        if ("close".equalsIgnoreCase(clicked.getName())) {
            // The screen switch runs between the fade-out and the fade-in, so the next screen is
            // built while the shared stage is transparent, and the fade-in restores the stage's
            // alpha for that screen.
            listener.screen.stage.addAction(Actions.sequence(Actions.fadeOut(0.35f),
                    Actions.run(new ReturnToPreviousRunnable(this)), Actions.fadeIn(0.35f)));
        }
        // handle back button
        else if ("back".equalsIgnoreCase(clicked.getName())) {
            // The backdrop on LudoScreen.uiStage fades in step with the main stage, 0.35 s out and
            // 0.35 s in, but only the main stage's sequence switches screens.
            LudoScreen.uiStage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.fadeIn(0.35f)));
            listener.screen.stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new ReturnToPreviousRunnable(this)), Actions.fadeIn(0.35f)));
        }
        // color selection (select color)
        else if (clicked.getName().startsWith("color")) {
            // Only color0 to color3 set selectedToken; any other name starting with "color" keeps
            // the earlier value.
            if ("color0".equals(clicked.getName())) LudoScreen.selectedToken = 0;
            else if ("color1".equals(clicked.getName())) LudoScreen.selectedToken = 1;
            else if ("color2".equals(clicked.getName())) LudoScreen.selectedToken = 2;
            else if ("color3".equals(clicked.getName())) LudoScreen.selectedToken = 3;
            // Every image in the row loses touch, the clicked one included, so the color cannot be
            // changed afterwards; the others are greyed and hidden.
            for (byte i = 0; i < listener.colorImages.length; i++) {
                Actor colorImg = listener.colorImages[i];
                colorImg.setTouchable(Touchable.disabled);
                if (colorImg != clicked) {
                    colorImg.setColor(Color.DARK_GRAY);
                    colorImg.setVisible(false);
                }
            }
            listener.colorLabel.setText("start color".toUpperCase());
            // show() built the start button and its label container at alpha 0.15 with touch
            // disabled. This brings both to full alpha but enables touch on the button only, so
            // hits land on the button and not on its label.
            listener.playImage.setVisible(true);
            ((Container) listener.playImage.getUserObject()).setVisible(true);
            listener.playImage.addAction(Actions.alpha(1f));
            ((Container) listener.playImage.getUserObject()).addAction(Actions.alpha(1f));
            listener.playImage.setTouchable(Touchable.enabled);
            return;
        }
        // robot selection (choose robot player)
        else if (clicked.getName().startsWith("s")) {
            // The chosen robot count, 0 to 3.
            if ("s0".equals(clicked.getName())) LudoScreen.robotCount = 0;
            else if ("s1".equals(clicked.getName())) LudoScreen.robotCount = 1;
            else if ("s2".equals(clicked.getName())) LudoScreen.robotCount = 2;
            else if ("s3".equals(clicked.getName())) LudoScreen.robotCount = 3;
            // Same locking as the color row, but each hidden robot image also greys and hides its
            // count label, reached through the Container stored as its user object.
            for (byte i = 0; i < listener.robotImages.length; i++) {
                Actor robotImg = listener.robotImages[i];
                robotImg.setTouchable(Touchable.disabled);
                if (robotImg != clicked) {
                    Container robotLabel = (Container) robotImg.getUserObject();
                    robotImg.setColor(Color.DARK_GRAY);
                    robotLabel.getActor().setColor(Color.DARK_GRAY);
                    robotImg.setVisible(false);
                    robotLabel.setVisible(false);
                }
            }
            listener.robotLabel.setText("Robot player".toUpperCase());
            // Unlocks the start-color row, which show() left at alpha 0.15 with touch disabled.
            listener.colorLabel.setVisible(true);

            listener.colorLabel.addAction(Actions.alpha(1f));
            for (byte i = 0; i < listener.colorImages.length; i++) {
                Actor colorImg = listener.colorImages[i];
                colorImg.setVisible(true);
                colorImg.addAction(Actions.alpha(1f));
                colorImg.setTouchable(Touchable.enabled);
            }
        }
        // player selection (select your player)
        else if (clicked.getName().startsWith("u")) {
            // The chosen human player count, 1 to 4.
            if ("u1".equals(clicked.getName())) LudoScreen.humanCount = 1;
            else if ("u2".equals(clicked.getName())) LudoScreen.humanCount = 2;
            else if ("u3".equals(clicked.getName())) LudoScreen.humanCount = 3;
            else if ("u4".equals(clicked.getName())) LudoScreen.humanCount = 4;
            // Locks the player row the same way: the chosen count stays visible, and the other
            // images and labels are greyed and hidden.
            for (byte i = 0; i < listener.playerImages.length; i++) {
                Actor playerImg = listener.playerImages[i];
                playerImg.setTouchable(Touchable.disabled);
                if (playerImg != clicked) {
                    Container playerLabel = (Container) playerImg.getUserObject();
                    playerImg.setColor(Color.DARK_GRAY);
                    playerLabel.getActor().setColor(Color.DARK_GRAY);
                    playerImg.setVisible(false);
                    playerLabel.setVisible(false);
                }
            }
            listener.playerLabel.setText("your player".toUpperCase());
            // Re-opens the whole robot row, then hides the robot counts that would make the player
            // total invalid.
            listener.robotLabel.setVisible(true);
            listener.robotLabel.addAction(Actions.alpha(1f));
            // k rises together with i, so it is the robot image index and also the robot count
            // printed on that image.
            byte k = 0;
            for (byte i = 0; i < listener.robotImages.length; i++, k++) {
                Actor robotImg = listener.robotImages[i];
                Container robotLabel = (Container) robotImg.getUserObject();
                robotImg.setVisible(true);
                robotLabel.setVisible(true);
                robotImg.setTouchable(Touchable.enabled);
                robotImg.addAction(Actions.alpha(1f));
                robotLabel.addAction(Actions.alpha(1f));
                // With four humans every robot image is untouchable. Only the 0P image stays
                // visible, and the block after the loop sets robotCount to 0 itself.
                if (LudoScreen.humanCount == 4) robotImg.setTouchable(Touchable.disabled);
                // Robot counts hidden for each human count: 1 hides 0 (at least one robot), 2
                // hides 3, 3 hides 2 and 3, and 4 hides 1 to 3, so humans plus robots stays
                // between 2 and 4. Example: humanCount 3 leaves 0P and 1P, which gives 3 or 4
                // players.
                if (LudoScreen.humanCount == 1 && k == 0) {
                    robotImg.setTouchable(Touchable.disabled);
                    robotImg.setColor(Color.DARK_GRAY);
                    robotLabel.getActor().setColor(Color.DARK_GRAY);
                    robotImg.setVisible(false);
                    robotLabel.setVisible(false);
                } else if (LudoScreen.humanCount == 2 && k == 3) {
                    robotImg.setTouchable(Touchable.disabled);
                    robotImg.setColor(Color.DARK_GRAY);
                    robotLabel.getActor().setColor(Color.DARK_GRAY);
                    robotImg.setVisible(false);
                    robotLabel.setVisible(false);
                } else if (LudoScreen.humanCount == 3 && k > 1) {
                    robotImg.setTouchable(Touchable.disabled);
                    robotImg.setColor(Color.DARK_GRAY);
                    robotLabel.getActor().setColor(Color.DARK_GRAY);
                    robotImg.setVisible(false);
                    robotLabel.setVisible(false);
                } else if (LudoScreen.humanCount == 4 && k > 0) {
                    robotImg.setTouchable(Touchable.disabled);
                    robotImg.setColor(Color.DARK_GRAY);
                    robotLabel.getActor().setColor(Color.DARK_GRAY);
                    robotImg.setVisible(false);
                    robotLabel.setVisible(false);
                }
            }
            // Four humans skip the robot step: robotCount is forced to 0, and the color row
            // unlocks at once, just as it would after a robot choice.
            if (LudoScreen.humanCount == 4) {
                LudoScreen.robotCount = 0;
                listener.colorLabel.setVisible(true);
                listener.robotLabel.setText("robot player".toUpperCase());
                listener.colorLabel.addAction(Actions.alpha(1f));
                for (byte i = 0; i < listener.colorImages.length; i++) {
                    Actor colorImg = listener.colorImages[i];
                    colorImg.setVisible(true);
                    colorImg.addAction(Actions.alpha(1f));
                    colorImg.setTouchable(Touchable.enabled);
                }
            }
        }

        // play button -> start game
        else if ("play".equals(clicked.getName())) {

            // Both fields get the total seat count, which the row limits above keep at 2, 3 or 4.
            // Example: 2 humans and 1 robot give 3. A total outside 2 to 4, or a human count that
            // no case below covers, leaves avatarPaths as it was.
            LudoScreen.playerCount = LudoScreen.selectedIndex = LudoScreen.humanCount + LudoScreen.robotCount;

            // Seat 0 gets playerName, later humans get "Player n", robots come after them, and any
            // unused seat is set to an empty string.
            if (LudoScreen.selectedIndex == 2) {
                if (LudoScreen.humanCount == 1) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Robot";
                    LudoScreen.avatarPaths[2] = "";
                    LudoScreen.avatarPaths[3] = "";
                } else if (LudoScreen.humanCount == 2) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Player 1";
                    LudoScreen.avatarPaths[2] = "";
                    LudoScreen.avatarPaths[3] = "";
                }
            } else if (LudoScreen.selectedIndex == 3) {
                if (LudoScreen.humanCount == 1) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Robot 1";
                    LudoScreen.avatarPaths[2] = "Robot 2";
                    LudoScreen.avatarPaths[3] = "";
                } else if (LudoScreen.humanCount == 2) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Player 1";
                    LudoScreen.avatarPaths[2] = "Robot ";
                    LudoScreen.avatarPaths[3] = "";
                } else if (LudoScreen.humanCount == 3) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Player 1";
                    LudoScreen.avatarPaths[2] = "Player 2";
                    LudoScreen.avatarPaths[3] = "";
                }
            } else if (LudoScreen.selectedIndex == 4) {
                if (LudoScreen.humanCount == 1) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Robot 1";
                    LudoScreen.avatarPaths[2] = "Robot 2";
                    LudoScreen.avatarPaths[3] = "Robot 3";
                } else if (LudoScreen.humanCount == 2) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Player 1";
                    LudoScreen.avatarPaths[2] = "Robot 1";
                    LudoScreen.avatarPaths[3] = "Robot 2";
                } else if (LudoScreen.humanCount == 3) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Player 1";
                    LudoScreen.avatarPaths[2] = "Player 2";
                    LudoScreen.avatarPaths[3] = "Robot";
                } else if (LudoScreen.humanCount == 4) {
                    LudoScreen.avatarPaths[0] = LudoScreen.playerName;
                    LudoScreen.avatarPaths[1] = "Player 1";
                    LudoScreen.avatarPaths[2] = "Player 2";
                    LudoScreen.avatarPaths[3] = "Player 3";
                }
            }
            // For selectedToken t, seat j normally gets the box, cir and playerColors index (t +
            // j) % 4 and the playerNumber (t + j) % 4 + 1, so the seats run round from the chosen
            // color. Example: t = 1 gives box1, box2, box3, box0 and the numbers 2, 3, 4, 1. A
            // selectedToken outside 0 to 3 leaves all four arrays unchanged.
            if (LudoScreen.selectedToken == 0) {
                // With two players, seats 1 and 2 both take index (t + 2) % 4 and seat 3 takes (t
                // + 3) % 4, so the second player sits two steps round from the first. For t = 0
                // this gives box0, box2, box2, box3.
                if (LudoScreen.selectedIndex == 2) {
                    LudoScreen.playerTypes[0] = "box0";
                    LudoScreen.playerTypes[1] = "box2";
                    LudoScreen.playerTypes[2] = "box2";
                    LudoScreen.playerTypes[3] = "box3";
                    LudoScreen.playerAvatars[0] = "cir0";
                    LudoScreen.playerAvatars[1] = "cir2";
                    LudoScreen.playerAvatars[2] = "cir2";
                    LudoScreen.playerAvatars[3] = "cir3";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[0];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[2];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[2];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[3];
                    LudoScreen.playerNumbers[0] = "1";
                    LudoScreen.playerNumbers[1] = "3";
                    LudoScreen.playerNumbers[2] = "3";
                    LudoScreen.playerNumbers[3] = "4";
                } else {
                    LudoScreen.playerTypes[0] = "box0";
                    LudoScreen.playerTypes[1] = "box1";
                    LudoScreen.playerTypes[2] = "box2";
                    LudoScreen.playerTypes[3] = "box3";
                    LudoScreen.playerAvatars[0] = "cir0";
                    LudoScreen.playerAvatars[1] = "cir1";
                    LudoScreen.playerAvatars[2] = "cir2";
                    LudoScreen.playerAvatars[3] = "cir3";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[0];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[1];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[2];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[3];
                    LudoScreen.playerNumbers[0] = "1";
                    LudoScreen.playerNumbers[1] = "2";
                    LudoScreen.playerNumbers[2] = "3";
                    LudoScreen.playerNumbers[3] = "4";
                }
            } else if (LudoScreen.selectedToken == 1) {
                // For t = 1 the two-player opponent uses index 3 and seat 3 uses index 0.
                if (LudoScreen.selectedIndex == 2) {
                    LudoScreen.playerTypes[0] = "box1";
                    LudoScreen.playerTypes[1] = "box3";
                    LudoScreen.playerTypes[2] = "box3";
                    LudoScreen.playerTypes[3] = "box0";
                    LudoScreen.playerAvatars[0] = "cir1";
                    LudoScreen.playerAvatars[1] = "cir3";
                    LudoScreen.playerAvatars[2] = "cir3";
                    LudoScreen.playerAvatars[3] = "cir0";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[1];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[3];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[3];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[0];
                    LudoScreen.playerNumbers[0] = "2";
                    LudoScreen.playerNumbers[1] = "4";
                    LudoScreen.playerNumbers[2] = "4";
                    LudoScreen.playerNumbers[3] = "1";
                } else {
                    LudoScreen.playerTypes[0] = "box1";
                    LudoScreen.playerTypes[1] = "box2";
                    LudoScreen.playerTypes[2] = "box3";
                    LudoScreen.playerTypes[3] = "box0";
                    LudoScreen.playerAvatars[0] = "cir1";
                    LudoScreen.playerAvatars[1] = "cir2";
                    LudoScreen.playerAvatars[2] = "cir3";
                    LudoScreen.playerAvatars[3] = "cir0";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[1];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[2];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[3];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[0];
                    LudoScreen.playerNumbers[0] = "2";
                    LudoScreen.playerNumbers[1] = "3";
                    LudoScreen.playerNumbers[2] = "4";
                    LudoScreen.playerNumbers[3] = "1";
                }
            } else if (LudoScreen.selectedToken == 2) {
                // For t = 2 the indexes wrap past 3: the opponent is 0 and seat 3 is 1, and the
                // four-player order is 2, 3, 0, 1.
                if (LudoScreen.selectedIndex == 2) {
                    LudoScreen.playerTypes[0] = "box2";
                    LudoScreen.playerTypes[1] = "box0";
                    LudoScreen.playerTypes[2] = "box0";
                    LudoScreen.playerTypes[3] = "box1";
                    LudoScreen.playerAvatars[0] = "cir2";
                    LudoScreen.playerAvatars[1] = "cir0";
                    LudoScreen.playerAvatars[2] = "cir0";
                    LudoScreen.playerAvatars[3] = "cir1";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[2];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[0];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[0];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[1];
                    LudoScreen.playerNumbers[0] = "3";
                    LudoScreen.playerNumbers[1] = "1";
                    LudoScreen.playerNumbers[2] = "1";
                    LudoScreen.playerNumbers[3] = "2";
                } else {
                    LudoScreen.playerTypes[0] = "box2";
                    LudoScreen.playerTypes[1] = "box3";
                    LudoScreen.playerTypes[2] = "box0";
                    LudoScreen.playerTypes[3] = "box1";
                    LudoScreen.playerAvatars[0] = "cir2";
                    LudoScreen.playerAvatars[1] = "cir3";
                    LudoScreen.playerAvatars[2] = "cir0";
                    LudoScreen.playerAvatars[3] = "cir1";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[2];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[3];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[0];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[1];
                    LudoScreen.playerNumbers[0] = "3";
                    LudoScreen.playerNumbers[1] = "4";
                    LudoScreen.playerNumbers[2] = "1";
                    LudoScreen.playerNumbers[3] = "2";
                }
            } else if (LudoScreen.selectedToken == 3) {
                // For t = 3 the opponent is index 1 and seat 3 is index 2, and the four-player
                // order is 3, 0, 1, 2.
                if (LudoScreen.selectedIndex == 2) {
                    LudoScreen.playerTypes[0] = "box3";
                    LudoScreen.playerTypes[1] = "box1";
                    LudoScreen.playerTypes[2] = "box1";
                    LudoScreen.playerTypes[3] = "box2";
                    LudoScreen.playerAvatars[0] = "cir3";
                    LudoScreen.playerAvatars[1] = "cir1";
                    LudoScreen.playerAvatars[2] = "cir1";
                    LudoScreen.playerAvatars[3] = "cir2";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[3];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[1];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[1];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[2];
                    LudoScreen.playerNumbers[0] = "4";
                    LudoScreen.playerNumbers[1] = "2";
                    LudoScreen.playerNumbers[2] = "2";
                    LudoScreen.playerNumbers[3] = "3";
                } else {
                    LudoScreen.playerTypes[0] = "box3";
                    LudoScreen.playerTypes[1] = "box0";
                    LudoScreen.playerTypes[2] = "box1";
                    LudoScreen.playerTypes[3] = "box2";
                    LudoScreen.playerAvatars[0] = "cir3";
                    LudoScreen.playerAvatars[1] = "cir0";
                    LudoScreen.playerAvatars[2] = "cir1";
                    LudoScreen.playerAvatars[3] = "cir2";
                    LudoScreen.tokenColors[0] = LudoScreen.playerColors[3];
                    LudoScreen.tokenColors[1] = LudoScreen.playerColors[0];
                    LudoScreen.tokenColors[2] = LudoScreen.playerColors[1];
                    LudoScreen.tokenColors[3] = LudoScreen.playerColors[2];
                    LudoScreen.playerNumbers[0] = "4";
                    LudoScreen.playerNumbers[1] = "1";
                    LudoScreen.playerNumbers[2] = "2";
                    LudoScreen.playerNumbers[3] = "3";
                }
            }
            // All seat arrays are written before the fade starts, so StartGameRunnable builds the
            // game screen from final values. These fades take 0.25 s each way, against 0.35 s for
            // back.
            listener.screen.stage.addAction(Actions.sequence(Actions.fadeOut(0.25f), Actions.run(new StartGameRunnable(this)), Actions.fadeIn(0.25f)));

        }

    }
}
