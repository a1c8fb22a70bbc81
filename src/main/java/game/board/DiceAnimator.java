/*
 * Plays a dice-roll animation on top of the board. The constructor builds the Animation from the
 * frames, fixes its play mode and adds the actor to the group. reset() rewinds the clock and
 * starts playback, act() advances the clock each frame until the animation reports it has
 * finished, and draw() shows the current key frame only while playing. placeAt moves the dice
 * between rolls.
 */
package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The rolling dice: after reset() it plays the frames once and then draws nothing. It takes no
 * touch, so taps reach the dice image below it.
 */
public class DiceAnimator extends Actor {
    private final Animation<TextureRegion> animation;
    /**
     * Seconds since the last reset, passed to getKeyFrame to pick the frame.
     */
    private float time;
    /**
     * Starts false, so nothing is drawn before the first reset.
     */
    private boolean playing;

    public DiceAnimator(Group group, TextureRegion[] frames, float frameDuration, Animation.PlayMode playMode, float x, float y, float w, float h) {
        animation = new Animation<>(frameDuration, frames);
        animation.setPlayMode(playMode);
        setBounds(x, y, w, h);
        setTouchable(Touchable.disabled);
        group.addActor(this);
    }

    public void reset() {
        time = 0;
        playing = true;
    }

    public void placeAt(float x, float y) {
        setPosition(x, y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (playing) {
            time += delta;
            // The clock only runs out by frame count: six frames of 0.1 s stop playing once time
            // reaches 0.6 s, so the last frame is shown for its full 0.1 s.
            playing = !animation.isAnimationFinished(time);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (playing) {
            Color color = getColor();
            // The parent's alpha is multiplied in, so fading the group also fades the dice.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(animation.getKeyFrame(time), getX(), getY(), getWidth(), getHeight());
        }
    }
}
