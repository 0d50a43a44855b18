/*
 * No-protection option bit, value 1, the lowest AssociationOptions flag.
 */
package org.omg.SSLIOP;

public interface NoProtection
{
    public static final short value = 1;
}
