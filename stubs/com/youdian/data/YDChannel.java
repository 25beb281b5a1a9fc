/* Stand-in for the YouDian SDK's channel list: no channel is known here, so the String form is used. */
package com.youdian.data;

public enum YDChannel {
}
