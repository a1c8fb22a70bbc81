/*
 * Wraps a ParticleEffect as a scene2d actor. The constructor starts the effect, and each act()
 * moves its emitters to the actor's position and advances them. dispose() takes the actor off the
 * stage before freeing the effect, so it is never drawn once freed.
 */
package game.board;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Draws a particle effect at the actor's position; a looping effect starts over when it ends.
 */
public class ParticleActor extends Actor {
    private final ParticleEffect effect;
    private final boolean loop;

    public ParticleActor(ParticleEffect effect, boolean loop) {
        this.effect = effect;
        this.loop = loop;
        setTouchable(Touchable.disabled);
        effect.start();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (loop && effect.isComplete()) {
            // With false, the scale set by scaleEffect survives the restart.
            effect.reset(false);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }

    public void dispose() {
        remove();
        effect.dispose();
    }
}
