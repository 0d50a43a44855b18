/*
 * Mutable holder for one Manager reference. _read and _write throw MARSHAL, and _type throws
 * BAD_OPERATION, so only value and the constructors are usable.
 */
package com.veltania.FSSL;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final
class ManagerHolder
    implements Streamable
{
    public Manager value;
    
    public
    ManagerHolder()
    {
    }
    
    public
    ManagerHolder(Manager obj)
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
