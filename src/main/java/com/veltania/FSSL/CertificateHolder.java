/*
 * Mutable holder for one Certificate reference. Only the constructors and the value field work:
 * _read and _write throw MARSHAL, and _type throws BAD_OPERATION.
 */
package com.veltania.FSSL;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final
class CertificateHolder
    implements Streamable
{
    public Certificate value;
    
    /**
     * Leaves value null until a caller assigns it.
     */
    public
    CertificateHolder()
    {
    }
    
    public
    CertificateHolder(Certificate obj)
    {
	value = obj;
    }
    
    public void
    _read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public void
    _write(OutputStream out)
    {
	throw new MARSHAL();
    }
    
    public TypeCode
    _type()
    {
	throw new BAD_OPERATION();
    }
}
