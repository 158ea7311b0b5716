/*
 * Holds an id, a title, a URL and a list of PDF names, all set in the constructor. The id, title
 * and URL have setters and getCatId-style getters.
 */
package com.TortaLio.models;

import java.util.List;

public class material_data {
    private String id;
    private String Title;
    private List<String>PdfNames;
    private String Url;

    /**
     * The constructor takes the URL before the list, which is not the field declaration order.
     */
    public material_data(String id, String Title,String Url,List<String>PdfNames)
    {
        super();
        this.id= id;
        this.Title= Title;
        this.Url= Url;
        this.PdfNames= PdfNames;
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

    /**
     * The list reference is stored and returned as given, so later changes the caller makes to it
     * show through here.
     */
    public void setPdfUrl(List<String> PdfNames)
    {
        this.PdfNames = PdfNames;
    }

    public List<String> getPdfUrl( )
    {
        return this.PdfNames;
    }
}
