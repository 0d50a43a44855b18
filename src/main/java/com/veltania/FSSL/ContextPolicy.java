/*
 * Declares a CORBA Policy subtype whose value method returns an int.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Policy;

public interface ContextPolicy extends Policy
{
    public int
    value();
}
