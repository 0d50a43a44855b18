// Stand-in for the ORB host, not the ORB itself: the callback a transport calls when it closes.
package com.veltania.OCI;

public interface CloseCB extends org.omg.CORBA.Object
{
    void close_cb(TransportInfo info);
}
