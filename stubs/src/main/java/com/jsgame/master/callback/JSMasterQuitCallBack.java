// Stand-in for the JSMaster SDK, the game platform's sign-in and billing service: only what the app calls.
package com.jsgame.master.callback;

public interface JSMasterQuitCallBack {
    void quit();

    void cancel();
}
