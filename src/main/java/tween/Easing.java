package tween;

import com.badlogic.gdx.math.Interpolation;

/**
 * The eases of the menu, dialog and piece animations.
 */
public class Easing {
    /** Icon squash of the main menu and the exit dialog slide. */
    public static final Interpolation smooth = Interpolation.smooth;
    /** Icon growing back after the swap. */
    public static final Interpolation decelerate = Interpolation.pow2Out;
    /** Dialogs and result panels sliding in and out, ladders and snakes. */
    public static final Interpolation slide = Interpolation.pow3Out;
    /** A Snakes & Ladders piece moving one cell. */
    public static final Interpolation step = Interpolation.sine;
}
