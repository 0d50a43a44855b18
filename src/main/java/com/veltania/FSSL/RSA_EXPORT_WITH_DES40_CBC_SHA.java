/*
 * Holds suite code 6 as a compile-time int constant inlined into callers.
 */
package com.veltania.FSSL;

public interface RSA_EXPORT_WITH_DES40_CBC_SHA
{
    public final static int value = 6;
}
