/*
 * Sets up and holds the shared state of a libGDX board game. create() loads saved settings, builds
 * the four players' 57-tile paths and the list of safe indices, and makes the fonts, colours and
 * sounds. It then builds two stages and hands the asset manager and main stage to a LoadingScreen.
 * Much of the state sits in public static fields, so other classes read and change it directly
 * through the class. Settings and win counters share one Preferences store: loadSettings runs on
 * create and resume, and saveSettings runs on pause.
 */
package app.ludo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.OrthographicCamera;

import game.board.BoardTile;
import game.board.UiFactory;

import java.util.ArrayList;
import java.util.Random;

import app.loading.LoadingScreen;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.utils.viewport.StretchViewport;

public class LudoScreen extends Game
{
	public static float moveSpeed;
	public static float tokenSpeed ;
	public static String basePath               = "ludo/";
	public static BitmapFont fontMedium;
	public static BitmapFont fontLarge;
	public static BitmapFont fontTiny;
	public static BitmapFont fontRegular;
	public static BitmapFont fontSmall;
	public static BitmapFont fontCaption;
	public static int gridRows;
	public static int gridColumns;
	public static int currentPlayer;

	public static int moveCount;
	/**
	 * Each path built by buildTracks has this many tiles. Indices 0 to 50 lie on the outer ring
	 * and 51 to 56 form the player's home column.
	 */
	public static int trackLength = 57;
	public static int selectedToken;
	public static int gameMode;
	public static int playerCount;
	public static Color[] playerColors;
	public static Color[] tokenColors;
	public static String[] avatarPaths;
	public static String[] playerTypes;
	public static String[] playerAvatars;
	public static String[] faceIds;
	public static String[] playerNumbers;
	public static ArrayList<Integer> safeSquares;
	public static Color darkBrown;
	public static Color lightBrown;
	public static String[] playerNames;
	public static String playerName;
	public static int youGamesTotal;
	public static int youGamesWon;
	public static int snkGamesWon;
	public static int snkGamesTotal;
	public static int ludoGamesTotal;
	public static int ludoWinsYou;
	public static int ludoWinsP1;
	public static int ludoWinsP2;
	public static int ludoWinsP3;
	public static int ludoWinsRr1;
	public static int ludoWinsR2;
	public static int ludoWinsR3;
	public static int snakeGamesTotal;
	public static int snakeWinsYou;
	public static int snakeWinsP1;
	public static int snakeWinsP2;
	public static int snakeWinsP3;
	public static int snakeWinsRr1;
	public static int snakeWinsR2;
	public static int snakeWinsR3;
	public static float speedFactor = 2.0f;
	public static  String backgroundPath;
	public static  String buttonPath;
	/**
	 * The 720×1280 design size is the world size of the main stage's StretchViewport and of the UI
	 * camera, and the base for the font scales in create.
	 */
	public static final float designWidth   = 720;
	public static  final float designHeight  = 1280;
	public static  LudoScreen       instance;
	public static  boolean          musicOn;
	public static  boolean          soundOn;
	public static  Sound touchSound;
	public static  Sound wonSound;
	public static  Sound stepSound;
	public static  Sound cutSound;
	public static  Sound diceSound;
	public static  Sound redSound;
	public static Stage uiStage;
	public static int selectedIndex;
	public static int humanCount;
	public static int robotCount;
	/**
	 * Each list holds 57 tiles for one player. Each trackOffset list starts 13 ring squares after
	 * the previous list, and its first 38 entries are the same BoardTile objects as entries 13 to
	 * 50 of that list, so changing one of those tiles shows in both.
	 */
	public static ArrayList<BoardTile> mainTrack;
	public static ArrayList<BoardTile> trackOffset1;
	public static ArrayList<BoardTile> trackOffset2;
	public static ArrayList<BoardTile> trackOffset3;
	/**
	 * Passed to the LoadingScreen in create and disposed in dispose, so anything loaded through it
	 * is freed there.
	 */
	public AssetManager     assetPool  = new AssetManager();
	public GameApp         game;
	public static Random            random;
	private Stage stage;
	private OrthographicCamera camera;


	
	/**
	 * game may be null; create checks for that before calling it.
	 */
	public LudoScreen(GameApp game)
	{
		this.game = game;
	}
	
