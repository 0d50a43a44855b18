// Stand-in for the ORB host, not the ORB itself: the OCI connector factory type that the plug-in implements.
package com.veltania.OCI;

import org.omg.CORBA.Policy;
import org.omg.IOP.IOR;

public interface ConFactory extends org.omg.CORBA.Object
{
    int tag();

    ConFactoryInfo get_info();

    Connector create(IOR ior);

    Connector create_with_policies(IOR ior, Policy[] policies);

    boolean consider_with_policies(IOR ior, Policy[] policies);

    boolean equivalent(IOR ior1, IOR ior2);

    int hash(IOR ior, int maximum);
}
