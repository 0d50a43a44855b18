/*
 * Read-only view of an SSL acceptor's listening address, host name and port.
 */
package com.veltania.OCI.SSL;

public interface AcceptorInfo
    extends com.veltania.OCI.AcceptorInfo
{
    byte[] addr();
    String host();
    short port();
}
