/*
 * Declares three alignment constants, LEFT, RIGHT and CENTER, with no behaviour.
 */
package com.client.settings.ui.widget;

public enum Alignment {
    LEFT, RIGHT, CENTER
}
