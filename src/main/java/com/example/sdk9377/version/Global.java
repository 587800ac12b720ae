/*
 * Holds the game activity whose isIntercept flag VersionWebClient reads on every request.
 */
package com.example.sdk9377.version;

import com.example.sdk9377.GameActivity;

public class Global {
    /** 当前游戏页面 */
    public static GameActivity main;
}
