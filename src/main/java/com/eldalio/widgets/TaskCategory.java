/*
 * Lists the three groups a SlayerTask can belong to: unlock, extend and misc.
 */
package com.eldalio.widgets;

public enum TaskCategory {
    UNLOCK, EXTEND, MISC
}
