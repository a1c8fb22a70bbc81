package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The loading bar: its width stays the full bar width, and the fill is drawn barWidth wide and
 * as high as setBarSize's height.
 */
public class ProgressBar extends Actor {
    private final Texture texture;
    private float barWidth;

    public ProgressBar(Group group, Texture texture, float x, float y, float w, float h) {
        this.texture = texture;
        setBounds(x, y, w, h);
        group.addActor(this);
    }

    public void setBarSize(float barWidth, float height) {
        this.barWidth = barWidth;
        setHeight(height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(texture, getX(), getY(), barWidth, getHeight());
    }
}
