package app.ludo;

/**
 * The platform's hooks, handed in by the launcher that creates LudoScreen.
 */
public interface GameApp
{
	/** Tells the platform whether the game is busy; the screens pass (false, true) when they open. */
	void setBusy(boolean busy, boolean show);

	/** The store page that the Rate buttons open. */
	String getStoreUrl();

	/** Called once a game's result dialog is in place. */
	void onGameOver();
}
