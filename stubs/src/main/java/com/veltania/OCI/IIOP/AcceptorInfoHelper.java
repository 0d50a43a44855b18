// Stand-in for the ORB host, not the ORB itself: narrows an acceptor info to the IIOP one.
package com.veltania.OCI.IIOP;

public final class AcceptorInfoHelper
{
    public static AcceptorInfo narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (AcceptorInfo)obj;
        }
        catch (ClassCastException ex)
        {
            return null;
        }
    }
}