	@Override
	public void resume()
	{
		super.resume();
		// Only slot 0 of faceIds is reloaded here; slots 1 to 3 keep what setFaces wrote in
		// create.
		loadSettings();
	}
	
	@Override
	public void pause()
	{
		super.pause();
		// Stores settings and counters whenever the app is paused, so they are on disk before the
		// app may be stopped.
		saveSettings();
	}
	
	@Override
	public void resize(int width, int height)
	{
		stage.getViewport().update(width, height);
		// keep the camera centred on the 720x1280 design area
		stage.getCamera().position.x = 360f;
		stage.getCamera().position.y = 640f;
		stage.getCamera().update();
	}
	
	/**
	 * Expects create() to have run first, because the stages and sounds disposed here are created
	 * there.
	 */
	@Override
	public void dispose()
	{
		// Game.dispose hides the current screen first, so the screen stops using the stages and
		// assets before they are freed below.
		super.dispose();
		stage.clear();
		stage.dispose();
		uiStage.clear();
		uiStage.dispose();
		wonSound.dispose();
		touchSound.dispose();
		cutSound.dispose();
		diceSound.dispose();
		redSound.dispose();
		stepSound.dispose();
		assetPool.dispose();
	}
	
	
	@Override
	public void create()
	{
		instance = this;
		// faceIds must exist before loadSettings, which writes the saved face into slot 0, and
		// before setFaces fills the other slots from it.
		faceIds = new String[4];
		loadSettings();
		tokenSpeed = 0.01f;
		moveSpeed = 0.1f;
		backgroundPath = "bg.jpg";
		buttonPath = "button.png";
		darkBrown = new Color(0.7058824f, 0.34901962f, 0.105882354f, 1f);
		lightBrown = new Color(0.94509804f, 0.7921569f, 0.49019608f, 1f);
	    buildTracks();
		avatarPaths = new String[4];
		playerTypes = new String[4];
		playerAvatars = new String[4];
		playerNumbers = new String[4];
		
    	// Derives all four face ids from the saved one. For example, a saved "f4" gives f4, f5,
    	// f0, f1.
    	setFaces(faceIds[0]);
		initSafeSquares();
		playerNames = new String[]{"Rohit","Virat","Smith","Hamid","Daniel","Gibbs","Marlon"};
		playerNumbers[0] = "1";
		playerNumbers[1] = "2";
		playerNumbers[2] = "3";
		playerNumbers[3] = "4";
		// All six fonts use one file, and each second argument is a fraction of designWidth:
		// 0.00125 × 720 = 0.9 here, 0.72 for medium and regular, 0.504 tiny, 0.576 small and 0.468
		// caption.
		fontLarge = UiFactory.createFont(basePath+"fontnew.fnt",0.00125f * designWidth);
		fontMedium = UiFactory.createFont(basePath+"fontnew.fnt", 0.001f * designWidth);
		fontTiny = UiFactory.createFont(basePath + "fontnew.fnt", 0.0007f * designWidth);
		fontRegular = UiFactory.createFont(basePath + "fontnew.fnt", 0.001f * designWidth);
		fontSmall = UiFactory.createFont(basePath + "fontnew.fnt", 0.0008f * designWidth);
		fontCaption = UiFactory.createFont(basePath + "fontnew.fnt", 0.00065f * designWidth);

		random = new Random();

		playerColors = new Color[]{
            new Color(0xd04a3fff), new Color(0x19ae52ff),
            new Color(0xefc608ff), new Color(0x0fa7e6ff)
        };
        // Only allocated here; its four entries stay null until other code fills them.
        tokenColors = new Color[4];

		if (this.game != null)
		{
			this.game.setBusy(false, true);
		}
		// Each sound loaded here is released in dispose, so adding a sound means disposing it
		// there too.
		touchSound = Gdx.audio.newSound(Gdx.files.internal("sound/touch.mp3"));
        wonSound = Gdx.audio.newSound(Gdx.files.internal("sound/won.ogg"));		  
		stepSound = Gdx.audio.newSound(Gdx.files.internal("sound/newstep.ogg"));
		cutSound = Gdx.audio.newSound(Gdx.files.internal("sound/cut.ogg"));
		diceSound = Gdx.audio.newSound(Gdx.files.internal("sound/dice.ogg"));
		redSound = Gdx.audio.newSound(Gdx.files.internal("sound/red.ogg"));

        // StretchViewport maps the 720×1280 world onto the whole window, so layout stays the same
        // at any aspect ratio at the cost of stretching.
        stage = new Stage(new StretchViewport(designWidth,designHeight));
		stage.getViewport().update((int)designWidth, (int)designHeight);
		stage.getCamera().update();
		// The UI stage keeps its default viewport type but gets its own camera sized to the design
		// area.
		uiStage = new Stage();
		camera = new OrthographicCamera(designWidth, designHeight);
		// centre the UI camera on its viewport
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
		camera.update();
		uiStage.getViewport().setCamera(camera);
		// From here on the loading screen is current, and Game.render draws it each frame.
		setScreen(new LoadingScreen(assetPool, stage));
	}
	
