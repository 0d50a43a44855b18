// Stand-in for the ORB host, not the ORB itself: the callback a connector calls for each connected transport.
package com.veltania.OCI;

public interface ConnectCB extends org.omg.CORBA.Object
{
    void connect_cb(TransportInfo info);
}
