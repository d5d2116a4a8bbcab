/*
 * Builds strings of the requested length from 62 letters and digits, each picked uniformly by one
 * shared Random. A length of 0 gives an empty string.
 */
package app.booster;

import java.util.Random;

public final class RandomStrings {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final Random RANDOM = new Random();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
