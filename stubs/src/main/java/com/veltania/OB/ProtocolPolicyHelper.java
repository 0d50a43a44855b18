// Stand-in for the ORB host, not the ORB itself: narrows a policy to the protocol policy.
package com.veltania.OB;

public final class ProtocolPolicyHelper
{
    public static ProtocolPolicy narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (ProtocolPolicy)obj;
        }
        catch (ClassCastException ex)
        {
            return null;
        }
    }
}
