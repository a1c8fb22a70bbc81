/*
 * Creates and attaches the scene2d actors that the screens are built from. The named and tinted
 * image helpers chain down to the base addImage, which fetches an already loaded texture from an
 * AssetManager, sizes the image and adds it to the group. Labels and containers each get a
 * LabelStyle built for them. Particle effects load their effect file and image folder from
 * internal files, and fonts get their scale when they are created.
 */
package game.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Builds the images, labels, particles and fonts of every screen. Each add* puts the new actor
 * into the group and returns it. Images keep their origin at their centre, because the press
 * animations scale them about it.
 */
public class UiFactory {

    public static Image addImage(Group group, String path, float x, float y, float w, float h, float scaleX, float scaleY, boolean visible, Touchable touchable, AssetManager assets) {
        Image image = new Image(loadTexture(path, assets));
        image.setBounds(x, y, w, h);
        // The origin is taken from w and h, so a scale below 1 shrinks the image towards its
        // centre: w 100 at scale 0.5 draws 50 wide, with 25 left on each side.
        image.setOrigin(w / 2f, h / 2f);
        image.setScale(scaleX, scaleY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        group.addActor(image);
        return image;
    }

    /**
     * One scale is used for both axes, and the name lets screens and tests find the image with
     * findActor.
     */
    public static Image addImage(Group group, String path, float x, float y, float w, float h, float scale, boolean visible, Touchable touchable, String name, AssetManager assets) {
        Image image = addImage(group, path, x, y, w, h, scale, scale, visible, touchable, assets);
        image.setName(name);
        return image;
    }

    public static Image addTintedImage(Group group, String path, Color color, float x, float y, float w, float h, float scale, boolean visible, Touchable touchable, String name, AssetManager assets) {
        Image image = addImage(group, path, x, y, w, h, scale, visible, touchable, name, assets);
        // The tint is set after creation and multiplies the texture's colours.
        image.setColor(color);
        return image;
    }

    public static Image addTintedImage(Group group, String path, Color color, float x, float y, float w, float h, float scaleX, float scaleY, boolean visible, Touchable touchable, AssetManager assets) {
        Image image = addImage(group, path, x, y, w, h, scaleX, scaleY, visible, touchable, assets);
        image.setColor(color);
        return image;
    }

    /**
     * A size by size label at x, y; the text is placed in that box by align and may overflow it.
     */
    public static Label addLabel(Group group, String text, BitmapFont font, Color color, float x, float y, float size, int align, boolean visible, Touchable touchable) {
        // size is used as both width and height, and wrapping is off.
        return addLabel(group, text, font, color, x, y, size, size, visible, touchable, false, align);
    }

    public static Label addLabel(Group group, String text, BitmapFont font, Color color, float x, float y, float w, float h, boolean visible, Touchable touchable, boolean wrap, int align) {
        // Each label is given its own LabelStyle object, built here from font and color.
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setBounds(x, y, w, h);
        label.setWrap(wrap);
        label.setAlignment(align);
        label.setVisible(visible);
        label.setTouchable(touchable);
        group.addActor(label);
        return label;
    }

    /**
     * A label in a size by size container, which the press animations can scale about its centre.
     */
    public static Container<Label> addTextContainer(Group group, String text, BitmapFont font, Color color, float x, float y, float size, boolean visible, Touchable touchable, boolean wrap, int align, String name) {
        Label label = new Label(text, new Label.LabelStyle(font, color));
        label.setWrap(wrap);
        label.setAlignment(align);
        Container<Label> container = new Container<>(label);
        // align places the label inside the container's box, and setAlignment aligns the text
        // within the label.
        container.align(align);
        // Without transform the container's scale would not reach its child when drawn, and the
        // press animations would not show.
        container.setTransform(true);
        container.setBounds(x, y, size, size);
        container.setOrigin(size / 2f, size / 2f);
        container.setVisible(visible);
        container.setTouchable(touchable);
        container.setName(name);
        group.addActor(container);
        return container;
    }

    /** From the game's own asset manager. */
    public static Texture loadTexture(String path) {
        // This works only once the game's static instance exists and its assetPool has loaded the
        // texture.
        return loadTexture(path, app.ludo.LudoScreen.instance.assetPool);
    }

    public static Texture loadTexture(String path, AssetManager assets) {
        // The texture must already be loaded, because AssetManager.get throws rather than loading
        // it.
        return assets.get(path, Texture.class);
    }

    public static ParticleActor addParticles(Group group, String effectFile, String imagesDir, float x, float y, float scale, boolean loop) {
        ParticleEffect effect = new ParticleEffect();
        // The image files named in the effect file are looked up in imagesDir.
        effect.load(Gdx.files.internal(effectFile), Gdx.files.internal(imagesDir));
        // Scaling is applied before ParticleActor starts the effect.
        effect.scaleEffect(scale);
        ParticleActor actor = new ParticleActor(effect, loop);
        actor.setPosition(x, y);
        group.addActor(actor);
        return actor;
    }

    public static BitmapFont createFont(String path, float scale) {
        BitmapFont font = new BitmapFont(Gdx.files.internal(path));
        // The scale is set on the font's data, so it applies to every label drawn with this font.
        font.getData().setScale(scale);
        return font;
    }
}
