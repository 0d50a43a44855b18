/*
 * Marshals the SSL struct between CDR streams and Anys. On the wire it is three unsigned shorts in
 * a fixed order: target_supports, target_requires, then port. The struct TypeCode is built lazily
 * on the first type() call, with members in that same order. insert writes to a scratch stream and
 * reads it back into the Any, and extract decodes only after the TypeCode matches.
 */
package org.omg.SSLIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class SSLHelper
{
    
    public static SSL
        extract(Any any)
    {
        // Any other type held by the Any raises BAD_OPERATION instead of being misread as SSL.
        if (any.type().equal(type()))
        {
            InputStream _in = any.create_input_stream();
            return read(_in);
        }
        throw new BAD_OPERATION();
    }
    
    public static String
        id()
    {
        return "IDL:omg.org/SSLIOP/SSL:1.0";
    }
    
    public static void
        insert(Any any, SSL t)
    {
        OutputStream _out = any.create_output_stream();
        write(_out, t);
        // Reading the scratch stream back stores the encoded value and the SSL TypeCode in the Any
        // together.
        any.read_value(_out.create_input_stream(), type());
    }
    
    public static SSL
        read(InputStream _in)
    {
        // The field order must mirror write() and the TypeCode members, because the three ushorts
        // are read back to back.
        SSL _result = new SSL();
        _result.target_supports = AssociationOptionsHelper.read(_in);
        _result.target_requires = AssociationOptionsHelper.read(_in);
        _result.port = _in.read_ushort();
        return _result;
    }
    
    public static TypeCode
        type()
    {
        if (typeCode_ == null)
        {
            ORB _orb = ORB.init();
            StructMember _members[];
            // Members are listed in the same order that read and write use, so the TypeCode
            // describes the actual wire layout.
            _members = new StructMember[3];
            _members[0] = new StructMember();
            _members[0].name = "target_supports";
            _members[0].type = AssociationOptionsHelper.type();
            _members[1] = new StructMember();
            _members[1].name = "target_requires";
            _members[1].type = AssociationOptionsHelper.type();
            _members[2] = new StructMember();
            _members[2].name = "port";
            _members[2].type = _orb.get_primitive_tc(TCKind.tk_ushort);
            typeCode_ = _orb.create_struct_tc(id(), "SSL", _members);
        }
        return typeCode_;
    }
    
    public static void
        write(OutputStream _out, SSL s)
    {
        AssociationOptionsHelper.write(_out, s.target_supports);
        AssociationOptionsHelper.write(_out, s.target_requires);
        _out.write_ushort(s.port);
    }
    
    private static TypeCode typeCode_;
    
}
