/* Stand-in for the game-centre billing SDK's exit callback (not the vendor's code). */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}
