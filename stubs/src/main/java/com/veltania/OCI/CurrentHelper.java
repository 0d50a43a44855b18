// Stand-in for the ORB host, not the ORB itself: narrows an initial reference to the OCI Current.
package com.veltania.OCI;

public final class CurrentHelper
{
    public static Current narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (Current)obj;
        }
        catch (ClassCastException ex)
        {
            return null;
        }
    }
}
