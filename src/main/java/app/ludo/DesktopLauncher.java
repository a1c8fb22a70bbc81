package app.ludo;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The desktop start: opens a window in the 9:16 ratio of the 720x1280 design and runs the game.
 * It is also a plain stand-in for a phone's ad and store hooks: setBusy and onGameOver do nothing
 * on the desktop, and getStoreUrl returns a placeholder store address.
 */
public class DesktopLauncher implements GameApp
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ludo");
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new LudoScreen(new DesktopLauncher()), config);
	}

	@Override
	public void setBusy(boolean busy, boolean show)
	{
	}

	@Override
	public String getStoreUrl()
	{
		return "https://store.example.com/ludo";
	}

	@Override
	public void onGameOver()
	{
	}
}
