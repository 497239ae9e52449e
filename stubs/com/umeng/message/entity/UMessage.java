// Stand-in for the Umeng push message, UMessage: the custom action a notification carries.
package com.umeng.message.entity;

public class UMessage {

    public final String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}
