/*
 * Moves the AssociationOptions alias, an unsigned short held in a Java short, between Anys and CDR
 * streams. It builds the alias TypeCode on the first type() call and reuses it after that.
 */
package org.omg.SSLIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class AssociationOptionsHelper
{
    
    /**
     * Values above 32767 come back as negative shorts, with the bit pattern unchanged.
     */
    public static short
        extract(Any any)
    {
        return any.extract_ushort();
    }
    
    public static String
        id()
    {
        return "IDL:omg.org/SSLIOP/AssociationOptions:1.0";
    }
    
    public static void
        insert(Any any, short t)
    {
        any.insert_ushort(t);
    }
    
    public static short
        read(InputStream _in)
    {
        return _in.read_ushort();
    }
    
    public static TypeCode
        type()
    {
        if (typeCode_ == null)
        {
            ORB _orb = ORB.init();
            typeCode_ = _orb.create_alias_tc(id(), "AssociationOptions", _orb.get_primitive_tc(TCKind.tk_ushort));
        }
        return typeCode_;
    }
    
    public static void
        write(OutputStream _out, short s)
    {
        _out.write_ushort(s);
    }
    
    /**
     * Cached alias TypeCode, null until type() first runs.
     */
    private static TypeCode typeCode_;
    
}
