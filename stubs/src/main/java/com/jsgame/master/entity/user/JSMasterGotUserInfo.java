// Stand-in for the JSMaster SDK, the game platform's sign-in and billing service: only what the app calls.
package com.jsgame.master.entity.user;

/** The signed-in user that login and switch account hand to the game. */
public class JSMasterGotUserInfo {
    private final String userName;
    private final String token;
    private final String timestamp;
    private final int age;

    public JSMasterGotUserInfo(String userName, String token, String timestamp, int age) {
        this.userName = userName;
        this.token = token;
        this.timestamp = timestamp;
        this.age = age;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getAge() {
        return age;
    }
}
