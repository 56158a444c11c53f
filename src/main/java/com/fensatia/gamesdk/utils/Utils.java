/*
 * Returns a random non-negative int below Integer.MAX_VALUE as decimal text.
 */
package com.fensatia.gamesdk.utils;

import java.util.Random;

public class Utils {
    public static String getRandom() {
        return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
    }
}
