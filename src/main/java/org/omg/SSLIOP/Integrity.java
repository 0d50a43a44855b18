/*
 * Integrity option bit, value 2, OR-ed into AssociationOptions masks.
 */
package org.omg.SSLIOP;

public interface Integrity
{
    public static final short value = 2;
}
