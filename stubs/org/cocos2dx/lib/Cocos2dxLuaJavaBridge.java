package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x bridge from Java to Lua. There is no Lua here: each call logs the
 * function or callback id and the string, so a run shows what reached Lua, and marks a call made
 * off the GL thread, where the engine's Lua is not safe to call.
 */
public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, "lua function " + luaFunctionId + ": " + value + where());
        return 0;
    }

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d(TAG, "lua global " + luaFunctionName + ": " + value + where());
        return 0;
    }

    private static String where() {
        return Cocos2dxActivity.onGLThread ? "" : " (off the GL thread)";
    }
}
