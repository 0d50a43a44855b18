/*
 * Holds the version text "1.0" in a public static field that is not final, so readers see its
 * run-time value and any code may reassign it.
 */
package com.veltania.FSSL;

public final class Version
{
    public static String version = "1.0";
}
