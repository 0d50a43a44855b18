// Stand-in for the ORB host, not the ORB itself: the policy (type 2) that names the
// protocol tag which the ORB's connections use.
package com.veltania.OB;

import com.veltania.CORBA.LocalObject;

import org.omg.CORBA.Policy;

public class ProtocolPolicy extends LocalObject implements Policy
{
    public ProtocolPolicy(int value)
    {
        value_ = value;
    }

    public int value()
    {
        return value_;
    }

    public int policy_type()
    {
        return 2;
    }

    public Policy copy()
    {
        return this;
    }

    public void destroy()
    {
    }

    private int value_;
}
