// Stand-in for xUtils' HttpUtils: the app only constructs it (its requests go through NoHttp).
package com.lidroid.xutils;

public class HttpUtils {
}
