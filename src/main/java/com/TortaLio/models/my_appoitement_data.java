/*
 * Holds one appointment as eight strings: id, title, URL, date, time, area, total price and paid
 * amount. Each value has a plain setter and getter, and id, title and URL use the getCatId,
 * getCatTitle and getCatIdUrl names. Amounts and dates stay as text, and nothing here parses or
 * checks them.
 */
package com.TortaLio.models;

public class my_appoitement_data {
    private String id;
    /**
     * No format is enforced, so values such as "12:30" or "250" are stored and returned exactly as
     * passed.
     */
    private String Title,D_time,D_area,D_date,D_total_price,D_paid_amount;
    private String Url;

    /**
     * The argument order differs from the field order: id, Title, Url, D_date, D_time,
     * D_paid_amount, D_total_price, D_area. All are strings, so a swapped argument compiles
     * silently.
     */
    public my_appoitement_data(String id, String Title, String Url, String D_date, String D_time, String D_paid_amount, String D_total_price, String D_area)
    {
        super();
        this.id= id;
        this.Title= Title;
        this.Url= Url;
        this.D_area= D_area;
        this.D_date= D_date;
        this.D_time= D_time;
        this.D_total_price= D_total_price;
        this.D_paid_amount= D_paid_amount;
    }

    public void setid(String id)
    {
        this.id = id;
    }

    public String getCatId( )
    {
        return this.id;
    }

    public void setTitle(String Title)
    {
        this.Title = Title;
    }

    public String getCatTitle( )
    {
        return this.Title;
    }

    public void setUrl(String Url)
    {
        this.Url = Url;
    }

    public String getCatIdUrl( )
    {
        return this.Url;
    }

    public void setD_area(String D_area)
    {
        this.D_area = D_area;
    }

    public String getD_area( )
    {
        return this.D_area;
    }

    public void setD_date(String D_date)
    {
        this.D_date = D_date;
    }

    public String getD_date( )
    {
        return this.D_date;
    }

    public void setD_time(String D_time)
    {
        this.D_time = D_time;
    }

    public String getD_time( )
    {
        return this.D_time;
    }

    public void setD_total_price(String D_total_price)
    {
        this.D_total_price = D_total_price;
    }

    /**
     * The total price and the paid amount are kept as separate strings, and no balance between
     * them is computed in this class.
     */
    public String getD_total_price( )
    {
        return this.D_total_price;
    }

    public void setD_paid_amount(String D_paid_amount)
    {
        this.D_paid_amount = D_paid_amount;
    }

    public String getD_paid_amount( )
    {
        return this.D_paid_amount;
    }

}
