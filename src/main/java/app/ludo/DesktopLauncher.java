package app.ludo;

import java.awt.EventQueue;

import javax.swing.JOptionPane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.OnscreenKeyboardType;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

/**
 * The desktop start: opens a window in the 9:16 ratio of the 720x1280 design and runs the game.
 * It is also a plain stand-in for a phone's ad and store hooks: setBusy and onGameOver do nothing
 * on the desktop, and getStoreUrl returns a placeholder store address. A Swing input dialog is
 * the desktop's stand-in for the phone's text input (the player's name on the menu).
 */
public class DesktopLauncher implements GameApp
{
	public static void main(String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Ludo");
		config.setWindowedMode(540, 960);
		new Lwjgl3Application(new LudoScreen(new DesktopLauncher()), config)
		{
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window)
			{
				return new DefaultLwjgl3Input(window)
				{
					@Override
					public void getTextInput(final TextInputListener listener, final String title, String text,
							final String hint, OnscreenKeyboardType type)
					{
						EventQueue.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								final String answer = JOptionPane.showInputDialog(null, title, hint);
								Gdx.app.postRunnable(new Runnable()
								{
									@Override
									public void run()
									{
										if (answer == null) listener.canceled();
										else listener.input(answer);
									}
								});
							}
						});
					}
				};
			}
		};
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
