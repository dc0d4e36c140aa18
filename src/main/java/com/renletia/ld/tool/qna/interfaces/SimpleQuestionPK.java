package com.renletia.ld.tool.qna.interfaces;

import com.renletia.ld.util.interfaces.BaseEntityPK;

import java.io.Serializable;

/**
 * Primary key of the SimpleQuestion entity bean.
 * 
 */
public class SimpleQuestionPK extends BaseEntityPK implements Serializable {

  /**
   * When the attributes of this EntityBean change, an existing deployment may
   * be incompatible with the newly generated code. This serialVersionUID is
   * used by the Java virtual machine to check version compatibility of a
   * Serializable class at runtime. Make sure that you give a different value to
   * this field, whenever the exposed attributes of this EJB have to change.
   */
  final static long serialVersionUID = -3971441118993592830L;

  /**
   * Constructor for the SimpleQuestionPK
   */
  public SimpleQuestionPK() {
    super();
  }

  /**
   * Constructor for the SimpleQuestionPK
   * 
   * @param sid
   *          the question id
   */
  public SimpleQuestionPK( int sid ) {
    super();
    this.sid = sid;
  }

  /**
   * Start "declaration of fields that belong to primary key" section
   */
  public int sid;

  public int getSid() {
    return sid;
  }

  public void setSid( int sid ) {
    this.sid = sid;
  }

  /**
   * End "declaration of fields that belong to primary key" section
   */

  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;

  public int hashCode() {
    if( _hashCode == Integer.MIN_VALUE ) {
      _hashCode += sid;
    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  public boolean equals( Object obj ) {
    if( !( obj instanceof SimpleQuestionPK ) ) {
      return false;
    }
    SimpleQuestionPK pk = ( SimpleQuestionPK )obj;

    boolean eq = true;

    if( obj == null ) {
      eq = false;
    } else {
      eq = eq && this.sid == pk.sid;
    }

    return eq;
  }

  /**
   * Creates a string value of this primary key object. All values are
   * concatenated.
   * 
   * @return a concatenated value of the fields that make up this pk
   */
  public String toString() {
    if( value == null ) {
      value = "[.";
      value = value + sid + ".";
      value = value + "]";
    }
    return value;

  }

}
