/*
 * Runs one Ludo player's side of the board: its track, four pieces, home and finish positions,
 * progress label, and the scene2d animations that move the pieces. The constructor copies one of
 * four shared tracks chosen by kind, places each piece in a home slot, and builds its image,
 * shadow and ring. A move goes through animateStep, which chains one action sequence per cell;
 * after the last cell it updates progress, restacks images with reorderLayers and layoutSelection,
 * tries a capture and then calls LudoScreen.instance.nextTurn. A capture runs animateBack on the
 * enemy piece, which walks it back cell by cell, returns it home and only then calls
 * nextTurn(false). Most methods scan every column in LudoScreen.instance.columns, and the static
 * leftPath, rightPath and found are shared by all columns.
 */
package game.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.assets.AssetManager;
import app.loading.LudoScreen;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Column {
    public int[] lastRolls;
    public String name;
    /**
     * Selects the track, home quadrant, finish anchor and label height. Values 0 to 3 are handled;
     * any other value leaves path empty and the origin at 0, 0, while startX, startY and the home
     * slots take the kind 3 values.
     */
    public int kind;
    /**
     * Written by updateProgress: each piece at home adds 0, each piece on the track adds step + 1,
     * and each finished piece adds trackLength.
     */
    public int stepSum;
    /**
     * Copied element by element from a shared track list, so a piece's step is an index into this
     * list and each tile gives the row and col the piece occupies.
     */
    public ArrayList<BoardTile> path;
    /**
     * The constructor fills all four slots; hasTargetAt and updateProgress read every slot without
     * a null check.
     */
    public Piece2[] pieces = new Piece2[4];
    /**
     * Decremented here when a piece finishes or is sent home by a capture.
     */
    public int activeCount;
    /**
     * Also picks the finished piece's offset in the finish area; reaching 4 marks the column
     * complete.
     */
    public int doneCount;
    public boolean complete;
    /**
     * Finishing order, with 1 for the first column to complete.
     */
    public byte rank;
    /**
     * Lower-left corner of the home area; the home slots, the progress label and the rank badge
     * are all placed from it.
     */
    public float originX;
    public float originY;

    /**
     * Percentage clamped to 100 by updateProgress.
     */
    private float progress;
    /**
     * Scratch list rebuilt on every layoutSelection call.
     */
    private ArrayList<Piece2> selected = new ArrayList<>();
    /**
     * Anchor of the finish area where finished pieces are laid out, read through getStartX and
     * getStartY.
     */
    private float startX;
    private float startY;
    /**
     * Working values for one home slot inside the constructor loop; only the last slot's values
     * remain afterwards.
     */
    private float slotX;
    private float slotY;
    /**
     * Read once when the column is built, so later changes to cellSize are not reflected in these
     * fields.
     */
    float scale = LudoScreen.cellSize;
    float cellScale = 1.0f * scale;
    int index;

    /**
     * Shared by every column and refilled on each reorderLayers call; collectRightPath appends to
     * leftPath and collectLeftPath appends to rightPath.
     */
    static ArrayList<Piece2> leftPath = new ArrayList<>();
    static ArrayList<Piece2> rightPath = new ArrayList<>();
    private Label progressLabel;
    /**
     * Tells whether the current collect pass added a piece; each recursive call resets it.
     */
    static boolean found;

    /**
     * g receives every piece image, shadow and ring, plus the label; textureName is the piece
     * texture without its .png suffix, and assets supplies the textures. The steps must run in
     * this order because the home slots and the label are computed from originX and originY.
     */
    public Column(int index, Group g, String textureName, AssetManager assets, int kind) {
        this.index = index;
        this.lastRolls = new int[]{6, 6};
        this.name = "";
        this.kind = kind;
        this.stepSum = 0;

        this.path = new ArrayList<>();

        // A new list is filled here, but its BoardTile elements are the same objects as those in
        // the source track.
        if (kind == 0) {
            for (int i = 0; i < app.ludo.LudoScreen.mainTrack.size(); i++)
                path.add(app.ludo.LudoScreen.mainTrack.get(i));
        } else if (kind == 1) {
            for (int i = 0; i < app.ludo.LudoScreen.trackOffset1.size(); i++)
                path.add(app.ludo.LudoScreen.trackOffset1.get(i));
        } else if (kind == 2) {
            for (int i = 0; i < app.ludo.LudoScreen.trackOffset2.size(); i++)
                path.add(app.ludo.LudoScreen.trackOffset2.get(i));
        } else if (kind == 3) {
            for (int i = 0; i < app.ludo.LudoScreen.trackOffset3.size(); i++)
                path.add(app.ludo.LudoScreen.trackOffset3.get(i));
        }

        // Kinds 0 and 1 sit at the left edge and kinds 2 and 3 at 0.6 of the design width; kinds 0
        // and 3 sit at 0.24 of the height, while kinds 1 and 2 sit at 0.57.
        if (kind == 0) {
            originX = 0;
            originY = 0.24f * app.ludo.LudoScreen.designHeight;
        } else if (kind == 1) {
            originX = 0;
            originY = 0.57f * app.ludo.LudoScreen.designHeight;
        } else if (kind == 2) {
            originX = 0.6f * app.ludo.LudoScreen.designWidth;
            originY = 0.57f * app.ludo.LudoScreen.designHeight;
        } else if (kind == 3) {
            originX = 0.6f * app.ludo.LudoScreen.designWidth;
            originY = 0.24f * app.ludo.LudoScreen.designHeight;
        }

        // Finish anchor in cells from the board margin and top; the final else covers kind 3 and
        // any unknown kind.
        if (kind == 0) {
            startX = LudoScreen.boardMargin + 6.35f * LudoScreen.cellSize;
            startY = LudoScreen.boardTop - 9.1f * LudoScreen.cellSize;
        } else if (kind == 1) {
            startX = LudoScreen.boardMargin + 5.8f * LudoScreen.cellSize;
            startY = LudoScreen.boardTop - 7.2f * LudoScreen.cellSize;
        } else if (kind == 2) {
            startX = LudoScreen.boardMargin + 6.35f * LudoScreen.cellSize;
            startY = LudoScreen.boardTop - 6.8f * LudoScreen.cellSize;
        } else {
            startX = LudoScreen.boardMargin + 8.25f * LudoScreen.cellSize;
            startY = LudoScreen.boardTop - 7.2f * LudoScreen.cellSize;
        }

        // The four slots form a square with sides of 1.85 cells: slot 0 bottom-left, 1 top-left, 2
        // top-right, 3 bottom-right. Kinds 2 and 3 use x offsets 0.2 cell smaller than kinds 0 and
        // 1, and kind 0 sits 0.025 cell lower than the others.
        for (byte i = 0; i < 4; i++) {
            // === Home position ===
            if (kind == 0) {
                if (i == 0) {
                    slotX = originX + 1.45f * LudoScreen.cellSize;
                    slotY = originY + 1.7f * LudoScreen.cellSize;
                } else if (i == 1) {
                    slotX = originX + 1.45f * LudoScreen.cellSize;
                    slotY = originY + 3.55f * LudoScreen.cellSize;
                } else if (i == 2) {
                    slotX = originX + 3.3f * LudoScreen.cellSize;
                    slotY = originY + 3.55f * LudoScreen.cellSize;
                } else {
                    slotX = originX + 3.3f * LudoScreen.cellSize;
                    slotY = originY + 1.7f * LudoScreen.cellSize;
                }
            } else if (kind == 1) {
                if (i == 0) {
                    slotX = originX + 1.45f * LudoScreen.cellSize;
                    slotY = originY + 1.725f * LudoScreen.cellSize;
                } else if (i == 1) {
                    slotX = originX + 1.45f * LudoScreen.cellSize;
                    slotY = originY + 3.575f * LudoScreen.cellSize;
                } else if (i == 2) {
                    slotX = originX + 3.3f * LudoScreen.cellSize;
                    slotY = originY + 3.575f * LudoScreen.cellSize;
                } else {
                    slotX = originX + 3.3f * LudoScreen.cellSize;
                    slotY = originY + 1.725f * LudoScreen.cellSize;
                }
            } else if (kind == 2) {
                if (i == 0) {
                    slotX = originX + 1.25f * LudoScreen.cellSize;
                    slotY = originY + 1.725f * LudoScreen.cellSize;
                } else if (i == 1) {
                    slotX = originX + 1.25f * LudoScreen.cellSize;
                    slotY = originY + 3.575f * LudoScreen.cellSize;
                } else if (i == 2) {
                    slotX = originX + 3.1f * LudoScreen.cellSize;
                    slotY = originY + 3.575f * LudoScreen.cellSize;
                } else {
                    slotX = originX + 3.1f * LudoScreen.cellSize;
                    slotY = originY + 1.725f * LudoScreen.cellSize;
                }
            } else {
                if (i == 0) {
                    slotX = originX + 1.25f * LudoScreen.cellSize;
                    slotY = originY + 1.725f * LudoScreen.cellSize;
                } else if (i == 1) {
                    slotX = originX + 1.25f * LudoScreen.cellSize;
                    slotY = originY + 3.575f * LudoScreen.cellSize;
                } else if (i == 2) {
                    slotX = originX + 3.1f * LudoScreen.cellSize;
                    slotY = originY + 3.575f * LudoScreen.cellSize;
                } else {
                    slotX = originX + 3.1f * LudoScreen.cellSize;
                    slotY = originY + 1.725f * LudoScreen.cellSize;
                }
            }

            // Each piece starts 0.1 cell right of its slot; with cellSize 40 that is 4 units.
            float size = LudoScreen.cellSize * 0.1f;
            pieces[i] = new Piece2(slotX + size, slotY, i, this);

            // pieces
            pieces[i].group = g;
            pieces[i].image = UiFactory.addImage(g, textureName + ".png",
                    LudoScreen.boardMargin + pieces[i].posX, pieces[i].posY,
                    LudoScreen.cellSize * 1f, LudoScreen.cellSize * 1.05f, 1, 1, true, Touchable.enabled, assets);

            pieces[i].shadow = UiFactory.addImage(g, app.ludo.LudoScreen.basePath + "back.png",
                    0, 0,
                    LudoScreen.cellSize * 1.4f, LudoScreen.cellSize * 1.4f, 1, 1, false, Touchable.enabled, assets);
            // Detached here; the call below puts it back into g directly before the piece image,
            // so it draws beneath the piece.
            pieces[i].shadow.remove();

            // Tinted with this kind's entry in tokenColors.
            pieces[i].ring = UiFactory.addTintedImage(g, app.ludo.LudoScreen.basePath + "circle.png", app.ludo.LudoScreen.tokenColors[kind],
                    0, 0,
                    LudoScreen.cellSize * 1f, LudoScreen.cellSize * 1f, 1, 1, false, Touchable.enabled, assets);

            // Reinserts the shadow just before the image in g's child order; scene2d draws
            // children in that order, so the shadow sits under the piece.
            g.addActorBefore(pieces[i].image, pieces[i].shadow);
            pieces[i].refresh();
        }

        // Starts at "0 %", 0.2 of the design width right of the origin. Kinds 0 and 3 raise it by
        // 0.438 of the design width and kinds 1 and 2 by 0.128; both heights are measured in width
        // units.
        progressLabel = UiFactory.addLabel(g, "0 %",
                app.ludo.LudoScreen.fontTiny,
                Color.WHITE,
                originX + app.ludo.LudoScreen.designWidth * 0.2f,
                originY + (kind == 0 || kind == 3 ? app.ludo.LudoScreen.designWidth * 0.438f : app.ludo.LudoScreen.designWidth * 0.128f),
                app.ludo.LudoScreen.designWidth * 0.02f, app.ludo.LudoScreen.designWidth * 0.02f, true, Touchable.disabled, false, 2);
    }

    /**
     * animateStep uses these accessors to place the particle effect and the finished pieces.
     */
    static float getStartX(Column column_grid) {
        return column_grid.startX;
    }

    static float getStartY(Column column_grid) {
        return column_grid.startY;
    }

    /**
     * Starting at m, this follows a chain of active, unfinished pieces on neighbouring cells and
     * appends each new one to rightPath. After any pass that adds a piece, it recurses from the
     * last piece added. The walk ends when a pass adds nothing, which is bounded by the number of
     * pieces because no piece is added twice. Callers clear rightPath first, as reorderLayers
     * does, or old entries are skipped.
     */
    public static void collectLeftPath(Piece2 m) {
        found = false;
        // Find active pieces next to m along the track
        for (byte p = 0; p < LudoScreen.instance.columns.length; p++) {
            for (byte i = 0; i < LudoScreen.instance.columns[p].pieces.length; i++) {
                Piece2 pc = LudoScreen.instance.columns[p].pieces[i];

                // The first matching test wins. On rows 0, 6 and 14 the neighbour sought is one
                // column left, so with m at row 6, col 4, a piece at row 6, col 3 is added. The
                // later tests look one column right on row 8 and on row 7 past col 8; one row down
                // for cols below 7 and for col 7 below row 8; and one row up for cols 7 and above.
                if (pc != null && pc.active && !pc.finished
                        && (pc.row == 0 || pc.row == 6 || pc.row == 14)
                        && pc.row == m.row
                        && pc.col == m.col - 1) {
                    // Duplicates are kept out, and found is set only on a real addition, which is
                    // what stops the recursion.
                    if (!rightPath.contains(pc)) {
                        rightPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active && !pc.finished
                        && (pc.row == 8 || (pc.col > 8 && pc.row == 7))
                        && pc.row == m.row
                        && pc.col == m.col + 1) {
                    if (!rightPath.contains(pc)) {
                        rightPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active && !pc.finished && pc.col < 7
                        && pc.row == m.row + 1
                        && pc.col == m.col) {
                    if (!rightPath.contains(pc)) {
                        rightPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active
                        && !pc.finished && pc.col == 7 && pc.row > 8
                        && pc.row == m.row + 1
                        && pc.col == m.col) {
                    if (!rightPath.contains(pc)) {
                        rightPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active && !pc.finished && pc.col >= 7
                        && pc.row == m.row - 1
                        && pc.col == m.col) {
                    if (!rightPath.contains(pc)) {
                        rightPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                }
            }
        }

        // continue chain only if we actually found something
        if (found && rightPath.size() > 0) {
            // Only the last piece added is followed, so when one pass adds several pieces, the
            // chain continues from that one alone.
            Piece2 last = rightPath.get(rightPath.size() - 1);
            collectLeftPath(last);
        }
    }

    /**
     * Same walk as collectLeftPath with every direction reversed, appending to leftPath. It looks
     * one column right on rows 0, 6 and 14; one column left on row 8 and on row 7 past col 8; one
     * row up for cols below 7 and for col 7 below row 8; and one row down for cols 7 and above.
     */
    public static void collectRightPath(Piece2 m) {
        found = false;
        // Find active pieces next to m along the track
        for (byte p = 0; p < LudoScreen.instance.columns.length; p++) {
            for (byte i = 0; i < LudoScreen.instance.columns[p].pieces.length; i++) {
                Piece2 pc = LudoScreen.instance.columns[p].pieces[i];

                // With m at row 0, col 6, a piece at row 0, col 7 is added.
                if (pc != null && pc.active && !pc.finished
                        && (pc.row == 0 || pc.row == 6 || pc.row == 14)
                        && pc.row == m.row
                        && pc.col == m.col + 1) {
                    if (!leftPath.contains(pc)) {
                        leftPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active && !pc.finished
                        && (pc.row == 8 || (pc.col > 8 && pc.row == 7))
                        && pc.row == m.row
                        && pc.col == m.col - 1) {
                    if (!leftPath.contains(pc)) {
                        leftPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active && !pc.finished && pc.col < 7
                        && pc.row == m.row - 1
                        && pc.col == m.col) {
                    if (!leftPath.contains(pc)) {
                        leftPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active
                        && !pc.finished && pc.col == 7 && pc.row > 8
                        && pc.row == m.row - 1
                        && pc.col == m.col) {
                    if (!leftPath.contains(pc)) {
                        leftPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                } else if (pc != null && pc.active && !pc.finished && pc.col >= 7
                        && pc.row == m.row + 1
                        && pc.col == m.col) {
                    if (!leftPath.contains(pc)) {
                        leftPath.add(pc);
                        found = true; // only mark found if we added a new piece
                    }
                }
            }
        }

        // continue chain only if we actually found something
        if (found && leftPath.size() > 0) {
            Piece2 last = leftPath.get(leftPath.size() - 1);
            collectRightPath(last);
        }
    }

    /**
     * Lays out every active piece sharing targetPiece's cell. With isRefresh true the target
     * itself is included; otherwise only the other pieces are moved. A lone piece gets full scale
     * at the standard cell position, while two or more shrink to 0.8 and fan out horizontally.
     * When isRefresh is true, targetPiece must be non-null, since the single-piece branch
     * dereferences the entry.
     */
    public void layoutSelection(Piece2 targetPiece, boolean isRefresh) {
        selected.clear();

        if (isRefresh)
            selected.add(targetPiece);

        // Matches by row and col only, so pieces of the same column are gathered as well as
        // enemies.
        if (targetPiece != null) {
            for (int p = 0; p < LudoScreen.instance.columns.length; p++) {
                for (int i = 0; i < 4; i++) {
                    Column pt = LudoScreen.instance.columns[p];
                    if (pt != null) {
                        Piece2 pc = pt.pieces[i];
                        if (pc != null && targetPiece != pc && pc.active) {
                            if (pc.row == targetPiece.row && pc.col == targetPiece.col) {
                                selected.add(pc);
                            }
                        }
                    }
                }
            }
        }

        // Same placement as the end of animateStep: col * cell - 0.05 cell from the margin, and
        // 0.16 cell below the row's lower edge.
        if (selected.size() == 1) {
            Piece2 pc = selected.get(selected.size() - 1);
            pc.scale = 1f;
            pc.image.setScale(1f);

            pc.image.setPosition(LudoScreen.boardMargin + pc.col * LudoScreen.cellSize - LudoScreen.cellSize * 0.05f,
                    LudoScreen.boardTop - LudoScreen.cellSize - pc.row * LudoScreen.cellSize - LudoScreen.cellSize * 0.16f);
        } else if (selected.size() > 1) {
            // Piece i is shifted right by i steps, and the start offset and step depend on the
            // count: 2 gives 0.15 and 0.175 cell, 3 gives 0.2 and 0.12, 4 gives 0.25 and 0.1, and
            // more gives 0.3 and 0.09. With cellSize 40, margin 10, col 3 and two pieces, x is 124
            // for i = 0 and 131 for i = 1.
            for (byte i = (byte) (selected.size() - 1); i >= 0; i--) {
                Piece2 pc = selected.get(i);
                pc.scale = 0.8f;
                pc.image.setScale(0.8f);

                pc.image.setPosition(LudoScreen.boardMargin - (LudoScreen.cellSize * (selected.size() == 2 ? 0.15f : selected.size() == 3 ? 0.2f : selected.size() == 4 ? 0.25f : 0.3f)) + pc.col * LudoScreen.cellSize + i * (LudoScreen.cellSize * (selected.size() == 2 ? 0.175f : selected.size() == 3 ? 0.12f : selected.size() == 4 ? 0.1f : 0.09f)),
                        LudoScreen.boardTop - LudoScreen.cellSize - pc.row * LudoScreen.cellSize - LudoScreen.cellSize * 0.3f);
            }
        }
    }

    /**
     * Looks for a piece of another column on piece's cell that is active and unfinished, and whose
     * own step is not in safeSquares. The first match is sent home through animateBack and true is
     * returned, so at most one piece is captured per call. The turn then passes from inside
     * animateBack, which is why animateStep calls nextTurn only when this returns false.
     */
    public boolean tryCapture(final Piece2 piece) {
        // check whether the landing square holds an enemy piece outside a safe square
        for (int p = 0; p < LudoScreen.instance.columns.length; p++) {
            for (int i = 0; i < 4; i++) {
                final Column enemyColumn = LudoScreen.instance.columns[p];
                // Pieces of the mover's own column are never captured.
                if (enemyColumn != piece.column) {
                    final Piece2 enemy = enemyColumn.pieces[i];
                    if (enemy != null && enemy.active && !enemy.finished
                            && enemy.row == piece.row && enemy.col == piece.col
                            && !app.ludo.LudoScreen.safeSquares.contains(LudoScreen.instance.columns[p].pieces[i].step)) {
                        // As with the step click, the cut sound plays only while soundOn is false.
                        if (!app.ludo.LudoScreen.soundOn)
                            app.ludo.LudoScreen.cutSound.play();

                        final Column col1 = LudoScreen.instance.columns[p];
                        final Piece2 pc1 = col1.pieces[i];

                        // The enemy walks back from its current step, one cell per animateBack
                        // call.
                        animateBack(pc1, col1.path, pc1.step);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Restacks the images of the piece chains that touch m. Both static lists are cleared and
     * refilled by the collect methods. Each chain entry is then reinserted into pieceLayer just
     * before or just after its predecessor, with m as the predecessor of the first entry. The side
     * depends on region: cols above 7, or col 7 above row 6, form one region; cols below 7, or col
     * 7 below row 8, form the other. Pieces on col 7, rows 6 to 8, match neither test and keep
     * their place.
     */
    public void reorderLayers(Piece2 m) {
        leftPath.clear();
        rightPath.clear();

        collectRightPath(m);
        collectLeftPath(m);

        // In rightPath, first-region pieces go just before their predecessor and so draw beneath
        // it; second-region pieces go just after it and draw above.
        if (rightPath.size() > 0) {
            for (byte i = 0; i < rightPath.size(); i++) {
                Piece2 pc = rightPath.get(i);

                if (pc.col > 7 || pc.col == 7 && pc.row < 6) {
                    if (i == 0) {
                        // The image is detached first so it is reinserted once, next to m's image
                        // in pieceLayer.
                        pc.image.remove();
                        LudoScreen.instance.pieceLayer.addActorBefore(m.image, pc.image);
                    } else {
                        pc.image.remove();
                        Piece2 prev = rightPath.get(i - 1);
                        LudoScreen.instance.pieceLayer.addActorBefore(prev.image, pc.image);
                    }
                } else if (pc.col < 7 || pc.col == 7 && pc.row > 8) {
                    if (i == 0) {
                        pc.image.remove();
                        LudoScreen.instance.pieceLayer.addActorAfter(m.image, pc.image);
                    } else {
                        pc.image.remove();
                        Piece2 prev = rightPath.get(i - 1);
                        LudoScreen.instance.pieceLayer.addActorAfter(prev.image, pc.image);
                    }
                }
            }
        }

        // For leftPath the sides swap: after the predecessor in the first region, before it in the
        // second.
        if (leftPath.size() > 0) {
            for (byte i = 0; i < leftPath.size(); i++) {
                Piece2 pc = leftPath.get(i);

                if (pc.col > 7 || pc.col == 7 && pc.row < 6) {
                    if (i == 0) {
                        pc.image.remove();
                        LudoScreen.instance.pieceLayer.addActorAfter(m.image, pc.image);
                    } else {
                        pc.image.remove();
                        Piece2 prev = leftPath.get(i - 1);
                        LudoScreen.instance.pieceLayer.addActorAfter(prev.image, pc.image);
                    }
                } else if (pc.col < 7 || pc.col == 7 && pc.row > 8) {
                    if (i == 0) {
                        pc.image.remove();
                        LudoScreen.instance.pieceLayer.addActorBefore(m.image, pc.image);
                    } else {
                        pc.image.remove();
                        Piece2 prev = leftPath.get(i - 1);
                        LudoScreen.instance.pieceLayer.addActorBefore(prev.image, pc.image);
                    }
                }
            }
        }
    }

    /**
     * Tells whether moving piece forward by steps would land on a cell held by an active,
     * unfinished piece of another column whose own step is not in safeSquares. The landing tile is
     * taken from piece's own path at step + steps. That lookup happens only after some enemy piece
     * passes the active and finished checks, and the index must then be below path.size().
     */
    public boolean hasTargetAt(final Piece2 piece, final int steps) {
        for (int p = 0; p < LudoScreen.instance.columns.length; p++) {
            for (int i = 0; i < 4; i++) {
                final Column myPt = LudoScreen.instance.columns[p];
                if (myPt != piece.column) {
                    Piece2 pc = myPt.pieces[i];
                    if (!pc.active || pc.finished) continue;

                    BoardTile boardTile = piece.column.path.get(piece.step + steps);
                    if (!LudoScreen.instance.columns[p].pieces[i].active) continue;
                    if (app.ludo.LudoScreen.safeSquares.contains(LudoScreen.instance.columns[p].pieces[i].step))
                        continue;

                    Piece2 t = LudoScreen.instance.columns[p].pieces[i];
                    if (t.row == boardTile.row && t.col == boardTile.col)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call moves piece one cell and recurses with depth - 1, so depth d moves d + 1 cells;
     * for example, depth 2 moves three. A call bumps step, squashes and slides the image to
     * path[step] over moveSpeed, records the new cell, then waits tokenSpeed. After the cell for
     * depth 0 it settles the move: progress, layering, capture or finishing, and the next turn.
     */
    public void animateStep(final Piece2 piece, final ArrayList<BoardTile> path, final int depth) {
        // safety: don't go past board end
        if (piece.step < 56) {
            piece.step++;
        }

        // Undoes any 0.8 stacking scale from layoutSelection before the piece leaves the cell.
        piece.scale = 1f;
        piece.image.setScale(1f);

        // The step click is scheduled on boardLayer half a tokenSpeed in, so it sounds mid-move.
        // It is skipped for the last cell (depth 0) and plays only while soundOn is false.
        if (LudoScreen.instance.boardLayer != null)
            LudoScreen.instance.boardLayer.addAction(sequence(delay(app.ludo.LudoScreen.tokenSpeed * 0.5f), run(new Runnable() {
                public void run() {
                    if (!app.ludo.LudoScreen.soundOn)
                        if (depth > 0)
                            app.ludo.LudoScreen.stepSound.play();
                }
            })));

        // movement with a subtle scale pulse
        piece.image.addAction(
                sequence(
                        parallel(
                                sequence(
                                        scaleTo(0.9f, 0.8f, app.ludo.LudoScreen.moveSpeed * 0.5f),
                                        scaleTo(1f, 1f, app.ludo.LudoScreen.moveSpeed * 0.5f)
                                ),
                                moveTo(LudoScreen.boardMargin + path.get(piece.step).col * LudoScreen.cellSize - LudoScreen.cellSize * 0.05f,
                                        LudoScreen.boardTop - LudoScreen.cellSize * path.get(piece.step).row - LudoScreen.cellSize - LudoScreen.cellSize * 0.16f,
                                        app.ludo.LudoScreen.moveSpeed)
                        ),
                        run(new Runnable() {
                            public void run() {
                                // resetPosition receives the posX and posY of the cell being left,
                                // before they are overwritten below; it is skipped when the piece
                                // has just reached step 0.
                                if (piece.step > 0) {
                                    piece.resetPosition(piece.posX, piece.posY);
                                }

                                // Same formula as the moveTo target: x = margin + col*cell - 0.05
                                // cell and y = boardTop - (row+1)*cell - 0.16 cell, so rows grow
                                // downward. With cellSize 40, margin 10 and col 3, x = 10 + 120 -
                                // 2 = 128.
                                piece.posX = LudoScreen.boardMargin + path.get(piece.step).col * LudoScreen.cellSize - LudoScreen.cellSize * 0.05f;
                                piece.posY = LudoScreen.boardTop - path.get(piece.step).row * LudoScreen.cellSize - LudoScreen.cellSize - LudoScreen.cellSize * 0.16f;

                                // row and col change only after the slide ends, so scans run
                                // during the slide still see the old cell.
                                piece.row = path.get(piece.step).row;
                                piece.col = path.get(piece.step).col;

                            }
                        }),
                        delay(app.ludo.LudoScreen.tokenSpeed),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                if (piece.step < path.size()) {
                                    if (depth > 0) {
                                        animateStep(piece, path, depth - 1);
                                    } else {
                                        System.out.println("parent " + app.ludo.LudoScreen.currentPlayer + " all step has been completed current step " + piece.step);
                                        // Called on this object with piece.column, so the sums
                                        // land in this object's stepSum and progress while
                                        // piece.column's label shows the result.
                                        updateProgress(piece.column);

                                        // Layer order is set around the new cell before the
                                        // capture check runs.
                                        reorderLayers(piece);

                                        if (!tryCapture(piece)) {
                                            // A step above 55 means the capped value 56, the last
                                            // tile, was reached, so the piece finishes.
                                            if (piece.step > 55) {

                                                if (!app.ludo.LudoScreen.soundOn)
                                                    app.ludo.LudoScreen.redSound.play();


                                                System.out.println(" has been red ------------>>>>");

                                                // Particles appear near the finish anchor: even
                                                // kinds shift 1.2 cells right; kind 1 shifts 0.4
                                                // right and one cell down; kind 3 shifts 0.25 right
                                                // and one cell down.
                                                UiFactory.addParticles(LudoScreen.instance.boardLayer, "particle/coinpart", "particle/", getStartX(piece.column) + (piece.column.kind % 2 == 0 ? LudoScreen.cellSize * 1.2f : piece.column.kind == 1 ? LudoScreen.cellSize * 0.4f : LudoScreen.cellSize * 0.25f), getStartY(piece.column) - (piece.column.kind % 2 == 0 ? 0f : LudoScreen.cellSize), 1, false);

                                                // mark finished
                                                piece.finished = true;
                                                // doneCount is raised before the placement below,
                                                // which uses doneCount - 1 as the slot, so the first
                                                // finished piece sits at offset 0.
                                                piece.column.activeCount--;
                                                piece.column.doneCount++;
                                                // scale down and render small
                                                piece.scale = 0.45f;
                                                piece.image.setScale(0.45f);
                                                // Moved from its current parent into boardLayer,
                                                // where it stays at 0.45 scale.
                                                piece.image.remove();

                                                LudoScreen.instance.boardLayer.addActor(piece.image);
                                                // Uses this object's kind. Kinds 0 and 2 line
                                                // finished pieces up left to right, 0.32 cell apart;
                                                // kind 1 and the rest stack them downward. For kind
                                                // 0 with cellSize 40, the third finished piece lands
                                                // at startX + 25.6, startY - 10.
                                                if (kind == 0) {
                                                    piece.image.setPosition(getStartX(piece.column) + LudoScreen.cellSize * 0.32f * (piece.column.doneCount - 1), getStartY(piece.column) - LudoScreen.cellSize * 0.25f);
                                                } else if (kind == 2) {
                                                    piece.image.setPosition(getStartX(piece.column) + LudoScreen.cellSize * 0.32f * (piece.column.doneCount - 1), getStartY(piece.column) - LudoScreen.cellSize * 0.3f);
                                                } else if (kind == 1) {
                                                    piece.image.setPosition(getStartX(piece.column) - LudoScreen.cellSize * 0.05f, getStartY(piece.column) - LudoScreen.cellSize * 0.3f - LudoScreen.cellSize * 0.32f * (piece.column.doneCount - 1));
                                                } else {
                                                    piece.image.setPosition(getStartX(piece.column) - LudoScreen.cellSize * 0.1f, getStartY(piece.column) - LudoScreen.cellSize * 0.3f - LudoScreen.cellSize * 0.32f * (piece.column.doneCount - 1));
                                                }

                                                // complete
                                                if (piece.column.doneCount >= 4) {
                                                    // finishedPlayers counts completed columns across the
                                                    // game, so rank is the finishing order and the first
                                                    // column done gets 1.
                                                    byte r = ++LudoScreen.finishedPlayers;
                                                    // Set once, when the fourth piece finishes.
                                                    piece.column.complete = true;
                                                    piece.column.rank = r;

                                                    // The badge is one, two or three by finishedPlayers,
                                                    // with any count above 2 using three; it is placed
                                                    // 0.05 and 0.1 of the design width from the column's
                                                    // origin.
                                                    UiFactory.addImage(
                                                            LudoScreen.instance.boardLayer, app.ludo.LudoScreen.basePath + (LudoScreen.finishedPlayers == 1 ? "one" : LudoScreen.finishedPlayers == 2 ? "two" : "three") + ".png",
                                                            piece.column.originX + app.ludo.LudoScreen.designWidth * 0.05f, piece.column.originY + app.ludo.LudoScreen.designWidth * 0.1f,
                                                            app.ludo.LudoScreen.designWidth * 0.3f, app.ludo.LudoScreen.designWidth * 0.2f, 1f, true, Touchable.disabled, null, LudoScreen.instance.loader
                                                    );

                                                    // The game ends once finishedPlayers equals selectedIndex
                                                    // - 1. With selectedIndex 4, that is after the third
                                                    // column completes.
                                                    if (app.ludo.LudoScreen.selectedIndex - 1 == LudoScreen.finishedPlayers) {
                                                        LudoScreen.instance.showResult();
                                                    } else
                                                        LudoScreen.instance.nextTurn(true);
                                                } else {
                                                    // A finished piece that doesn't complete the column
                                                    // passes false to nextTurn.
                                                    LudoScreen.instance.nextTurn(false);
                                                }

                                            } else {
                                                // Normal landing: the piece is stacked with others
                                                // on its cell, and nextTurn gets false when
                                                // moveCount is 6 and true otherwise.
                                                layoutSelection(piece, true);
                                                boolean extra = (app.ludo.LudoScreen.moveCount == 6);
                                                LudoScreen.instance.nextTurn(!extra);
                                            }
                                        }
                                    }
                                }
                            }
                        })
                )
        );
    }

    /**
     * Recomputes the percentage from column's pieces out of four track lengths and writes it to
     * column's label, truncated to an int. One finished piece with the rest at home gives 25 %,
     * and a single piece at step 0 adds 1 to the sum.
     */
    public void updateProgress(Column column) {
        stepSum = 0;
        for (byte i = 0; i < column.pieces.length; i++) {
            Piece2 pc = column.pieces[i];
            if (!pc.active) {
                stepSum += 0;
            } else if (pc.finished) {
                stepSum += app.ludo.LudoScreen.trackLength;
            } else {
                stepSum += pc.step + 1;
            }
        }
        progress = (stepSum / (app.ludo.LudoScreen.trackLength * 4.0f)) * 100f;

        if (progress >= 100)
            progress = 100;

        if (column.progressLabel != null)
            column.progressLabel.setText((int) progress + " %");
    }

    /**
     * Each call moves piece back one cell, decrementing step before indexing path, so step must be
     * at least 1 on entry. A cell takes moveSpeed * 0.1 plus a tokenSpeed * 0.2 pause. From step
     * 5, five backward moves reach path[0]; then the piece is reset and slid home.
     */
    public void animateBack(final Piece2 piece, final ArrayList<BoardTile> path, final int depth) {
        piece.step--;

        piece.scale = 1f;
        piece.image.setScale(1f);

        piece.image.addAction(
                sequence(
                        moveTo(LudoScreen.boardMargin + path.get(piece.step).col * LudoScreen.cellSize + (piece.image.getWidth() * 0f),
                                LudoScreen.boardTop - path.get(piece.step).row * LudoScreen.cellSize - (piece.image.getHeight() * 0f) - LudoScreen.cellSize + (LudoScreen.boardMargin * 0f),
                                app.ludo.LudoScreen.moveSpeed * 0.1f),
                        run(new Runnable() {
                            public void run() {
                                piece.posX = LudoScreen.cellSize * path.get(piece.step).col;
                                piece.posY = LudoScreen.boardTop - (path.get(piece.step).row) * LudoScreen.cellSize - piece.image.getHeight() / 2f;

                                piece.row = path.get(piece.step).row;
                                piece.col = path.get(piece.step).col;
                            }
                        }),
                        delay(app.ludo.LudoScreen.tokenSpeed * 0.2f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                if (piece.step > 0) {
                                    animateBack(piece, path, depth - 1);
                                } else if (piece.step == 0) {
                                    // step -1 together with active false marks the piece as at
                                    // home; updateProgress then counts it as 0.
                                    piece.step = -1;

                                    piece.active = false;

                                    --piece.column.activeCount;
                                    piece.row = -1;
                                    piece.col = -1;

                                    updateProgress(piece.column);

                                    // nextTurn is chained after the slide to homeX and homeY, so
                                    // it runs only once the captured piece is back in its slot.
                                    piece.image.addAction(
                                            sequence(
                                                    moveTo(LudoScreen.boardMargin + piece.homeX, piece.homeY,
                                                            app.ludo.LudoScreen.tokenSpeed * 0.2f),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            LudoScreen.instance.nextTurn(false);
                                                        }
                                                    })
                                            )
                                    );
                                }
                            }
                        }))
        );
    }

    /**
     * Applies touchable to each piece image except finished ones, which keep their current
     * setting; null pieces and null images are skipped.
     */
    public void setPiecesTouchable(Touchable touchable) {
        for (int i = 0; i < 4; i++) {
            Piece2 pc = pieces[i];
            if (pc == null || pc.finished)
                continue;
            if (pc.image != null)
                pc.image.setTouchable(touchable);
        }
    }
}
