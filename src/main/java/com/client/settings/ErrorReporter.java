package com.client.settings;

import com.client.settings.reporting.ErrorLogger;

public final class ErrorReporter {

    private static int errorCount = 0;

    public static void reportError(String uniqueErrorIdentifier) {

        if (errorCount > 500)
            return;

        System.out.println("[ERROR REPORTING]: " + uniqueErrorIdentifier);
        ErrorLogger.log("reportError -" + uniqueErrorIdentifier);

        errorCount++;

    }

}
