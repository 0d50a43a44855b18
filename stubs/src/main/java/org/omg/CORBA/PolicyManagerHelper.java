// Stand-in for the ORB host, not the ORB itself: narrows an initial reference to this ORB's
// policy manager.
package org.omg.CORBA;

public final class PolicyManagerHelper
{
    public static PolicyManager narrow(org.omg.CORBA.Object obj)
    {
        try
        {
            return (PolicyManager)obj;
        }
        catch (ClassCastException ex)
        {
            return null;
        }
    }
}
