// Stand-in for the ORB host, not the ORB itself: the OCI transport info type.
package com.veltania.OCI;

public interface TransportInfo extends org.omg.CORBA.Object
{
    int tag();

    ConnectorInfo connector_info();

    AcceptorInfo acceptor_info();

    void add_close_cb(CloseCB cb);

    void remove_close_cb(CloseCB cb);
}
