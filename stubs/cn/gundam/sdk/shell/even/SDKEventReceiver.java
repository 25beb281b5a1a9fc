/* Stand-in for the UC game SDK's event receiver base: subclasses mark handlers with @Subscribe. */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
