package com.veltania.OCI.SSL.impl;

import java.util.Vector;

import org.omg.CORBA.NO_RESOURCES;
import org.omg.IOP.TAG_SSL_SEC_TRANS;

/**
 * Exactly one of connectorInfo_ and acceptorInfo_ is set, depending on the constructor.
 * Transport.close tells the direction by acceptor_info() != null. After _OB_destroy, every query
 * that needs the socket throws NO_RESOURCES. connector_info, acceptor_info and the callbacks still
 * work.
 */
public final class TransportInfo 
    extends com.veltania.CORBA.LocalObject
    implements com.veltania.OCI.SSL.TransportInfo
{
    private Transport transport_;
    
    // We're either a client or a server.
    private com.veltania.OCI.ConnectorInfo connectorInfo_; 
    private com.veltania.OCI.AcceptorInfo acceptorInfo_;
    
    private Vector closeCBVec_;
    
    //
    // Used by a Transport created by an Acceptor.
    //
    TransportInfo(Transport transport, com.veltania.OCI.Acceptor acceptor) {
	closeCBVec_ = new Vector();
	transport_ = transport;
	acceptorInfo_ = acceptor.get_info();
    }
    
    //
    // Used by a Transport created by a Connector.
    //
    TransportInfo(Transport transport, com.veltania.OCI.Connector connector) {
	closeCBVec_ = new Vector();
	transport_ = transport;
	connectorInfo_=connector.get_info();
    }
    
    /**
     * Close callbacks run in registration order while the lock is held. An exception from one
     * skips the rest and propagates out of Transport.close.
     */
    synchronized void _OB_callCloseCB(com.veltania.OCI.TransportInfo tinfo) {
	int size = closeCBVec_.size();
        
	for (int i = 0; i < size; i++) {
	    ((com.veltania.OCI.CloseCB)closeCBVec_.elementAt(i)).close_cb(tinfo);
        }
    }
    
    synchronized void _OB_destroy() {
	transport_ = null;
    }

    //
    // Get the AcceptorInfo if this Transport has been created by an
    // Acceptor.
    //
    public synchronized com.veltania.OCI.AcceptorInfo acceptor_info() {
	return acceptorInfo_;
    }

    //
    // Add a close callback.
    //
    public synchronized void 
	add_close_cb(com.veltania.OCI.CloseCB closeCallback) {
	int size = closeCBVec_.size();
	for (int i = 0; i < size; i++) {
	    // Matching is by identity, so registering the same callback twice has no effect.
	    if (closeCBVec_.elementAt(i) == closeCallback) {
		return;
	    }
	}
	closeCBVec_.addElement(closeCallback);
    }
    
    //
    // Get the local address as octet array.
    //
    public synchronized byte[] addr() {
	if (transport_ == null) {
	    throw new NO_RESOURCES();
	}
	
	// If the host has more than one network device, then the
	// address can be different from the one specified in the protocol
	// property key.
	
	return transport_.socket_.getLocalAddress().getAddress();
    }

    //
    // Return the peer's certificate chain
    //
    public synchronized com.veltania.FSSL.Certificate[] certificate_chain() {
	if (transport_ == null)
	    throw new NO_RESOURCES();
	// Callers get the array stored in the Transport itself.
	return transport_.certificateChain_;
    }
    
    //
    // Get the ConnectorInfo if this Transport has been created by a
    // Connector.
    //
    public synchronized com.veltania.OCI.ConnectorInfo connector_info() {
	return connectorInfo_;
    }
    
    //
    // Return the negotiated cipher
    //
    public synchronized int negotiated_cipher() {
	if (transport_ == null)
	    throw new NO_RESOURCES();
	return transport_.negotiatedCipher_;
    }
    
    //
    // Get local port 
    //
    public synchronized short port() {
	if (transport_ == null) {
	    throw new NO_RESOURCES();
	}

	int port = transport_.socket_.getLocalPort();

	// The local port is returned as a signed short with the same 16 bits. For example, 65535 gives
	// -1.
	if (port >= 32768) {
	    return (short) (port - 65535 - 1);
	} else {
	    return (short) port;
	}
    }

    //
    // Get the remote address as octet array
    //
    public synchronized byte[] remote_addr() {
	if (transport_ == null) {
	    throw new NO_RESOURCES();
	}
	
	return transport_.socket_.getInetAddress().getAddress();
    }

    //
    // Get the remote port, as a signed short
    //
    public synchronized short remote_port() {
	if (transport_ == null) {
	    throw new NO_RESOURCES();
	}
	
	// This is the peer's port, not the local one. It is mapped to a signed short the same way as
	// port().
	int port = transport_.socket_.getPort();
		
	if (port >= 32768) {
	    return (short) (port - 65535 - 1);
	} else {
	    return (short) port;
	}
    }

    //
    // Remove a close callback
    //
    public synchronized void 
	remove_close_cb(com.veltania.OCI.CloseCB closeCallback) {
	int size = closeCBVec_.size();
	
	for (int i = 0; i < size; i++) {
	    if (closeCBVec_.elementAt(i) == closeCallback) {
		closeCBVec_.removeElementAt(i);
		return;
	    }
	}
    }
    
    //
    // Return the tag
    //
    public int tag() {
	return TAG_SSL_SEC_TRANS.value;
    }
}
