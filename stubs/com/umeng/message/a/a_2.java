// Stand-in for the Umeng push message: the custom action a notification carries.
package com.umeng.message.a;

public class a_2 {

    public final String custom;

    public a_2(String custom) {
        this.custom = custom;
    }
}
