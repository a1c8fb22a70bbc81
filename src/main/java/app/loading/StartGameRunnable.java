package app.loading;

import app.ludo.LudoScreen;

 class StartGameRunnable implements Runnable {
    final ButtonClickRunnable owner;

    StartGameRunnable(ButtonClickRunnable o) {
        this.owner = o;
    }

    @Override
    public void run() {
        // Same winnerIndex test as the title in PlayerSelectScreen.c(): 0 starts LudoGameScreen
        // and anything else starts SnakeLadderScreen, both on this stage and skin.
        if (LudoScreen.winnerIndex == 0)
            LudoScreen.instance.c(new LudoGameScreen(owner.listener.screen.stage, owner.listener.screen.skin));
        else
            LudoScreen.instance.c(new SnakeLadderScreen(owner.listener.screen.stage, owner.listener.screen.skin));
    }
}
