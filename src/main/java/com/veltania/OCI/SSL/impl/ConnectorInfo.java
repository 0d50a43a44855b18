package com.veltania.OCI.SSL.impl;

import java.util.Vector;

import org.omg.CORBA.NO_RESOURCES;

/**
 * Remote address queries work only until _OB_destroy. The connect callback list outlives that.
 */
public final class ConnectorInfo 
    extends com.veltania.CORBA.LocalObject
    implements com.veltania.OCI.SSL.ConnectorInfo
{
    private Connector connector_;
    private Vector connectCBVec_;
    
    ConnectorInfo(Connector connector, 
		  com.veltania.OCI.ConnectCB[] connectCallbacks) {
	connectCBVec_ = new Vector();
	connector_ = connector;
	for (int i = 0; i < connectCallbacks.length; i++)
	    connectCBVec_.addElement(connectCallbacks[i]);
    }
    
    /**
     * Callbacks run in registration order while the lock is held. An exception from one skips the
     * rest and propagates to the caller.
     */
    synchronized void _OB_callConnectCB(com.veltania.OCI.TransportInfo transportInfo) {
	int size = connectCBVec_.size();
	for (int i = 0; i < size; i++)
	    ((com.veltania.OCI.ConnectCB)connectCBVec_.elementAt(i)).
		connect_cb(transportInfo);
    }
    
    synchronized void _OB_destroy() {
	connector_ = null;
    }
    
    //
    // Return the tag of ConnectorInfo. Note that this is not the same
    // as the protocol tag.
    //
    public int tag() {
	return 0;
    }
    
    //
    // Get the remote address to connect to as octet array 
    //
    public synchronized byte[] remote_addr() {
	if (connector_ == null) {
	    throw new NO_RESOURCES();
	}
	
	return connector_.address_.getAddress();
    }

    //
    // Get the remote port to connect to, as a signed short
    //
    public synchronized short remote_port()	{
	if (connector_ == null) {
	    throw new NO_RESOURCES();
	}

	int port = connector_.sslPort_;
		
	// The port is returned as the signed short with the same 16 bits. For example, 40000 gives
	// 40000 - 65536 = -25536.
	if (port >= 32768) {
	    return (short) (port - 65535 - 1);
	} else {
	    return (short) port;
	}
    }

    //
    // Add a connect callback 
    //
    public synchronized void 
	add_connect_cb(com.veltania.OCI.ConnectCB connectCallback) {
	int size = connectCBVec_.size();
	for (int i = 0; i < size; i++) {
	    // Matching is by identity, so adding the same callback twice has no effect.
	    if (connectCBVec_.elementAt(i) == connectCallback) {
		return;
	    }
	}
	
	connectCBVec_.addElement(connectCallback);
    }
    
    //
    // Remove a connect callback 
    //
    public synchronized void 
	remove_connect_cb(com.veltania.OCI.ConnectCB connectCallback) {
	int size = connectCBVec_.size();
	for (int i = 0; i < size; i++) {
	    if (connectCBVec_.elementAt(i) == connectCallback) {
		// Only the first match is removed. Duplicates that came in through the constructor's array
		// stay.
		connectCBVec_.removeElementAt(i);
		return;
	    }
	}
    }
}
