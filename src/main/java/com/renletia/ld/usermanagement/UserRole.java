/*
 * Defines a fixed set of six user roles, each pairing a numeric id from 0 to 5 with a lower-case
 * name, and exposes them as shared static instances. The constructor is protected, so outside
 * callers get roles only through the constants or through getRoleByName. getRoleByName maps a name
 * to one of the constants, or to null when the name does not match. MAX_NUM_ROLES equals the
 * number of role constants declared here.
 */
package com.renletia.ld.usermanagement;

import java.io.Serializable;

public class UserRole implements Serializable
{
	private static final long serialVersionUID = 8055462206358296954L;

	public static int MAX_NUM_ROLES = 6;
    
    /**
     * These ids and names are not compile-time constants, so static initialisers run in textual
     * order. They must stay above the role instances, or those instances would be built with 0 and
     * null.
     */
    private static long ANONYMOUS_ID =0L;
    private static long ADMINISTRATOR_ID =1L;
    private static long CORE_ID =2L;
    private static long LEARNER_ID =3L;
    private static long STAFF_ID =4L;
    private static long AUTHOR_ID =5L;
    
    private static String ANONYMOUS_STRING = "anonymous";
    private static String ADMINISTRATOR_STRING = "administrator";
    private static String CORE_STRING = "core";
    private static String LEARNER_STRING = "learner";
    private static String STAFF_STRING = "staff";
    private static String AUTHOR_STRING = "author";
    
    public static UserRole ANONYMOUS      = new UserRole( ANONYMOUS_ID, ANONYMOUS_STRING);
    public static UserRole ADMINISTRATOR  = new UserRole( ADMINISTRATOR_ID, ADMINISTRATOR_STRING);
    public static UserRole CORE            = new UserRole( CORE_ID, CORE_STRING);
    public static UserRole LEARNER        = new UserRole( LEARNER_ID, LEARNER_STRING);
    public static UserRole  STAFF          = new UserRole( STAFF_ID , STAFF_STRING);
    public static UserRole AUTHOR         = new UserRole( AUTHOR_ID, AUTHOR_STRING);
    
    private String name;
    private long id;
    
    protected UserRole( long id, String name)
    {
        setId(id);
        
        setName(name);
        
    }
    
    public long getId( )
    {
        return id;
    }
    
    public String getName( )
    {
        return name;
    }
    
    private void setId ( 
            long id
            ){
        
        this.id = id;
    }
    
    private void setName( 
            String name
            )
    {
        this.name = name;
    }
    
    /**
     * The comparison is called on each constant's name, so a null rolename matches nothing and
     * returns null without throwing. Matching is case-sensitive: "Staff" returns null, while
     * "staff" returns STAFF.
     */
    public static UserRole getRoleByName(
            String rolename
            )
    {
        UserRole role = null;
        if ( ANONYMOUS.getName().equals(rolename)){
            role =ANONYMOUS;
        } else if ( ADMINISTRATOR.getName().equals(rolename)){
            role =ADMINISTRATOR;
        } else if ( CORE.getName().equals(rolename)){
            role =CORE;
        } else if ( LEARNER.getName().equals(rolename)){
                role =LEARNER;
        } else if ( STAFF.getName().equals(rolename)){
            role =STAFF;
        } else if ( AUTHOR.getName().equals(rolename)){
            role =AUTHOR;
        }
        return role;
    }
}
