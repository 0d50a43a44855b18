/*
 * Read-only view of one SSL connection: its local and remote addresses and ports, the certificate
 * chain and the negotiated cipher.
 */
package com.veltania.OCI.SSL;

import com.veltania.FSSL.Certificate;

public interface TransportInfo
    extends com.veltania.OCI.TransportInfo
{
    byte[] addr();
    Certificate[] certificate_chain();
    int negotiated_cipher();
    short port();
    byte[] remote_addr();
    short remote_port();
}
