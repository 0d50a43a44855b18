/*
 * Confidentiality option bit, value 4, OR-ed into AssociationOptions masks.
 */
package org.omg.SSLIOP;

public interface Confidentiality
{
    public static final short value = 4;
}
