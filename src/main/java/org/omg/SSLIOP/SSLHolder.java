/*
 * Holds one SSL value for out and inout parameters, and each Streamable method delegates to
 * SSLHelper. The value is therefore read, written and typed exactly as the helper marshals it.
 */
package org.omg.SSLIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class SSLHolder implements Streamable
{
    
    public SSL value;
    
    public
        SSLHolder()
    {}
    
    public
        SSLHolder(SSL t)
    {
        value = t;
    }
    
    public void
        _read(InputStream _in)
    {
        value = SSLHelper.read(_in);
    }
    
    public TypeCode
        _type()
    {
        return SSLHelper.type();
    }
    
    public void
        _write(OutputStream _out)
    {
        // value must be set before this call, because SSLHelper.write reads its fields.
        SSLHelper.write(_out, value);
    }
    
}