	@Override
	public void render()
	{
		// Game.render forwards the frame delta to the current screen.
		super.render();
	}


	// builds the 57-square path of each of the four players
	public void buildTracks()
	{

	// Capacity 57 matches trackLength, and each list below ends with exactly 57 tiles.
	LudoScreen.mainTrack = new ArrayList<BoardTile>(57);
	LudoScreen.trackOffset1 = new ArrayList<BoardTile>(57);
	LudoScreen.trackOffset2 = new ArrayList<BoardTile>(57);
	LudoScreen.trackOffset3 = new ArrayList<BoardTile>(57);
		
// mainTrack indices 0 to 50 circle the outer ring of a 15×15 grid, starting at (13,6) and ending
// at (14,7). Indices 51 to 56 then run inward along row 7 from (13,7) to (8,7).
int i;
for (i = 13; i >= 9; i--) 
{
mainTrack.add(new BoardTile(i, 6));
}

for (i = 5; i >= 0; i--) 
{
mainTrack.add(new BoardTile(8, i));
}

mainTrack.add(new BoardTile(7, 0));

for (i = 0; i <= 5; i++) 
{
mainTrack.add(new BoardTile(6, i));
}

for (i = 5; i >= 0; i--) 
{
mainTrack.add(new BoardTile(i, 6));
}

mainTrack.add(new BoardTile(0, 7));

for (i = 0; i <= 5; i++) 
{
mainTrack.add(new BoardTile(i, 8));
}

for (i = 9; i <= 14; i++) 
{
mainTrack.add(new BoardTile(6, i));
}
mainTrack.add(new BoardTile(7, 14));
for (i = 14; i >= 9; i--) 
{
mainTrack.add(new BoardTile(8, i));
}

for (i = 9; i <= 14; i++) 
{
mainTrack.add(new BoardTile(i, 8));
}

for (i = 14; i >= 8; i--) 
{
mainTrack.add(new BoardTile(i, 7));
}
// Takes mainTrack indices 13 to 50, (6,1) through (14,7), as this path's indices 0 to 37, which is
// a shift of 13 ring squares.
for (i = 13; i < 51; i++) 
{
trackOffset1.add(mainTrack.get(i));
}

// (14,6) is not in mainTrack, whose ring starts one square later at (13,6). Here it begins the 13
// ring tiles at indices 38 to 50, which end at (7,0).
trackOffset1.add(new BoardTile(14, 6));

for (i = 13; i >= 9; i--) 
{
trackOffset1.add(new BoardTile(i, 6));
}

for (i = 5; i >= 0; i--) 
{
trackOffset1.add(new BoardTile(8, i));
}

trackOffset1.add(new BoardTile(7, 0));

// Home column of this path: indices 51 to 56 run from (7,1) to (7,6).
for (i = 1; i <= 6; i++) 
{
trackOffset1.add(new BoardTile(7, i));
}

	// Applies the same 13-square shift to trackOffset1, so trackOffset2 starts 26 ring squares
	// after mainTrack does.
	for (i = 13; i < 51; i++) 
	{
		trackOffset2.add(trackOffset1.get(i));
	}

for (i = 0; i <= 5; i++) 
{
trackOffset2.add(new BoardTile(6, i));
}

for (i = 5; i >= 0; i--) 
{
trackOffset2.add(new BoardTile(i, 6));
}

trackOffset2.add(new BoardTile(0, 7));

// Home column of this path: (1,7) to (6,7) at indices 51 to 56.
for (i = 1; i <= 6; i++) 
{
trackOffset2.add(new BoardTile(i, 7));
}
	// Applies a third 13-square shift, so trackOffset3 starts 39 ring squares after mainTrack
	// does.
	for (i = 13; i < 51; i++) 
	{
		trackOffset3.add(trackOffset2.get(i));
	}

for (i = 0; i <= 5; i++) 
{
trackOffset3.add(new BoardTile(i, 8));
}

for (i = 9; i <= 14; i++) 
{
trackOffset3.add(new BoardTile(6, i));
}
// (7,14) is ring index 50, and (7,13) to (7,8) form the home column at 51 to 56.
for (i = 14; i >= 8; i--) 
{
trackOffset3.add(new BoardTile(7, i));
}

	}

