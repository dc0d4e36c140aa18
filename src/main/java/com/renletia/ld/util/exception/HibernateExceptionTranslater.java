/*
 * Turns Hibernate failures into checked DataAccessException values, which are returned rather than
 * thrown. JDBC errors are handled by vendor error code, and all other errors get a generic message
 * naming the task and query.
 */
package com.renletia.ld.util.exception;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.JDBCException;

public class HibernateExceptionTranslater {
    public HibernateExceptionTranslater () {}

    public DataAccessException translate (String task, String hiberateQuery, HibernateException hex) {
        // Only JDBCException exposes getErrorCode, so only it goes through the code-based switch.
        if (hex instanceof JDBCException) {
            return translateJDBCException(task,hiberateQuery,(JDBCException)hex);
        }
        else {
            return (new DataAccessException("("+task+"): encountered Unknown HibernateException ["+hex.getMessage()+"]"+" Query:"+hiberateQuery,hex));
        }
    }

    private DataAccessException translateJDBCException (String task, String hiberateQuery, JDBCException jdbcEx) {
        switch (jdbcEx.getErrorCode()) {
            // vendor code for a duplicate key violation
            case 1062:
                // The message is the fixed text "Duplicate Entry" without the task or query,
                // though the JDBC cause is still attached.
                return new DataAccessException("Duplicate Entry",jdbcEx);
            default:
                return (new DataAccessException("("+task+"): encountered SQLException ["+jdbcEx.getMessage()+"]"+"Vendor Error Code ["+jdbcEx.getErrorCode()+"]"+" Query:"+hiberateQuery,jdbcEx));
        }
    }

}
