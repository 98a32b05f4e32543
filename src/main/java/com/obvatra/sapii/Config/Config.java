package com.obvatra.sapii.Config;

/**
 * Global mutable text for a notification's title and message.
 */
public class Config {

public static String message ="";
public static String title = "";

}
