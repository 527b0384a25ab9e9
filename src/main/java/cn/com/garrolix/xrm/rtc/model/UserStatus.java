/*
 * Pairs a room code with a user state. toString wraps them by string concatenation in a model
 * object, so RoomCode A1 with state 1 gives {"model":{"RoomCode":"A1", "UserState":1}}.
 */
package cn.com.garrolix.xrm.rtc.model;

public class UserStatus {
    //"RoomCode":"", "UserState":1
    private String RoomCode;
    private int UserState;

    public String getRoomCode() {
        return RoomCode;
    }

    public void setRoomCode(String roomCode) {
        RoomCode = roomCode;
    }

    public int getUserState() {
        return UserState;
    }

    public void setUserState(int userState) {
        UserState = userState;
    }

    @Override
    public String toString() {
        return "{\"model\":{\"RoomCode\":\"" + RoomCode + "\", \"UserState\":" + UserState + "}}";
    }
}