	/**
	 * Fills faceIds with four consecutive ids from the cycle f0 to f5, starting at start and
	 * wrapping after f5. Any value other than f0 to f4, including f5, takes the last branch, and a
	 * null start throws NullPointerException at the first equals.
	 */
	public void setFaces(String start )
	{
		
	if (start.equals("f0")) 
	{
    faceIds[0] = "f0"; 
	faceIds[1] = "f1"; 
	faceIds[2] = "f2"; 
	faceIds[3] = "f3"; 
	} 
    else if (start.equals("f1")) 
	{
    faceIds[0] = "f1"; 
	faceIds[1] = "f2"; 
	faceIds[2] = "f3"; 
	faceIds[3] = "f4"; 
	} 
    else if (start.equals("f2")) 
	{
    faceIds[0] = "f2"; 
	faceIds[1] = "f3"; 
	faceIds[2] = "f4"; 
	faceIds[3] = "f5"; 
	} 
	
	else if (start.equals("f3")) 
    {
		faceIds[0] = "f3"; 
	faceIds[1] = "f4"; 
	faceIds[2] = "f5"; 
	faceIds[3] = "f0"; 
	}
	
	else if (start.equals("f4"))
	{
		faceIds[0] = "f4"; 
	faceIds[1] = "f5"; 
	faceIds[2] = "f0"; 
	faceIds[3] = "f1"; 
		
	} else
		{
		faceIds[0] = "f5"; 
	faceIds[1] = "f0"; 
	faceIds[2] = "f1"; 
	faceIds[3] = "f2"; 	
	}
	}
	
