package com.syvolin.locr.Util;

import java.util.Random;

public class RandomUtil {

    /**
     * max must be positive. For example, (3, 5): nextInt(5) % 3 + 3 yields 3–5.
     */
    public static int getRandomNum(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }
}
