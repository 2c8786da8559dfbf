// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a page that shows a game.
package com.baidu.swan.apps.core.page;

import com.baidu.swan.games.view.GameView;

public interface GameViewProvider {
    GameView getGameView();

    GameView getGameCanvas();
}