	/**
	 * Defaults apply for missing keys on first run: sound and music off, face f0, name "You", and
	 * each counter 0. The key strings must match those written in saveSettings.
	 */
	public void loadSettings()
	{
		Preferences prefs = Gdx.app.getPreferences("ludosupreme");
		if (prefs != null)
		{
			soundOn = prefs.getBoolean("sound", false);
			musicOn = prefs.getBoolean("music", false);
			faceIds[0] = prefs.getString("face", "f0");
			youGamesTotal = prefs.getInteger("youtotal", 0);
			youGamesWon = prefs.getInteger("youwin", 0);
			snkGamesTotal = prefs.getInteger("snktotal", 0);
			snkGamesWon = prefs.getInteger("snkyouwin", 0);
			playerName = prefs.getString("pname", "You");
			ludoGamesTotal = prefs.getInteger("ludototal", 0);
            ludoWinsYou = prefs.getInteger("ludowinyou", 0);
            ludoWinsP1 = prefs.getInteger("ludowinp1", 0);
            ludoWinsP2 = prefs.getInteger("ludowinp2", 0);
            ludoWinsP3 = prefs.getInteger("ludowinp3", 0);
            ludoWinsRr1 = prefs.getInteger("ludowinrr1", 0);
            ludoWinsR2 = prefs.getInteger("ludowinr2", 0);
            ludoWinsR3 = prefs.getInteger("ludowinr3", 0);
			snakeGamesTotal = prefs.getInteger("snaketotal", 0);
            snakeWinsYou = prefs.getInteger("snakewinyou", 0);
            snakeWinsP1 = prefs.getInteger("snakewinp1", 0);
            snakeWinsP2 = prefs.getInteger("snakewinp2", 0);
            snakeWinsP3 = prefs.getInteger("snakewinp3", 0);
            snakeWinsRr1 = prefs.getInteger("snakewinrr1", 0);
            snakeWinsR2 = prefs.getInteger("snakewinr2", 0);
            snakeWinsR3 = prefs.getInteger("snakewinr3", 0);
		}
	}
	
	/**
	 * Writes the same keys loadSettings reads. Preferences puts only change memory until flush at
	 * the end persists them.
	 */
	public void saveSettings()
	{
		Preferences prefs = Gdx.app.getPreferences("ludosupreme");
		prefs.putBoolean("sound", LudoScreen.soundOn);
		prefs.putBoolean("music", LudoScreen.musicOn);
		prefs.putInteger("youtotal", youGamesTotal);
		prefs.putInteger("youwin", youGamesWon);
		prefs.putInteger("snktotal", snkGamesTotal);
		prefs.putInteger("snkyouwin", snkGamesWon);
		// Only slot 0 of faceIds is stored, and create rebuilds slots 1 to 3 from it through
		// setFaces.
		prefs.putString("face",faceIds[0]);
		prefs.putString("pname",playerName);
		prefs.putInteger("ludototal", ludoGamesTotal);
        prefs.putInteger("ludowinyou", ludoWinsYou);
        prefs.putInteger("ludowinp1", ludoWinsP1);
        prefs.putInteger("ludowinp2", ludoWinsP2);
        prefs.putInteger("ludowinp3", ludoWinsP3);
		prefs.putInteger("ludowinrr1", ludoWinsRr1);
		prefs.putInteger("ludowinr2", ludoWinsR2);
		prefs.putInteger("ludowinr3", ludoWinsR3);
		prefs.putInteger("snaketotal", snakeGamesTotal);
        prefs.putInteger("snakewinyou", snakeWinsYou);
        prefs.putInteger("snakewinp1", snakeWinsP1);
        prefs.putInteger("snakewinp2", snakeWinsP2);
        prefs.putInteger("snakewinp3", snakeWinsP3);
		prefs.putInteger("snakewinrr1", snakeWinsRr1);
		prefs.putInteger("snakewinr2", snakeWinsR2);
		prefs.putInteger("snakewinr3", snakeWinsR3);
		prefs.flush();
	}
	/**
	 * Holds indices into a player's 57-tile path, not grid cells. 13, 26 and 39 are the shifts
	 * between the paths, 8, 21, 34 and 47 lie 8 squares past 0 and each shift, and 51 to 55 are
	 * home-column indices, which leave out the last index, 56.
	 */
	public void initSafeSquares()
	{
		LudoScreen.safeSquares = new ArrayList<Integer>();
        LudoScreen.safeSquares.add(0);
        LudoScreen.safeSquares.add(8);
        LudoScreen.safeSquares.add(13);
        LudoScreen.safeSquares.add(21);
        LudoScreen.safeSquares.add(26);
        LudoScreen.safeSquares.add(34);
        LudoScreen.safeSquares.add(39);
        LudoScreen.safeSquares.add(47);
        LudoScreen.safeSquares.add(51);
        LudoScreen.safeSquares.add(52);
        LudoScreen.safeSquares.add(53);
        LudoScreen.safeSquares.add(54);
        LudoScreen.safeSquares.add(55);
	}	
}
