package com.syvolin.locr.Util;

import java.util.Random;

public class RandomUtil {

    /**
     * max must not be below min. For example, (3, 5): nextInt(3) + 3 yields 3–5, each equally often.
     */
    public static int getRandomNum(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}
