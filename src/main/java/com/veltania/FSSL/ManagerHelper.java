/*
 * Static helper operations for Manager references. Apart from id and narrow, every method throws:
 * MARSHAL for insert, extract, read and write, and BAD_OPERATION for type. A Manager therefore
 * cannot be marshalled or placed in an Any here.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class ManagerHelper
{
    public
    ManagerHelper()
    {
    }
    
    public static void
    insert(Any any, Manager obj)
    {
	throw new MARSHAL();
    }
    
    public static Manager
    extract(Any any)
    {
	throw new MARSHAL();
    }
    
    public static String
    id()
    {
	return "IDL:ooc.com/FSSL/Manager:1.0";
    }
    
    public static TypeCode
    type()
    {
	throw new BAD_OPERATION();
    }
    
    public static Manager
    read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public static void
    write(OutputStream out, Manager obj)
    {
	throw new MARSHAL();
    }
    
    public static Manager
    narrow(org.omg.CORBA.Object obj)
    {
	// null narrows to null before any cast is tried.
	if (obj == null)
	    return null;
	
	try
	{
	    // Narrowing is a local Java cast with no remote check. A wrong class gives null, so
	    // callers must test the result before use.
	    return (Manager)obj;
	}
	catch (ClassCastException exc)
	{
	    return null;
	}
    }
}
