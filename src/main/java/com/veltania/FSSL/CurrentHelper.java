/*
 * Static helper operations for Current references. id and narrow are the only methods that
 * succeed. The Any and stream methods throw MARSHAL, and type throws BAD_OPERATION.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class CurrentHelper
{
    public
    CurrentHelper()
    {
    }
    
    public static void
    insert(Any any, Current obj)
    {
	throw new MARSHAL();
    }
    
    public static Current
    extract(Any any)
    {
	throw new MARSHAL();
    }
    
    public static String
    id()
    {
	return "IDL:ooc.com/FSSL/Current:1.0";
    }
    
    public static TypeCode
    type()
    {
	throw new BAD_OPERATION();
    }
    
    public static Current
    read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public static void
    write(OutputStream out, Current obj)
    {
	throw new MARSHAL();
    }
    
    public static Current
    narrow(org.omg.CORBA.Object obj)
    {
	// Null input gives null output with no cast.
	if (obj == null)
	    return null;
	
	try
	{
	    // A direct Java cast does the narrowing. A ClassCastException is caught and turned into
	    // null, so callers see null rather than an exception for a wrong type.
	    return (Current)obj;
	}
	catch (ClassCastException exc)
	{
	    return null;
	}
    }
}
