/*
 * Stand-in for the Cocos2d-x JavaScript bridge: there is no script engine here, so evalString
 * logs the script it was given (tag "Cocos2dxJavascriptJavaBridge").
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
