/*
 * Static configuration values: a string array, a JSON list URL and a client tag.
 */
package com.galtevo.salawi.config;

public class AppConfig {

    public static final String[] testDevices = {
            ""
    };

    public static String jsonUrl = "http://content.example/data/list.json";
    public static String clientTag = "sissanwithoutnet";
}
