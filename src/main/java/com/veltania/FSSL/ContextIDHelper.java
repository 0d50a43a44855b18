/*
 * Helper for ContextID, the int that Manager's context methods take as contextID. Only id returns
 * a value. Any insertion, extraction and stream reading or writing throws MARSHAL, and type throws
 * BAD_OPERATION.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class ContextIDHelper
{
    public
    ContextIDHelper()
    {
    }
    
    public static void
    insert(Any any, int obj)
    {
	throw new MARSHAL();
    }
    
    public static int
    extract(Any any)
    {
	throw new MARSHAL();
    }
    
    public static String
    id()
    {
	return "IDL:ooc.com/FSSL/ContextID:1.0";
    }
    
    public static TypeCode
    type()
    {
	throw new BAD_OPERATION();
    }
    
    public static int
    read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public static void
    write(OutputStream out, int obj)
    {
	throw new MARSHAL();
    }
}
