/*
 * Read-only view of the remote address and port that an SSL connector targets.
 */
package com.veltania.OCI.SSL;

public interface ConnectorInfo
    extends com.veltania.OCI.ConnectorInfo
{
    byte[] remote_addr();
    short remote_port();
}
