/*
 * Info object for one Acceptor: it keeps the accept callbacks and reports the acceptor's address,
 * host and port. Acceptor calls _OB_callAcceptCB for each new connection and _OB_destroy when it
 * closes; after that, the address queries raise NO_RESOURCES. The callback list and the acceptor
 * reference are used under this object's lock.
 */
package com.veltania.OCI.SSL.impl;

import com.veltania.CORBA.LocalObject;
import com.veltania.OCI.AcceptCB;

import java.util.Vector;

import org.omg.CORBA.NO_RESOURCES;

public final class AcceptorInfo
    extends LocalObject
    implements com.veltania.OCI.SSL.AcceptorInfo
{
    AcceptorInfo(Acceptor acceptor)
    {
	acceptor_ = acceptor;
    }
    
    /**
     * Callbacks run in registration order while the lock is held, so add and remove calls from
     * other threads wait until every callback has returned.
     */
    synchronized void _OB_callAcceptCB(com.veltania.OCI.TransportInfo transportInfo)
    {
	int size = acceptCBVec_.size();
	for (int i = 0; i < size; i++)
	    ((AcceptCB)acceptCBVec_.elementAt(i)).accept_cb(transportInfo);
    }
    
    synchronized void _OB_destroy()
    {
	acceptor_ = null;
    }
    
    //
    // Implementation of com.veltania.OCI.AcceptorInfo
    //
    public int tag()
    {
	return 0;
    }
    
    /**
     * Callbacks are compared by identity, so registering the same one twice has no effect.
     */
    public synchronized void add_accept_cb(AcceptCB acceptCB)
    {
	int size = acceptCBVec_.size();
	for (int i = 0; i < size; i++)
	    if (acceptCBVec_.elementAt(i) == acceptCB)
		return;
	
	acceptCBVec_.addElement(acceptCB);
    }
    
    /**
     * Removes the matching entry, found by identity; a callback that was never registered is
     * ignored.
     */
    public synchronized void remove_accept_cb(AcceptCB acceptCB)
    {
	int size = acceptCBVec_.size();
	for (int i = 0; i < size; i++)
	    if (acceptCBVec_.elementAt(i) == acceptCB)
	    {
		acceptCBVec_.removeElementAt(i);
		return;
	    }
    }
    
    //
    // Implementation of com.veltania.OCI.SSL.AcceptorInfo
    //
    public synchronized byte[] addr()
    {
	if (acceptor_ == null)
	    throw new NO_RESOURCES();
	
	// Raw bytes of the server socket's local address; for a socket bound to all interfaces, this
	// is the wildcard address.
	return acceptor_.socket_.getInetAddress().getAddress();
    }
    
    public synchronized String host()
    {
	if (acceptor_ == null)
	    throw new NO_RESOURCES();
	
	return acceptor_.host_;
    }

    public synchronized short port()
    {
	if (acceptor_ == null)
	    throw new NO_RESOURCES();
	
	// Uses the same wrap as Acceptor.add_profile: 65535 becomes 65535 - 65535 - 1 = -1.
	int port = acceptor_.socket_.getLocalPort();
	if (port >= 32768)
	    return (short)(port - 65535 - 1);
	else
	    return (short)port;
    }
    
    //
    // Private Implementation
    //
    private Acceptor acceptor_;
    /**
     * AcceptCB entries in registration order; add_accept_cb keeps them free of duplicates.
     */
    private Vector acceptCBVec_ = new Vector();
}
