// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the view a game draws in.
package com.baidu.swan.games.view;

import android.content.Context;
import android.view.View;

public class GameView extends View {
    public GameView(Context context) {
        super(context);
    }
}
