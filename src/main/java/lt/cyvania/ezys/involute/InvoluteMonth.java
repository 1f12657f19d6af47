/*
 * One month of account history: its entries, its year, and a zero-based month index as used by
 * Calendar.MONTH. Months are ordered by the date built from year and month, and the presenter
 * relies on this order to sort newest first.
 */
package lt.cyvania.ezys.involute;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import lt.cyvania.ezys.involute.response.Involute;

public class InvoluteMonth implements Comparable<InvoluteMonth> {

    private ArrayList<Involute> items;
    private Integer year;
    private Integer month;


    public int compareByDate(InvoluteMonth involuteMonth) {
        Date thisDate = this.toDate();
        Date otherDate = involuteMonth.toDate();
        return thisDate.compareTo(otherDate);
    }


    public ArrayList<Involute> getItems() {
        return items;
    }


    public void setYear(Integer year) {
        this.year = year;
    }


    public void setItems(ArrayList<Involute> items) {
        this.items = items;
    }


    public Integer getYear() {
        return year;
    }


    public void setMonth(Integer month) {
        this.month = month;
    }


    public Integer getMonth() {
        return month;
    }


    @Override
    public int compareTo(InvoluteMonth involuteMonth) {
        return compareByDate(involuteMonth);
    }


    /**
     * Starts from the current instant, so day of month and time of day come from now; only year
     * and month are replaced. Unboxing throws NullPointerException if year or month was never set.
     */
    public Date toDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, this.getYear());
        calendar.set(Calendar.MONTH, this.getMonth());
        Date date = calendar.getTime();
        return date;
    }
}
