/*
 * Holds an id, a title and a URL as strings, set at construction and changeable through setters.
 * The getters are named getCatId, getCatTitle and getCatIdUrl.
 */
package com.TortaLio.models;

public class Filll_data {
    private String id;
    private String Title;
    private String Url;


    public Filll_data(String id, String Title, String Url)
    {
        super();
        this.id= id;
        this.Title= Title;
        this.Url= Url;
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
}
