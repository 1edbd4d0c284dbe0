package com.velvabex.gameenginehelper;

import android.app.Activity;

/**
 * Holds the activity the game runs in, for code that has no activity of its own to show on.
 */
public class GameEngineHelper {
    private static Activity gameActivity;

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }
}
