/*
 * Marker interface that places the SSL connector factory info under the generic OCI type and adds
 * no members.
 */
package com.veltania.OCI.SSL;

public interface ConFactoryInfo
    extends com.veltania.OCI.ConFactoryInfo
{
}
