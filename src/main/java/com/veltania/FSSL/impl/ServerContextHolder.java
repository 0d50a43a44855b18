/*
 * Holds the context used for incoming connections; accept throws NO_RESOURCES until
 * setServerContext supplies one.
 */
package com.veltania.FSSL.impl;

import java.net.Socket;

import org.omg.CORBA.NO_RESOURCES;

public class ServerContextHolder
{
    public synchronized void setServerContext(ContextData context)
    {
	context_ = context;
    }

    public synchronized Socket accept(Socket socket)
    {
	if(context_ == null)
	    throw new NO_RESOURCES();

	// Runs while holding the lock, so setServerContext waits until this accept returns.
	return context_.accept(socket);
    }

    ContextData context_;
}
