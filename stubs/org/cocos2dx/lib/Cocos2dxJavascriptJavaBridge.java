// Stand-in for the Cocos2d-x script bridge: in place of the script VM, keeps each string, in order, for tests.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();
    public static void evalString(String value) { evaluated.add(value); }
}
