/*
 * Reply detection option bit, value 8, for AssociationOptions masks.
 */
package org.omg.SSLIOP;

public interface DetectReply
{
    public static final short value = 8;
}
