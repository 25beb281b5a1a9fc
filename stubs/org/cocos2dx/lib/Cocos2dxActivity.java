/*
 * Stand-in for the Cocos2d-x engine's Activity (the engine itself is not rebuilt here).
 * init() shows a plain view where the game's GL surface would be; runOnGLThread runs the task on
 * the UI thread, which plays the GL thread's part.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public void init() {
        TextView gameView = new TextView(this);
        gameView.setText("Cocos2d-x game");
        gameView.setTextColor(Color.WHITE);
        gameView.setBackgroundColor(Color.rgb(20, 60, 110));
        gameView.setGravity(Gravity.CENTER);
        setContentView(gameView);
        android.util.Log.i(TAG, "engine init: game view shown");
    }

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
