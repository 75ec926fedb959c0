// Stand-in for the Appodeal SDK's log settings: the level passed to Appodeal.setLogLevel.
package com.appodeal.ads.utils;

public class Log {
    public enum LogLevel { verbose }
}
