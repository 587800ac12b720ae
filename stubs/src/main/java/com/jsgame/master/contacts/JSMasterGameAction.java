// Stand-in for the JSMaster SDK, the game platform's sign-in and billing service: only what the app calls.
package com.jsgame.master.contacts;

/** What a role report tells the platform. */
public final class JSMasterGameAction {
    public static final int CREATE_ROLE = 1;
    public static final int ENTER_SERVER = 2;
    public static final int LOGIN = 3;
    public static final int LEVEL_UP = 4;

    private JSMasterGameAction() {
    }
}
