package com.dalsalia.protostar.util;

import java.util.Random;

/**
 * Random ints in a range. Callers pass list sizes as the upper bound, so the upper bound is
 * exclusive when it is above the lower one.
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /**
     * Returns a value in [min, max), or min when max is not above min. integer(0, 3) gives 0, 1
     * or 2; integer(5, 5) gives 5.
     */
    public static int integer(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + RANDOM.nextInt(max - min);
    }
}
