// Stand-in for the ORB host, not the ORB itself: reads and writes an IIOP profile body.
package org.omg.IIOP;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class ProfileBodyHelper
{
    public static ProfileBody read(InputStream in)
    {
        ProfileBody body = new ProfileBody();
        body.iiop_version = VersionHelper.read(in);
        body.host = in.read_string();
        body.port = in.read_ushort();
        body.object_key = new byte[in.read_ulong()];
        in.read_octet_array(body.object_key, 0, body.object_key.length);
        return body;
    }

    public static void write(OutputStream out, ProfileBody body)
    {
        VersionHelper.write(out, body.iiop_version);
        out.write_string(body.host);
        out.write_ushort(body.port);
        out.write_ulong(body.object_key.length);
        out.write_octet_array(body.object_key, 0, body.object_key.length);
    }
}
