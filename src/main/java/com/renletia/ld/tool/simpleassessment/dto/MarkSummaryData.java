/*
 * Bundles a marks summary: a SortedMap of marks, an allowed number of attempts, a maximum possible
 * mark, the highest, average and lowest marks, and a learner count. The caller supplies every
 * figure and this class computes none of them, so averageMark holds whatever rounding the caller
 * applied. The copy constructor shares the same SortedMap instance with its source. equals covers
 * the map and the five int fields, while hashCode covers only the ints.
 */
package com.renletia.ld.tool.simpleassessment.dto;

import java.io.Serializable;
import java.util.SortedMap;

import org.apache.commons.lang.builder.ToStringBuilder;

public class MarkSummaryData implements Serializable
{

    static final long serialVersionUID = -7471121364638669549L;

    /**
     * Raw SortedMap; its key and value types and its ordering are set by whoever builds it.
     */
    private SortedMap marks;

    /**
     * An Integer, so it may be null; it takes no part in equals or hashCode.
     */
    private Integer maxNumberOfAttempts;

    private int highestMark;

    private int averageMark;

    private int lowestMark;

    private int maxPossibleMark;

    private int numLearners;

    public MarkSummaryData()
    {

    }

    /**
     * The parameter order differs from the field order, with maxPossibleMark third before
     * highestMark, averageMark and lowestMark, so positional int arguments must follow this order.
     */
    public MarkSummaryData(SortedMap marks, Integer maxNumAttempts, int maxPossibleMark, int highestMark, int averageMark,
            int lowestMark, int numLearners)
    {
        this.marks = marks;
        this.maxNumberOfAttempts = maxNumAttempts;
        this.maxPossibleMark = maxPossibleMark;
        this.highestMark = highestMark;
        this.averageMark = averageMark;
        this.lowestMark = lowestMark;
        this.numLearners = numLearners;
    }

    public MarkSummaryData(MarkSummaryData otherData)
    {
        this.marks = otherData.marks;
        this.maxNumberOfAttempts = otherData.maxNumberOfAttempts;
        this.maxPossibleMark = otherData.maxPossibleMark;
        this.highestMark = otherData.highestMark;
        this.averageMark = otherData.averageMark;
        this.lowestMark = otherData.lowestMark;
        this.numLearners = otherData.numLearners;
    }

    public String toString()
    {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Compares the map and the five int fields; summaries that differ only in maxNumberOfAttempts
     * are equal.
     */
    public boolean equals(Object pOther)
    {
        if (pOther instanceof MarkSummaryData)
        {
            MarkSummaryData lTest = (MarkSummaryData) pOther;
            boolean lEquals = true;
            if (marks == null)
            {
                lEquals = lEquals && (lTest.marks == null);
            }
            else
            {
                lEquals = lEquals && marks.equals(lTest.marks);
            }
            lEquals = lEquals && (maxPossibleMark == lTest.maxPossibleMark);
            lEquals = lEquals && (highestMark == lTest.highestMark);
            lEquals = lEquals && (averageMark == lTest.averageMark);
            lEquals = lEquals && (lowestMark == lTest.lowestMark);
            lEquals = lEquals && (numLearners == lTest.numLearners);
            return lEquals;
        }
        return false;
    }

    /**
     * Leaves out both marks and maxNumberOfAttempts, and every field it hashes is compared by
     * equals, so equal summaries hash equally; when all five ints are 0 the result is 17*37^5 =
     * 1178847269.
     */
    public int hashCode()
    {
        int result = 17;
        result = 37 * result + maxPossibleMark;
        result = 37 * result + highestMark;
        result = 37 * result + averageMark;
        result = 37 * result + lowestMark;
        result = 37 * result + numLearners;
        return result;
    }

    public int getAverageMark()
    {
        return averageMark;
    }

    public SortedMap getMarks()
    {
        return marks;
    }

    public void setMarks(SortedMap marks)
    {
        this.marks = marks;
    }

    public int getNumLearners()
    {
        return numLearners;
    }

    public void setAverageMark(int averageMark)
    {
        this.averageMark = averageMark;
    }

    public void setNumLearners(int numLearners)
    {
        this.numLearners = numLearners;
    }

    public int getHighestMark()
    {
        return highestMark;
    }

    public int getLowestMark()
    {
        return lowestMark;
    }

    public void setHighestMark(int highestMark)
    {
        this.highestMark = highestMark;
    }

    public void setLowestMark(int lowestMark)
    {
        this.lowestMark = lowestMark;
    }

    public int getMaxPossibleMark()
    {
        return maxPossibleMark;
    }

    public void setMaxPossibleMark(int maxPossibleMark)
    {
        this.maxPossibleMark = maxPossibleMark;
    }

    public Integer getMaxNumberOfAttempts()
    {
        return maxNumberOfAttempts;
    }

    public void setMaxNumberOfAttempts(Integer maxNumberOfAttempts)
    {
        this.maxNumberOfAttempts = maxNumberOfAttempts;
    }
}
