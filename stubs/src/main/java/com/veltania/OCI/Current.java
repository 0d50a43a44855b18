// Stand-in for the ORB host, not the ORB itself: the OCI Current, which tells a request's
// handler the info of the transport on which its request came in.
package com.veltania.OCI;

import com.veltania.CORBA.LocalObject;

public class Current extends LocalObject
{
    //
    // The info of the current request's transport, null outside a request
    //
    public TransportInfo get_oci_transport_info()
    {
        return (TransportInfo)info_.get();
    }

    //
    // Set by the BOA for the thread that serves a transport
    //
    public void _OB_setTransportInfo(TransportInfo info)
    {
        info_.set(info);
    }

    private ThreadLocal info_ = new ThreadLocal();
}
