/*
 * Groups a design id with three string lists: image URLs, styles and includes. Only the id has a
 * setter; the lists are fixed at construction and returned by reference.
 */
package com.TortaLio.models;

import java.util.List;

public class mydesignimages {
    private String id;
    private List<String> URL;
    private List<String> Includes;
    private List<String> Style;

    /**
     * Style comes before Includes here but is assigned after it, and both are List<String>, so
     * passing them the wrong way round compiles without error.
     */
    public mydesignimages(String id, List<String>URL,List<String> Style,List<String> Includes)
    {
        super();
        this.id= id;
        this.URL= URL;
        this.Includes= Includes;
        this.Style= Style;
    }

    public void setid(String id)
    {
        this.id = id;
    }

    public String getDesignId( )
    {
        return this.id;
    }

    public List<String> getURLDesign( )
    {
        return this.URL;
    }

    public List<String> getStyleDesign( )
    {
        return this.Style;
    }

    public List<String> getIncludesDesign( )
    {
        return this.Includes;
    }
}
