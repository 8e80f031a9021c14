/* Stand-in for the cocos2d-x engine's native library (a game engine, not rebuilt): empty, so that System.loadLibrary("cocos2dlua") loads. */
