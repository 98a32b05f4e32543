package com.obvatra.sapii.Config;

/**
 * Global mutable text. NotificationHelper reads title when it builds a notification.
 */
public class Config {

public static String message ="";
public static String title = "";

}
