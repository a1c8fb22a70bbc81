package app.loading;

import app.ludo.LudoScreen;

 class ReturnToPreviousRunnable implements Runnable {
    final ButtonClickRunnable owner;

    ReturnToPreviousRunnable(ButtonClickRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Builds MainMenuScreen on the same stage and assets this screen used, at the midpoint of
        // the fade.
        LudoScreen.instance.setScreen(new MainMenuScreen(owner.listener.screen.stage, owner.listener.screen.assets));
    }
}
