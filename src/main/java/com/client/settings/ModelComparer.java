package com.client.settings;

import java.util.HashMap;

public final class ModelComparer {

    public static boolean initialized = false;

    private static HashMap oldModels = new HashMap();
    private static HashMap newModels = new HashMap();
    private static HashMap diffCache = new HashMap();

    private static String oldModelsPath = System.getProperty("user.home") + "/Desktop/compareModels/oldRoatindex1/";
    private static String newModelsPath = System.getProperty("user.home") + "/Desktop/compareModels/newRoatindex1/";

}
