/* Stand-in for the UC game SDK's game parameters, passed to initSdk as "gameParams". */
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int gameId;
    private boolean enableUserChange;
    private UCOrientation orientation;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setEnableUserChange(boolean enableUserChange) {
        this.enableUserChange = enableUserChange;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }

    @Override
    public String toString() {
        return "ParamInfo{gameId=" + gameId + ", enableUserChange=" + enableUserChange + ", orientation=" + orientation + "}";
    }
}
