/*
 * Helper for Cipher, which is carried as a plain int like the codes in the cipher constant
 * interfaces. id returns its repository id. insert, extract, read and write throw MARSHAL, and
 * type throws BAD_OPERATION.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class CipherHelper
{
    public
    CipherHelper()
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
	return "IDL:ooc.com/FSSL/Cipher:1.0";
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
