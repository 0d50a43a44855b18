/*
 * Helper for an int array of cipher codes, like those FSSL's cipher lists return. Only id gives a
 * result; the stream and Any methods throw MARSHAL, and type throws BAD_OPERATION, so such arrays
 * cannot be marshalled here.
 */
package com.veltania.FSSL;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final
class CipherSeqHelper
{
    public
    CipherSeqHelper()
    {
    }
    
    public static void
    insert(Any any, int[] obj)
    {
	throw new MARSHAL();
    }
    
    public static int[]
    extract(Any any)
    {
	throw new MARSHAL();
    }
    
    public static String
    id()
    {
	return "IDL:ooc.com/FSSL/CipherSeq:1.0";
    }
    
    public static TypeCode
    type()
    {
	throw new BAD_OPERATION();
    }
    
    public static int[]
    read(InputStream in)
    {
	throw new MARSHAL();
    }
    
    public static void
    write(OutputStream out, int[] obj)
    {
	throw new MARSHAL();
    }
}
