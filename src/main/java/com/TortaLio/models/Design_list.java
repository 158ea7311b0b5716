/*
 * Holds one design entry as five strings: id, title, price, image URL and a favourite value, all
 * set by the constructor. The getters carry names that differ from their setters, such as
 * getDesignId paired with setid.
 */
package com.TortaLio.models;

public class Design_list {
    private String id;
    private String Title;
    private String Price;
    private String URL;
    private String Fav;


    /**
     * Arguments are assigned in the order given, and all five are Strings, so swapping price and
     * URL still compiles.
     */
    public Design_list(String id, String Title, String Price,  String URL,String Fav)
    {
        super();
        this.id= id;
        this.Title= Title;
        this.Price= Price;
        this.URL= URL;
        this.Fav= Fav;
    }

    public void setid(String id)
    {
        this.id = id;
    }
    public void setURL(String URL)
    {
        this.URL = URL;
    }

    public String getDesignId( )
    {
        return this.id;
    }

    public void setTitle(String Title)
    {
        this.Title = Title;
    }

    public String getDesignTitle( )
    {
        return this.Title;
    }

    public void setPrice(String Price)
    {
        this.Price = Price;
    }

    public String getDesignPrice( )
    {
        return this.Price;
    }
    public String getURLDesign( )
    {
        return this.URL;
    }

    public void setFav(String Fav)
    {
        this.Fav = Fav;
    }

    public String getFav( )
    {
        return this.Fav;
    }
}
