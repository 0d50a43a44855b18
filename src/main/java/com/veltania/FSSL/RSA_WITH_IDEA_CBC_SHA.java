/*
 * Holds suite code 5 as a compile-time int constant inlined into callers.
 */
package com.veltania.FSSL;

public interface RSA_WITH_IDEA_CBC_SHA
{
    public final static int value = 5;
}
