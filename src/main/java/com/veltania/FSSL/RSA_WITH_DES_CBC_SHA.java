/*
 * Holds suite code 7 as a compile-time int constant inlined into callers.
 */
package com.veltania.FSSL;

public interface RSA_WITH_DES_CBC_SHA
{
    public final static int value = 7;
}
