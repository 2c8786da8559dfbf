// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// a game's config (game.json).
package com.baidu.swan.games.config;

public class GameConfig {
}
