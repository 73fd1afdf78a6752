package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's game activity. There is no GL thread here, so a task for it
 * runs at once; while it runs, Cocos2dxLuaJavaBridge counts its calls as made on the GL thread.
 */
public class Cocos2dxActivity extends Activity {
    static boolean onGLThread = false;

    public void runOnGLThread(Runnable runnable) {
        onGLThread = true;
        try {
            runnable.run();
        } finally {
            onGLThread = false;
        }
    }
}
