// Stand-in for the Cocos2d-x engine's activity: runOnGLThread runs on the UI thread, in place of the GL thread.
package org.cocos2dx.lib;

public class Cocos2dxActivity extends android.app.Activity {
    public void runOnGLThread(Runnable runnable) { runOnUiThread(runnable); }
}
