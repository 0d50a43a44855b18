// Stand-in for the ORB host, not the ORB itself: the OCI connector type that the plug-in implements.
package com.veltania.OCI;

import org.omg.CORBA.Policy;
import org.omg.IOP.IOR;

public interface Connector extends org.omg.CORBA.Object
{
    int tag();

    ConnectorInfo get_info();

    Transport connect();

    Transport connect_timeout(int timeout);

    byte[] is_usable(IOR ior);

    byte[] is_usable_with_policies(IOR ior, Policy[] policies);
}
