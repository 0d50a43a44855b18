// Stand-in for the ORB host, not the ORB itself: the body of an IIOP profile.
package org.omg.IIOP;

public final class ProfileBody
{
    public Version iiop_version;
    public String host;
    public short port;
    public byte[] object_key;
}
