// Stand-in for the ORB host, not the ORB itself: the OCI acceptor type that the plug-in implements.
package com.veltania.OCI;

import org.omg.IOP.IOR;
import org.omg.IOP.IORHolder;

public interface Acceptor extends org.omg.CORBA.Object
{
    int tag();

    int handle();

    AcceptorInfo get_info();

    void close();

    void listen();

    Transport accept(boolean block);

    void unblock_threads();

    void add_profile(byte[] key, IORHolder ior);

    byte[] is_local(IOR ior);
}
