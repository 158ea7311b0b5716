/*
 * Wraps a single URL string, which getCatId returns.
 */
package com.TortaLio.models;

public class Photos {
    private String Url;


    public Photos(String Url)
    {
        super();
        this.Url= Url;
    }

    public String getCatId( )
    {
        return this.Url;
    }



}
