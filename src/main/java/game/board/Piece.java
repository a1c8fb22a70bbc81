package game.board;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A Snakes & Ladders piece. cell is -1 while it waits below the board; finishRank is the number of
 * pieces that finished before it, and -1 until it finishes.
 */
public class Piece extends Image {
    public int cell = -1;
    public boolean finished;
    public int finishRank = -1;
    public float baseScale;
    /** The owner's last two rolls, the older first. */
    public int[] lastRolls = new int[2];
    public String ownerName;

    public Piece(Group group, Texture texture, String ownerName, boolean human, byte index, float x, float y, float w, float h, float scale, boolean visible, Touchable touchable) {
        super(texture);
        this.ownerName = ownerName;
        baseScale = scale;
        setBounds(x, y, w, h);
        setScale(scale);
        setVisible(visible);
        setTouchable(touchable);
        group.addActor(this);
    }
}
