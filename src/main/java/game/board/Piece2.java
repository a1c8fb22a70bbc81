package game.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.loading.LudoScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * One Ludo piece of a Column. It waits at home (homeX, homeY) with step -1 until a six lets it
 * out onto step 0; step then counts the squares of its column's path. LudoScreen without a
 * package is app.loading.LudoScreen, the board.
 */
public class Piece2 {
    public Group group;
    public Image image;
    public Image shadow;
    public Image ring;
    public float posX;
    public float posY;
    public float homeX;
    public float homeY;
    public int row = -1;
    public int col = -1;
    public int step = -1;
    public boolean active;
    public boolean finished;
    public float scale = 1f;
    public Column column;

    private boolean selectable;
    private final InputListener tap = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only a human's tap on a piece that markSelectable marked plays the roll.
            if (pointer == 0 && selectable && LudoScreen.isHuman(app.ludo.LudoScreen.currentPlayer)) {
                move();
            }
            return false;
        }
    };

    public Piece2(float x, float y, int index, Column column) {
        posX = homeX = x;
        posY = homeY = y;
        this.column = column;
    }

    /**
     * Centres the shadow and the ring on the piece image, and shows them while the piece can be
     * chosen.
     */
    public void refresh() {
        float cx = image.getX() + image.getWidth() / 2f;
        float cy = image.getY() + image.getHeight() / 2f;
        shadow.setPosition(cx - shadow.getWidth() / 2f, cy - shadow.getHeight() / 2f);
        ring.setPosition(cx - ring.getWidth() / 2f, cy - ring.getHeight() / 2f);
        shadow.setVisible(selectable);
        ring.setVisible(selectable);
    }

    /**
     * x, y are the coordinates of the cell this piece is leaving: the pieces still standing there
     * are laid out again without it.
     */
    public void resetPosition(float x, float y) {
        column.layoutSelection(this, false);
    }

    /** Lets a human's tap on this piece play the roll. */
    public void markSelectable() {
        selectable = true;
        image.removeListener(tap);
        image.addListener(tap);
        // the ring is drawn over the image, so a tap on it counts too
        ring.removeListener(tap);
        ring.addListener(tap);
        refresh();
    }

    /**
     * Plays the roll moveCount on this piece. A piece at home leaves onto step 0, and its player
     * rolls again; any other piece walks moveCount squares through Column.animateStep. The
     * column's highlights and taps end here.
     */
    public void move() {
        for (Piece2 piece : column.pieces) {
            if (piece != null && piece.image != null) {
                piece.selectable = false;
                piece.image.clearActions();
                piece.image.setScale(piece.scale);
                piece.refresh();
            }
        }
        column.setPiecesTouchable(Touchable.disabled);
        if (active) {
            column.animateStep(this, column.path, app.ludo.LudoScreen.moveCount - 1);
            return;
        }
        active = true;
        step = 0;
        column.activeCount++;
        row = column.path.get(0).row;
        col = column.path.get(0).col;
        posX = LudoScreen.boardMargin + col * LudoScreen.cellSize - LudoScreen.cellSize * 0.05f;
        posY = LudoScreen.boardTop - row * LudoScreen.cellSize - LudoScreen.cellSize - LudoScreen.cellSize * 0.16f;
        image.addAction(sequence(moveTo(posX, posY, app.ludo.LudoScreen.moveSpeed), run(new Runnable() {
            @Override
            public void run() {
                column.layoutSelection(Piece2.this, true);
                column.reorderLayers(Piece2.this);
                LudoScreen.instance.nextTurn(false);
            }
        })));
    }
}
