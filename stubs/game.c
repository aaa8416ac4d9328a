/* Stand-in for libgame, the Cocos2d-x native game, which is not rebuilt here: the build compiles
 * this empty file into libgame.so so that AdGameActivity's System.loadLibrary("game") loads. */
