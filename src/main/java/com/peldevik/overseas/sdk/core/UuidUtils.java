/*
 * Produces a random UUID as 32 hex characters, hyphens removed.
 */
package com.peldevik.overseas.sdk.core;

import java.util.UUID;

public class UuidUtils {
    public static String randomId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
