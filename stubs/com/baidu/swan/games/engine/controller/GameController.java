// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the game engine's controller.
package com.baidu.swan.games.engine.controller;

public class GameController {
}
