package com.client.settings;

public final class EmptyArrays {

    public static final int[][] EMPTY_INT_GRID = new int[0][];

}
