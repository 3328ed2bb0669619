/*
 * Keeps an app-wide static isPro flag and returns a fixed string as the application key.
 */
package com.telveria.bikepuzzlegamesforboys;

public class G {

    public static boolean isPro;

    // The app's base64 public key from the Play Console goes here
    public static String getApplicationKey() {
        return "YOUR_BILLING_PUBLIC_KEY";
    }
}
