package com.renletia.ld.tool.reportsubmission;

import com.renletia.ld.controller.dto.UserNameData;

/**
 * Adds a marking flag to UserNameData. equals and hashCode both include it, so two summaries of
 * the same user that differ only in the flag are unequal.
 */
public class UserSummaryData extends UserNameData
{
    static final long serialVersionUID = -8652233829823843525L;

    private boolean reportsNeedMarking;

    public UserSummaryData() {}

    public UserSummaryData(long sid, String login, String firstName, String lastName,
            boolean reportsNeedMarking)
    {
        super(sid, login, firstName, lastName);

        this.reportsNeedMarking = reportsNeedMarking;
    }

    /**
     * otherData must not be null, because its field is read directly.
     */
    public UserSummaryData(UserSummaryData otherData)
    {
        super(otherData);

        this.reportsNeedMarking = otherData.reportsNeedMarking;
    }

    // Object implementation

  public String toString()
  {
    StringBuffer lToString = new StringBuffer("{");

    String lSuper = super.toString();

    lToString.append(lSuper +
                     " reportsNeedMarking=" + this.reportsNeedMarking);

    lToString.append('}');

    return lToString.toString();
  }

    /**
     * Compares all attributes with supplied Object
     *
     * @param pOther test Object
     * @return true if Object's attributes equal this Data's attributes
     */
  public boolean equals(Object pOther)
  {
    boolean lEquals = false;

    // null and any object that is not a UserSummaryData give false here, including a plain
    // UserNameData with the same name fields.
    if (pOther instanceof UserSummaryData)
    {
      lEquals = true;

      UserSummaryData lTest = (UserSummaryData) pOther;
      UserNameData lTestSuper = (UserNameData) pOther;

      lEquals = lEquals && super.equals(lTestSuper);

      lEquals = lEquals && this.reportsNeedMarking == lTest.reportsNeedMarking;
    }

    return lEquals;
  }

    /**
     *  Returns a hash code value for the object. This method is  supported for the benefit of hash tables.
     * Overrides method in superclass.
     *
     * @return int hash code value
     */
    public int hashCode()
    {
        // Start from the UserNameData hash
        int result = super.hashCode();

        // Mixes the flag into the superclass hash. Boolean.hashCode is 1231 for true and 1237 for
        // false, so with a superclass hash of 0 the result is 1231 or 1237.
        result = 37 * result + (new Boolean(reportsNeedMarking)).hashCode();

        return result;
    }

    // Pseudo accessors

    public boolean isReportsNeedMarking()
    {
        return reportsNeedMarking;
    }

    public void setReportsNeedMarking(boolean reportsNeedMarking)
    {
        this.reportsNeedMarking = reportsNeedMarking;
    }
}
