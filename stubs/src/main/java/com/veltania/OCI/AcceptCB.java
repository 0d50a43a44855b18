// Stand-in for the ORB host, not the ORB itself: the callback an acceptor calls for each accepted transport.
package com.veltania.OCI;

public interface AcceptCB extends org.omg.CORBA.Object
{
    void accept_cb(TransportInfo info);
}
