/*
 * Drives the headless game's loading screen, main menu, player selection and saved settings
 * through GameHarness, tapping actors found by name. Each test restarts from the menu with cleared
 * preferences. The static fields such as soundOn, playerName, faceIds and the win counters are
 * read back after the taps, or after the pause and resume under test.
 */
package app.loading;

import static app.loading.GameHarness.*;
import static app.ludo.LudoScreen.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

class MenuTest {

    @Test
    void loadingFillsToFullAndHandsOverToTheMenu() throws Exception {
        startToMenu();
        // The message prints the label's actual text if it is not 100 %.
        assertEquals("100 %", loading.percentLabel.getText().toString(), "" + loading.percentLabel.getText());
        assertTrue(screen() instanceof MainMenuScreen);
        // progressBar is private, so it is read by reflection.
        java.lang.reflect.Field bar = LoadingScreen.class.getDeclaredField("progressBar");
        bar.setAccessible(true);
        assertEquals(designWidth * 0.1f, ((Actor) bar.get(loading)).getHeight(), 0.01f, "the bar keeps its own height");
    }

    @Test
    void menuSwapsIconsTogglesSoundChoosesFaceOpensExitAndRates() {
        startToMenu();
        tap(named("snakesmall"));
        frames(20);
        // named() throws when no actor has the name, so these lines pass only if an actor is found
        // under each of the two names once the icons have swapped.
        assertEquals("snakebig", named("snakebig").getName());
        assertEquals("ludosmall", named("ludosmall").getName());

        boolean sound = soundOn;
        // Whichever sound button is currently shown is tapped.
        tap(named(sound ? "soff" : "son"));
        assertEquals(!sound, soundOn);

        tap(named("face"));
        tap(named("f3"));
        frames(10);
        assertEquals("f3", faceIds[0]);

        MainMenuScreen menu = (MainMenuScreen) screen();
        tap(named("exit"));
        frames(20);
        assertNotNull(menu.exitDialogGroup);
        tap(named("not"));
        frames(20);
        assertNull(menu.exitDialogGroup);
        // keyDown is called on the screen directly rather than sent through the input.
        menu.keyDown(Input.Keys.ESCAPE);
        frames(20);
        assertNotNull(menu.exitDialogGroup, "Escape opens the exit dialog");

        tap(menu.exitDialogGroup.findActor("rate"));
        // Rate opens the GameApp's store address through Gdx.net, and the harness's proxy records
        // the call.
        assertTrue(openedUris.contains("store-address"));
    }

    @Test
    void nameIsCapitalisedAndSavedAndAnEmptyNameKeepsTheOld() {
        startToMenu();
        // The name listener is taken straight from the screen, so no dialog has to be opened.
        Input.TextInputListener nameInput = MainMenuScreen.getNameInput((MainMenuScreen) screen());
        nameInput.input("alice");
        assertEquals("Alice", playerName);
        assertEquals("Alice", Gdx.app.getPreferences("ludosupreme").getString("pname"));
        // An empty answer leaves the saved name as it was.
        nameInput.input("");
        assertEquals("Alice", playerName);
    }

    @Test
    void playerSelectGivesSeatsColoursAndNamesAndOpensTheBoard() {
        startToMenu();
        tap(named("ludobig"));
        frames(30);
        ((PlayerSelectScreen) screen()).keyDown(Input.Keys.ESCAPE);
        frames(30);
        assertTrue(screen() instanceof MainMenuScreen, "Escape goes back to the menu");

        startGame("ludobig", 2, 1, 2);
        // Two humans and one robot make three players. With colour 2 the circles rotate so they
        // start at cir2, and the unused fourth seat has an empty name.
        assertEquals(3, selectedIndex);
        assertEquals(3, playerCount);
        assertArrayEquals(new String[]{"You", "Player 1", "Robot ", ""}, avatarPaths);
        assertArrayEquals(new String[]{"cir2", "cir3", "cir0", "cir1"}, playerAvatars);
        assertSame(playerColors[2], tokenColors[0]);
        assertEquals(3, ((LudoScreen) screen()).columns.length);

        ((LudoScreen) screen()).keyDown(Input.Keys.ESCAPE);
        frames(20);
        tap(((LudoScreen) screen()).menuGroup.findActor("home"));
        frames(30);
        startGame("ludobig", 4, 0, 1);
        // The harness taps no robot count for four humans, so this checks that the earlier game's
        // robot is not carried over.
        assertEquals(4, playerCount, "four humans after a game with a robot have no robot");
        assertEquals(4, ((LudoScreen) screen()).columns.length);
    }

    @Test
    void settingsAreSavedAndLoadedAgain() {
        startToMenu();
        soundOn = true;
        playerName = "Bob";
        faceIds[0] = "f4";
        ludoWinsP2 = 4;
        snakeWinsR3 = 2;
        // pause saves the settings and resume loads them. Values are changed in between, so the
        // checks pass only if resume reads back the saved values.
        game.pause();
        soundOn = false;
        playerName = "x";
        faceIds[0] = "f0";
        ludoWinsP2 = 0;
        snakeWinsR3 = 0;
        game.resume();
        assertTrue(soundOn);
        assertEquals("Bob", playerName);
        assertEquals("f4", faceIds[0]);
        assertEquals(4, ludoWinsP2);
        assertEquals(2, snakeWinsR3);
    }
}
