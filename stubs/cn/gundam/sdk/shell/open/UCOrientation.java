/* Stand-in for the UC game SDK's screen orientation setting. */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE
}
