package app.loading;

import app.ludo.LudoScreen;

 class StartGameRunnable implements Runnable {
    final ButtonClickRunnable owner;

    StartGameRunnable(ButtonClickRunnable o) {
        this.owner = o;
    }

    @Override
    public void run() {
        // Same gameMode test as the title in PlayerSelectScreen.show(): 0 starts the Ludo board
        // and anything else starts SnakeLadderScreen, both on this stage and assets.
        if (LudoScreen.gameMode == 0)
            LudoScreen.instance.setScreen(new app.loading.LudoScreen(owner.listener.screen.stage, owner.listener.screen.assets));
        else
            LudoScreen.instance.setScreen(new SnakeLadderScreen(owner.listener.screen.stage, owner.listener.screen.assets));
    }
}
